/*
 * Supplies an access token for a user id to an OnTokenListener. A token cached through
 * setAndDecodeToken is returned at once. Otherwise a signed POST is sent, and the token in the
 * response is decoded and passed on. The signature is an MD5 of the sorted request values joined
 * by "&" plus the hash of SALT_SIGN. A token fetched over the network is never stored in mToken,
 * so later calls request again.
 */
package com.miralix.baselibs.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.oknetwork.HttpError;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.utils.DateUtil;
import com.miralix.baselibs.utils.MD5;
import com.miralix.baselibs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {

    public static final int ACT_TYPE_CIRCLE = 17;  //圈子

    private String mToken;
    /**
     * SALT_SIGN feeds getSign and SALT_TOKEN feeds decodeToken. Each is used only through its MD5
     * hash.
     */
    public static final String SALT_SIGN = "SIGN_SALT_PLACEHOLDER"; //计算签名的salt
    public static final String SALT_TOKEN = "TOKEN_SALT_PLACEHOLDER"; //计算token的salt
    private static TokenManager instance;
    public static final String TAG = "TokenManager";

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * Stores the token as given, with no decoding. An empty or null token clears the cache, so the
     * next requestToken goes to the network.
     */
    public void setAndDecodeToken(Context ctx, String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                mToken = token;
            } else {
                mToken = null;
            }
        } catch (Exception ex) {
            mToken = null;
            ToastUtils.showToast(ctx, "服务器令牌失效，请重试");
        }
    }

    /**
     * An empty id or a cached token is reported to the listener synchronously. Otherwise the
     * listener is called from the request callbacks, at most once per path.
     */
    public void requestToken(String xxid, final int actType, final OnTokenListener listener) {
        if (TextUtils.isEmpty(xxid)) {
            if (null != listener) {
                listener.onFailed("用户未登录");
            }
            return;
        }
        if (!TextUtils.isEmpty(mToken)) {
            if (null != listener) {
                listener.onSuccess(mToken);
            }
            return;
        }
        // The same seconds timestamp goes into both the signature and the posted time field, so
        // the two must match. For example, id "u1", time 1234 and type 17 sort as strings to
        // "1234&17&u1" before the salt hash is appended.
        final int time = DateUtil.getSecondTimestamp(new Date());
        ArrayList<String> params = new ArrayList<>();
        params.add(xxid);
        params.add(String.valueOf(time));
        params.add(String.valueOf(actType));
        final String sign = getSign(params);
        StringRequesetListener httpRequestListener = new StringRequesetListener() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int ret = obj.getInt("errcode");
                        // Only errcode 1000 counts as success. Any other code passes the
                        // response's errmsg to onFailed.
                        if (1000 == ret) {
                            JSONObject jData = obj.getJSONObject("data");
                            String token = jData.getString("token");
                            try {
                                token = decodeToken(token);
                                if (listener != null) {
                                    listener.onSuccess(token);
                                }
                            } catch (Exception ex) {
                                if (listener != null) {
                                    listener.onFailed("解码失败");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(obj.getString("errmsg"));
                            }
                        }
                    } catch (JSONException ex) {
                        if (listener != null) {
                            listener.onFailed("数据解析失败");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed("网络似乎有问题");
                    }
                }
            }

            @Override
            public void onFailure(HttpError httpError) {
                if (listener != null) {
                    listener.onFailed(httpError.getMessage());
                }
            }
        };
        // The user id is sent twice: as the xxid query parameter and as the tvmid form field.
        String url = AppConstants.getTokenUrl() + "?xxid=" + xxid;
        // 1 = POST
        new StringRequest(1, url, httpRequestListener)
                .addPostParameter("tvmid", xxid)
                .addPostParameter("act_type", String.valueOf(actType))
                .addPostParameter("time", String.valueOf(time))
                .addPostParameter("sign", sign)
                .setConnectionTimeOut(10 * 1000)
                .setReadDataTimeOut(10 * 1000)
                .setWriteDataTimeOut(10 * 1000)
                .setUseDefaultClient(false)
                .execute();
    }

    public String getSign(ArrayList<String> params) {
        // Stays null for a null or empty list.
        String sign = null;
        if (null != params && 0 != params.size()) {
            // Sorts the caller's list in place, so params is reordered after the call. The order
            // is lexicographic by String, not numeric.
            Collections.sort(params);
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < params.size(); i++) {
                strBuffer.append(params.get(i));
                if (i < params.size() - 1) {
                    strBuffer.append("&");
                }
            }
            strBuffer.append(MD5.md5(SALT_SIGN));
            sign = MD5.md5(strBuffer.toString());
        }
        return sign;
    }

    /**
     * Base64-decodes the input, removes every occurrence of the SALT_TOKEN hash, and
     * Base64-decodes again, using the default charset both times. Malformed Base64 makes
     * Base64.decode throw IllegalArgumentException, which requestToken reports as a decode
     * failure.
     */
    public String decodeToken(String oriTxt) throws Exception {
        String sTxt = new String(Base64.decode(oriTxt, Base64.NO_WRAP));
        sTxt = sTxt.replace(MD5.md5(SALT_TOKEN), "");
        sTxt = new String(Base64.decode(sTxt, Base64.NO_WRAP));
        return sTxt;
    }

    /**
     * Receives either the decoded token or a user-facing failure message.
     */
    public interface OnTokenListener {

        void onSuccess(String content);

        void onFailed(String error);
    }
}
