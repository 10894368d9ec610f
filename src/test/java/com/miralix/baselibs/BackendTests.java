/*
 * Gives each subclass stubserver.BackendServer for the whole class through the JUnit class hooks.
 * Before every test it also hands over the Robolectric application, with FileUtils' root path and
 * the cached user cleared. view builds a java.lang.reflect.Proxy that records calls for presenter
 * tests. logInByWechat drives the real UserRequestManager login and pumps the main looper until
 * the answer arrives, then caches the user. Its request has to reach BackendServer, so it must run
 * after the server has started.
 */
package com.miralix.baselibs;

import android.app.Application;

import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.manager.UserRequestManager;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/**
 * What the tests against the backend stand-in (stubserver.BackendServer) share: the app without
 * earlier tests' leftovers, a view that records what its presenter calls, and a user logged in
 * through the app's own login request. As their base class, it runs the stand-in for the whole
 * class and starts the app before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTests {

    /**
     * Answer of a string request.
     */
    public static final class Text extends StringRequesetListener {
        /**
         * Stays null until one of the callbacks runs. It is volatile so that a test polling it
         * sees a write made on whichever thread delivers the answer.
         */
        public volatile String body;

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onFailure(HttpError error) {
            // A failure goes into the same field with a "failed: " prefix, so a test checking body
            // sees the error text rather than waiting on null.
            body = "failed: " + error;
        }
    }

    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Before
    public void startTheApp() {
        app = startApp();
    }

    /**
     * The app as Robolectric started it for this test, without what earlier tests left in the
     * libraries' singletons: a gone files folder, a cached user.
     */
    public static Application startApp() {
        // Both resets happen before the application is returned, so nothing the test does next can
        // pick up the path or the user of an earlier test.
        TestApp.setStatic(com.miralix.yaoweblibrary.utils.FileUtils.class, "rootPath", null);
        LocalUserModelManager.getInstance().setCachedUserModel(null);
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A view of the given contract that puts the arguments of each call under the method's name.
     */
    public static <V> V view(Class<V> type, Map<String, Object[]> calls) {
        // The proxy implements only the given interface and returns null for every contract
        // method. A contract method with a primitive return type would therefore throw when the
        // null is unboxed, so only void or object-returning methods are usable.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // equals is answered by identity against args[0]. hashCode, toString and the other
                // Object methods go to the calls map itself, so the proxy never calls back into
                // its own handler.
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(calls, args);
            }
            // A second call of the same method overwrites the first, so only the latest arguments
            // are kept. A no-argument call is stored as an empty array, so containsKey and a
            // non-null value both show that it happened.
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
        // Only onResponse records the bean. A failure or the async callback leaves answer null, so
        // the await below ends in TestApp.await's "timed out" AssertionError after 10 s instead of
        // returning a half-built user.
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
        // TestApp.await idles the main looper between checks, so an answer posted to the main
        // thread is delivered while the test waits.
        TestApp.await(() -> answer.get() != null);
        UserModel user = new UserModel();
        user.mergeLoginBeanToUserModel(answer.get(), 1);
        // Caching is what makes later requests and screens treat the test as logged in; until this
        // line the login has only been answered.
        LocalUserModelManager.getInstance().setCachedUserModel(user);
        return user;
    }
}
