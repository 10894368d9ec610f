package com.miralix.baselibs.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.ServerTest;
import com.miralix.baselibs.db.datahelper.CommonDatabaseHelper;
import com.miralix.baselibs.db.tools.DBTool;
import com.miralix.baselibs.TestServer;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.model.UserModelDao;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.utils.GsonUtils;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.MD5;
import com.miralix.baselibs.utils.UserModelDBTool;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UserSessionTest extends ServerTest {

    private static final String LOGIN = "{\"status\":1,\"msg\":\"ok\",\"data\":{\"tvmid\":\"tvm42\",\"token\":\"secret-token\","
            + "\"mobile_number\":\"13800000000\",\"contentInfo\":{\"nickname\":\"Mai\",\"openid\":\"o1\",\"unionid\":\"u1\",\"sex\":1}}}";

    @Test
    public void loginIsSavedEncryptedReadBackAndClearedByLogout() throws Exception {
        LoginInfoBean login = GsonUtils.fromJson(LOGIN, LoginInfoBean.class);
        UserModel user = new UserModel();
        user.mergeLoginBeanToUserModel(login, 1);
        LocalUserModelManager.getInstance().setCachedUserModel(user);
        UserModelDBTool.saveOrUpdateUserModel(LocalUserModelManager.getInstance().getCachedUserModel());
        UserModelDBTool.saveOrUpdateUserModel(user);

        List<UserModel> rows = new UserModelDao(app).queryAll();
        assertEquals(1, rows.size());
        assertNotEquals("secret-token", rows.get(0).getToken());
        assertEquals("secret-token", user.getToken());

        LocalUserModelManager.getInstance().setCachedUserModel(null);
        assertTrue(LocalUserModelManager.getInstance().isLogin());
        UserModel restored = LocalUserModelManager.getInstance().getCachedUserModel();
        assertEquals("tvm42", restored.getTvmid());
        assertEquals("secret-token", restored.getToken());
        assertEquals("13800000000", restored.getMobile_number());
        assertEquals("Mai", restored.getNickname());

        AppUtils.logout(app, true, false);
        assertFalse(LocalUserModelManager.getInstance().isLogin());
        assertNull(UserModelDBTool.getLastedUserModel(false));
    }

    @Test
    public void savedLoginOutlastsTheUpgradeOfAnOlderDatabase() throws Exception {
        UserModel user = new UserModel();
        user.mergeLoginBeanToUserModel(GsonUtils.fromJson(LOGIN, LoginInfoBean.class), 1);
        UserModelDBTool.saveOrUpdateUserModel(user);
        // the install's database is of schema 2
        CommonDatabaseHelper older = CommonDatabaseHelper.getDBHelper(app, DBTool.getDatabaseName((String) null));
        older.getWritableDatabase().setVersion(2);
        older.close();
        CommonDatabaseHelper.release();

        List<UserModel> rows = new UserModelDao(app).queryAll();
        assertEquals(1, rows.size());
        assertEquals("tvm42", rows.get(0).getTvmid());
    }

    @Test
    public void saveUserInfoPostsTheParametersWithTheGivenSession() throws Exception {
        server.respond("/user/save", 200, "{\"errcode\":0}");
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", "Mai");
        final String[] answer = new String[1];
        UserRequestManager.getInstance().saveUserInfo(params, "tvm42", "tok", new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(HttpError error) {
                answer[0] = error.toString();
            }
        });
        TestApp.await(() -> answer[0] != null);

        assertEquals("{\"errcode\":0}", answer[0]);
        TestServer.Recorded sent = server.last("/user/save");
        assertEquals("nickname=Mai", sent.body());
        assertEquals("tvm42", sent.headers.getFirst("apptvmid"));
        assertEquals("tok", sent.headers.getFirst("apptoken"));
        assertEquals("app", sent.headers.getFirst("source"));
    }

    @Test
    public void tokenRequestIsSignedAndItsAnswerDecoded() throws Exception {
        String salted = MD5.md5(TokenManager.SALT_TOKEN) + Base64.encodeToString("act-token".getBytes(), Base64.NO_WRAP);
        String encoded = Base64.encodeToString(salted.getBytes(), Base64.NO_WRAP);
        server.respond("/token/act", 200, "{\"errcode\":1000,\"data\":{\"token\":\"" + encoded + "\"}}");
        final List<String> heard = new ArrayList<>();
        TokenManager.getInstance().requestToken("tvm42", TokenManager.ACT_TYPE_CIRCLE, new TokenManager.OnTokenListener() {
            @Override
            public void onSuccess(String content) {
                heard.add(content);
            }

            @Override
            public void onFailed(String error) {
                heard.add("failed: " + error);
            }
        });
        TestApp.await(() -> !heard.isEmpty());

        assertEquals("act-token", heard.get(0));
        TestServer.Recorded sent = server.last("/token/act");
        assertEquals("xxid=tvm42", sent.query);
        String body = java.net.URLDecoder.decode(sent.body(), "UTF-8");
        String time = body.replaceAll(".*time=(\\d+).*", "$1");
        ArrayList<String> signed = new ArrayList<>(Arrays.asList("tvm42", time, "17"));
        assertEquals(TokenManager.getInstance().getSign(signed), body.replaceAll(".*sign=(\\w+).*", "$1"));
        assertEquals(MD5.md5("17&" + time + "&tvm42" + MD5.md5(TokenManager.SALT_SIGN)),
                TokenManager.getInstance().getSign(new ArrayList<>(Arrays.asList("tvm42", "17", time))));
    }
}
