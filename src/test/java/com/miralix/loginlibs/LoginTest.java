/*
 * Drives the login screens end to end against the test backend. It covers phone login with an SMS
 * code, WeChat login that then binds a phone, WeChat cancel and share answers, and WeChat login
 * with the backend stopped. Success needs three things together: the cached and stored user,
 * exactly one UserLoginEvent on the event bus, and a LoginBindSuccesss broadcast on the home
 * action. That is why both listeners are registered before every test. WeChat's reply is simulated
 * by building the intent WeChat would deliver to WXEntryActivity.
 */
package com.miralix.loginlibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miralix.baselibs.manager.EventBusManager;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.utils.UserModelDBTool;
import com.miralix.xiaomailife.AppTest;
import com.miralix.xiaomailife.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

public class LoginTest extends AppTest {

    /**
     * Filled by onLogin while this instance is registered on the event bus. JUnit creates a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<UserLoginEvent> events = new ArrayList<>();
    /**
     * The type extra of every broadcast sent on the home action, in arrival order.
     */
    private final List<String> homeTold = new ArrayList<>();
    private final BroadcastReceiver home = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            homeTold.add(intent.getStringExtra("type"));
        }
    };

    @Subscribe
    public void onLogin(UserLoginEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // Registered before each test so events from the very first login step are caught.
        EventBusManager.getInstance().register(this);
        app.registerReceiver(home, new IntentFilter("com.miralix.mainlibs.home"));
    }

    @After
    public void stopListening() {
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Opens the login screen through its ARouter path.
     */
    private LoginActivity openLogin() throws Exception {
        ARouter.getInstance().build("/login/loginActivity").navigation();
        return follow(LoginActivity.class);
    }

    /**
     * With WeChat installed, opens the login screen and taps its WeChat login.
     */
    private LoginActivity startWeChatLogin() throws Exception {
        // A minimal package entry under WeChat's package name is enough for the login screen to
        // treat WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        LoginActivity login = openLogin();
        login.findViewById(R.id.act_login_main_wechat).performClick();
        return login;
    }

    /**
     * Gets an SMS code for the phone on a login or bind screen (ids of that screen) and types it.
     */
    private void typeCode(Activity screen, int phoneId, int codeId, final int tipId, final String phone) throws Exception {
        ((EditText) screen.findViewById(phoneId)).setText(phone);
        // Tapping the tip asks the backend to send a code to the phone typed above.
        final TextView tip = screen.findViewById(tipId);
        tip.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the backend has recorded an SMS for that phone, and the tip
                // shows its countdown text.
                return BackendServer.smsSentTo(phone) != null && tip.getText().toString().startsWith("已发送(");
            }
        });
        // While the countdown runs, the tip cannot be tapped again.
        assertTrue(!tip.isClickable());
        ((EditText) screen.findViewById(codeId)).setText(BackendServer.smsSentTo(phone));
    }

    /**
     * Waits for the screen to finish, then checks four things. The user is cached, the newest
     * stored user matches it, exactly one login event was posted, and home was told.
     */
    private void assertLoggedIn(final Activity screen, String phone) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        UserModel user = LocalUserModelManager.getInstance().getCachedUserModel();
        assertTrue(LocalUserModelManager.getInstance().isLogin());
        assertEquals(phone, user.getMobile_number());
        assertEquals(user.getTvmid(), UserModelDBTool.getLastedUserModel(false).getTvmid());
        assertEquals(1, events.size());
        assertTrue(homeTold.contains("LoginBindSuccesss"));
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.act_login_main_phone).performClick();
        LoginMobileActivity mobile = follow(LoginMobileActivity.class);

        // Asking for a code with an empty phone only shows a toast.
        mobile.findViewById(R.id.act_login_mobile_verify_tip).performClick();
        assertEquals(mobile.getString(R.string.login_mobile_number_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) mobile.findViewById(R.id.act_login_mobile_phone_edt)).setText("13800000001");
        // Logging in with a phone but no code also stops at a toast.
        mobile.findViewById(R.id.act_login_mobile_login_btn).performClick();
        assertEquals(mobile.getString(R.string.login_mobile_verify_code_empty), ShadowToast.getTextOfLatestToast());

        typeCode(mobile, R.id.act_login_mobile_phone_edt, R.id.act_login_mobile_password_edt, R.id.act_login_mobile_verify_tip, "13800000001");
        EditText code = mobile.findViewById(R.id.act_login_mobile_password_edt);
        String sent = code.getText().toString();
        // Types a code different from the one sent: if the backend sent 000000 the test types
        // 111111, otherwise it types 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        mobile.findViewById(R.id.act_login_mobile_login_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // String.valueOf turns a missing toast into "null", so the wait keeps polling
                // instead of throwing.
                return String.valueOf(ShadowToast.getTextOfLatestToast()).equals("验证码错误");
            }
        });
        assertTrue(!LocalUserModelManager.getInstance().isLogin());

        code.setText(sent);
        mobile.findViewById(R.id.act_login_mobile_login_btn).performClick();

        assertLoggedIn(mobile, "13800000001");
        // Logging in closes the login screen as well as the phone screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatAnswerLogsInAfterThePhoneIsBound() throws Exception {
        LoginActivity login = startWeChatLogin();

        // The answer carries a code and the state the app uses for its WeChat login. The entry
        // screen finishes at once and passes the login on.
        WXEntryActivity entry = (WXEntryActivity) open(weChatAnswer("wx-code-1", "xiaomai_life_wx_login"));
        assertTrue(entry.isFinishing());

        // The WeChat account has no phone yet, so a bind screen opens and the same SMS step runs
        // there.
        LoginBindActivity bind = follow(LoginBindActivity.class);
        typeCode(bind, R.id.act_login_bind_phone_edt, R.id.act_login_bind_password_edt, R.id.act_login_bind_verify_tip, "13800000002");
        bind.findViewById(R.id.act_login_bind_login_btn).performClick();

        assertLoggedIn(bind, "13800000002");
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatCancelAndShareAnswersCloseTheEntryScreen() throws Exception {
        startWeChatLogin();
        // Tapping WeChat login shows a dialog that stays up until WeChat answers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer closes the entry screen and the dialog without logging in.
        assertTrue(open(weChatAnswer(cancel)).isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LocalUserModelManager.getInstance().isLogin());

        // An answer to a share, not a login, also just closes the entry screen.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(open(weChatAnswer(shared)).isFinishing());
    }

    @Test
    public void weChatLoginThatCannotReachTheServerClosesTheDialogAndSaysSo() throws Exception {
        startWeChatLogin();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With the backend down, the WeChat code cannot be exchanged. The dialog closes and a
        // toast reports the error.
        BackendServer.stop();
        open(weChatAnswer("wx-code-3", "xiaomai_life_wx_login"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "网络异常!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LocalUserModelManager.getInstance().isLogin());
    }

    /**
     * Builds a successful SendAuth answer carrying the given code and state.
     */
    private Intent weChatAnswer(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        return weChatAnswer(resp);
    }

    /**
     * WeChat's answer to a request, as WeChat hands it to the app's entry activity.
     */
    private Intent weChatAnswer(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response's own fields go into the extras in the form the SDK writes them.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        Intent intent = new Intent().setClassName(app.getPackageName(), WXEntryActivity.class.getName());
        intent.putExtras(bundle);
        // The remaining extras are the message envelope the SDK reads along with the response:
        // token key, content, SDK version and sender package.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed by the SDK from the same content, version and package put into
        // the extras above, so the two agree.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }
}
