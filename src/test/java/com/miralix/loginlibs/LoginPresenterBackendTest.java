package com.miralix.loginlibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.manager.UserRequestManager;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.utils.AppUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/**
 * Login by SMS code and by WeChat, and binding a phone, through LoginPresenter and
 * UserRequestManager against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterBackendTest {

    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private final LoginContract.ILoginView view = BackendTests.view(LoginContract.ILoginView.class, calls);
    private final AtomicReference<LoginInfoBean> answer = new AtomicReference<>();
    private final ModelRequestListener<LoginInfoBean> listener = new ModelRequestListener<LoginInfoBean>() {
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
    };
    private Application app;
    private LoginPresenter presenter;

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Before
    public void setUp() {
        app = BackendTests.startApp();
        presenter = new LoginPresenter();
        presenter.attach(app, view);
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndLogsInWithTheSentOne() throws Exception {
        String phone = "13800000001";
        String code = sendCode(phone);
        LoginInfoBean refused = await(() -> loginByMobile(phone, code.equals("000000") ? "111111" : "000000"));
        assertEquals(0, refused.getStatus());
        assertEquals("验证码错误", refused.getMsg());

        LoginInfoBean login = await(() -> loginByMobile(phone, code));
        assertEquals(1, login.getStatus());
        assertEquals(phone, login.getData().getMobile_number());
        assertTrue(login.getData().getToken().length() > 0);
        assertEquals("", login.getData().getNext_bind());

        // a code is good for one login; the next code finds the same user, with a new token
        assertEquals("请先获取验证码", await(() -> loginByMobile(phone, code)).getMsg());
        String next = sendCode(phone);
        LoginInfoBean again = await(() -> loginByMobile(phone, next));
        assertEquals(login.getData().getTvmid(), again.getData().getTvmid());
        assertNotEquals(login.getData().getToken(), again.getData().getToken());
    }

    @Test
    public void wechatLoginAsksForAPhoneWhichBindingAddsToTheUser() throws Exception {
        LoginPresenter.LoginAuthListener auth = new LoginPresenter.LoginAuthListener(presenter);
        auth.setmContext(app);
        auth.setListener(listener);
        // what WeChat's answer hands on through WXEntryActivity
        LoginInfoBean login = await(() -> auth.onSendSuccess(0, "wechat-code-7", "zh_CN"));
        assertEquals(1, login.getStatus());
        assertEquals("tel", login.getData().getNext_bind());
        String tvmid = login.getData().getTvmid();

        String phone = "13800000002";
        String code = sendCode(phone);
        LoginInfoBean bound = await(() -> presenter.bindMobileOrWechat(app, phone, "tel", code, tvmid, listener));
        assertEquals(1, bound.getStatus());
        assertEquals(tvmid, bound.getData().getTvmid());
        assertEquals(phone, bound.getData().getMobile_number());
        assertEquals("", bound.getData().getNext_bind());

        LoginInfoBean other = await(() -> auth.onSendSuccess(0, "wechat-code-8", "zh_CN"));
        String otherCode = sendCode(phone);
        LoginInfoBean taken = await(() -> presenter.bindMobileOrWechat(app, phone, "tel", otherCode,
                other.getData().getTvmid(), listener));
        assertEquals(0, taken.getStatus());
        assertEquals("该手机号已绑定其他账号", taken.getMsg());
    }

    private String sendCode(String phone) throws Exception {
        calls.remove("refreshVerifyCode");
        presenter.getVerifyCode(app, phone);
        TestApp.await(() -> calls.containsKey("refreshVerifyCode"));
        assertEquals(true, calls.get("refreshVerifyCode")[0]);
        assertEquals(1, new JSONObject((String) calls.get("refreshVerifyCode")[1]).getInt("status"));
        return BackendServer.smsSentTo(phone);
    }

    /**
     * The request LoginPresenter.loginByMobile sends; that method itself first reports the click
     * to umeng, whose served jar does not load on a JVM (VerifyError).
     */
    private void loginByMobile(String phone, String code) {
        UserRequestManager.getInstance().loginMobileOrWechat(phone, code, AppUtils.getDeviceId(app, true), "tel", listener);
    }

    private LoginInfoBean await(Runnable request) throws Exception {
        answer.set(null);
        request.run();
        TestApp.await(() -> answer.get() != null);
        return answer.get();
    }
}
