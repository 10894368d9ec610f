package com.miralix.baselibs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.manager.UserRequestManager;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What the tests against the backend stand-in (stubserver.BackendServer) share: the base
 * library's application started as the app starts it, waiting on the main looper, a view that
 * records what its presenter calls, and a user logged in through the app's own login request.
 */
public final class BackendTests {

    /**
     * Answer of a string request.
     */
    public static final class Text extends StringRequesetListener {
        public volatile String body;

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onFailure(HttpError error) {
            body = "failed: " + error;
        }
    }

    private BackendTests() {
    }

    public static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        LocalUserModelManager.getInstance().setCachedUserModel(null);
        try {
            // the files folder of an earlier test's application is gone
            Field rootPath = com.miralix.yaoweblibrary.utils.FileUtils.class.getDeclaredField("rootPath");
            rootPath.setAccessible(true);
            rootPath.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        new BaseApplicationLike(app, 0, false, 0L, 0L, new Intent()).onCreate();
        return app;
    }

    /**
     * Runs the main looper until the condition holds (10 s at most).
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * A view of the given contract that puts the arguments of each call under the method's name.
     */
    public static <V> V view(Class<V> type, Map<String, Object[]> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(calls, args);
            }
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }

    /**
     * Logs in by WeChat with this auth code through UserRequestManager, and caches the user as the
     * login screens do.
     */
    public static UserModel logInByWechat(String code) throws Exception {
        AtomicReference<LoginInfoBean> answer = new AtomicReference<>();
        UserRequestManager.getInstance().loginMobileOrWechat("", code, "test-device", "wx",
                new ModelRequestListener<LoginInfoBean>() {
                    @Override
                    public void onFailure(HttpError httpError, int statusCode, String responseString, LoginInfoBean bean) {
                    }

                    @Override
                    public void onResponse(LoginInfoBean bean) {
                        answer.set(bean);
                    }

                    @Override
                    public void onAsyncResponse(LoginInfoBean bean) {
                    }
                });
        await(() -> answer.get() != null);
        UserModel user = new UserModel();
        user.mergeLoginBeanToUserModel(answer.get(), 1);
        LocalUserModelManager.getInstance().setCachedUserModel(user);
        return user;
    }
}
