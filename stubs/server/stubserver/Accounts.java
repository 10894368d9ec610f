package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (see {@link BackendServer}): users, SMS codes and tokens, for the
 * passport, token and user routes. Signs are checked the way the app makes them, with the salt
 * settings of backend-data.json (the same values as the app's placeholders). WeChat's own sign-in
 * is not rebuilt: the auth code the app passes stands for one WeChat account.
 */
final class Accounts {

    static final class User {
        final String tvmid;
        final long created = System.currentTimeMillis();
        String mobile = "";
        String openid = "";
        String token;
        String macaddress;
        boolean giftReceived;
        final Set<String> actTokens = new HashSet<String>();

        User(String tvmid) {
            this.tvmid = tvmid;
        }
    }

    private final JsonObject settings;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, User> users = new LinkedHashMap<String, User>();

    Accounts(JsonObject settings) {
        this.settings = settings;
    }

    /**
     * POST {tel, macaddress, sign = md5(macaddress + tel)}: sends a new code to the phone.
     */
    synchronized Object verifyCode(Call call) {
        JsonObject body = call.json();
        String tel = text(body, "tel");
        if (!tel.matches("1\\d{10}")) {
            return refused("手机号格式不正确");
        }
        if (!md5(text(body, "macaddress") + tel).equals(text(body, "sign"))) {
            return refused("签名错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("[backend] SMS code " + code + " sent to " + tel);
        return BackendServer.obj("status", 1, "msg", "验证码已发送");
    }

    /**
     * The last code sent to this phone (what its owner reads in the SMS), or null.
     */
    synchronized String smsSentTo(String tel) {
        return smsCodes.get(tel);
    }

    /**
     * POST {type tel|wx, uid (the phone), authCode (SMS code or WeChat code), macaddress, sign}.
     */
    synchronized Object login(Call call) {
        JsonObject body = call.json();
        String type = text(body, "type");
        String code = text(body, "authCode");
        String mac = text(body, "macaddress");
        if (!md5(md5(mac + code + setting("login_sign_salt"))).equals(text(body, "sign"))) {
            return refused("签名错误");
        }
        User user;
        if ("tel".equals(type)) {
            String tel = text(body, "uid");
            String refusal = useSmsCode(tel, code);
            if (refusal != null) {
                return refused(refusal);
            }
            user = find("tel", tel);
            if (user == null) {
                user = create();
                user.mobile = tel;
            }
        } else if ("wx".equals(type) && !code.isEmpty()) {
            String openid = openid(code);
            user = find("wx", openid);
            if (user == null) {
                user = create();
                user.openid = openid;
            }
        } else {
            return refused("不支持的登录方式");
        }
        user.macaddress = mac;
        user.token = newToken();
        return answer(user);
    }

    /**
     * POST {type tel|wx, uid, authCode, tvmid, macaddress, sign}: adds a phone or WeChat to a user.
     */
    synchronized Object bind(Call call) {
        JsonObject body = call.json();
        String type = text(body, "type");
        String code = text(body, "authCode");
        String mac = text(body, "macaddress");
        User user = users.get(text(body, "tvmid"));
        if (!md5(md5(mac + code + text(body, "tvmid") + setting("login_sign_salt"))).equals(text(body, "sign"))) {
            return refused("签名错误");
        }
        if (user == null) {
            return refused("用户不存在");
        }
        String id = "tel".equals(type) ? text(body, "uid") : openid(code);
        User other = find(type, id);
        if (other != null && other != user) {
            return refused("tel".equals(type) ? "该手机号已绑定其他账号" : "该微信已绑定其他账号");
        }
        if ("tel".equals(type)) {
            String refusal = useSmsCode(id, code);
            if (refusal != null) {
                return refused(refusal);
            }
            user.mobile = id;
        } else if ("wx".equals(type) && !code.isEmpty()) {
            user.openid = id;
        } else {
            return refused("不支持的绑定方式");
        }
        user.macaddress = mac;
        if (user.token == null) {
            user.token = newToken();
        }
        return answer(user);
    }

    /**
     * GET ?tvmid&token: a still valid token is exchanged for a new one, answered as data.
     */
    synchronized Object verifyToken(Call call) {
        User user = user(call.param("tvmid"), call.param("token"));
        if (user == null) {
            return refused("登录已失效");
        }
        user.token = newToken();
        return BackendServer.obj("status", 1, "data", user.token);
    }

    /**
     * POST form {tvmid, act_type, time, sign}, the user's token in the apptoken header. The sign is
     * TokenManager's: md5 of the sorted values joined with "&" plus md5(token_sign_salt). The act
     * token goes out encoded as TokenManager.decodeToken reads it.
     */
    synchronized Object actToken(Call call) {
        String tvmid = call.param("tvmid");
        User user = user(tvmid, call.header("apptoken"));
        if (user == null) {
            return BackendServer.obj("errcode", 1002, "errmsg", "登录已失效");
        }
        List<String> values = new ArrayList<String>();
        Collections.addAll(values, tvmid, call.param("time"), call.param("act_type"));
        if (!sign(values).equals(call.param("sign"))) {
            return BackendServer.obj("errcode", 1001, "errmsg", "签名错误");
        }
        String token = newToken();
        user.actTokens.add(token);
        String inner = base64(token) + md5(setting("token_salt"));
        return BackendServer.obj("errcode", 1000, "errmsg", "ok", "data", BackendServer.obj("token", base64(inner)));
    }

    /**
     * POST ?xxid, form {tvmid, token}: the user as the login answers it, errcode 0.
     */
    synchronized Object userInfo(Call call) {
        User user = user(call.param("tvmid"), call.param("token"));
        if (user == null) {
            return BackendServer.obj("status", 0, "errcode", 1, "msg", "登录已失效");
        }
        return answer(user);
    }

    /**
     * GET ?tvmid&token: the news gift pack, once per user.
     */
    synchronized Object giftPack(Call call, String message) {
        User user = user(call.param("tvmid"), call.param("token"));
        if (user == null) {
            return BackendServer.obj("data", BackendServer.obj("code", -1, "msg", "登录已失效"));
        }
        boolean first = !user.giftReceived;
        user.giftReceived = true;
        return BackendServer.obj("data", BackendServer.obj("code", first ? 1 : 0, "msg", first ? message : "礼包已领取过了"));
    }

    /**
     * The user of this tvmid whose current token this is, or null.
     */
    synchronized User user(String tvmid, String token) {
        User user = users.get(tvmid);
        return user != null && token != null && token.equals(user.token) ? user : null;
    }

    /**
     * The user of this tvmid, or null (for the routes that send no token).
     */
    synchronized User user(String tvmid) {
        return users.get(tvmid);
    }

    /**
     * Whether this act token was issued to the user and not used yet; it is used up.
     */
    synchronized boolean useActToken(User user, String token) {
        return user.actTokens.remove(token);
    }

    /**
     * The user whose current token this is, or null.
     */
    synchronized User byToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    String sign(List<String> values) {
        Collections.sort(values);
        return md5(String.join("&", values) + md5(setting("token_sign_salt")));
    }

    private String useSmsCode(String tel, String code) {
        String sent = smsCodes.get(tel);
        if (sent == null) {
            return "请先获取验证码";
        }
        if (!sent.equals(code)) {
            return "验证码错误";
        }
        smsCodes.remove(tel);
        return null;
    }

    private User find(String type, String id) {
        for (User user : users.values()) {
            if (id.equals("tel".equals(type) ? user.mobile : user.openid)) {
                return user;
            }
        }
        return null;
    }

    private User create() {
        User user = new User("tvm" + (10001 + users.size()));
        users.put(user.tvmid, user);
        return user;
    }

    /**
     * The login answer: status 1, the user, and next_bind, the first kind of account that
     * settings.bind_required asks for and the user lacks ("" when none).
     */
    private Object answer(User user) {
        String next = "";
        JsonArray required = settings.getAsJsonArray("bind_required");
        for (int i = required.size() - 1; i >= 0; i--) {
            String kind = required.get(i).getAsString();
            if (("tel".equals(kind) ? user.mobile : user.openid).isEmpty()) {
                next = kind;
            }
        }
        Map<String, Object> content = BackendServer.obj("openid", user.openid, "unionid", user.openid,
                "nickname", user.openid.isEmpty() ? "" : "微信用户" + user.tvmid.substring(3), "headimgurl", "", "sex", 0,
                "country", "", "province", "", "city", "", "language", "zh_CN");
        Map<String, Object> data = BackendServer.obj("tvmid", user.tvmid, "mobile_number", user.mobile,
                "token", user.token, "_id", user.tvmid, "invitation_code", user.tvmid.substring(3),
                "macaddress", user.macaddress, "next_bind", next, "create_time", user.created, "contentInfo", content);
        return BackendServer.obj("status", 1, "errcode", 0, "msg", "ok", "data", data);
    }

    private Object refused(String msg) {
        return BackendServer.obj("status", 0, "errcode", 1, "msg", msg);
    }

    private String openid(String wechatCode) {
        return "wx" + md5(wechatCode).substring(0, 16);
    }

    private String newToken() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    private String setting(String name) {
        return settings.get(name).getAsString();
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
