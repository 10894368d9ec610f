/*
 * Builds an encrypted request from a parameter map. prepare turns the params into a GBK
 * URL-encoded query string, encrypts it with a fresh AES key kept as secretKey, and builds signed,
 * AES-encrypted headers from device identifiers and a small header map. The body carries only the
 * encrypted query. ResponseParser later uses getSecretKey to decrypt the reply, so one builder
 * must serve both sides of a single call.
 */
package com.evrera.pay.http;

import android.text.TextUtils;

import com.evrera.pay.code.CodeConstants;
import com.evrera.pay.code.UmfContext;
import com.evrera.pay.util.AesUtil;
import com.evrera.pay.util.CaHelper;
import com.evrera.pay.util.CryptoUtil;
import com.evrera.pay.util.DeviceInfo;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.TextEncoder;
import com.evrera.pay.util.UmfLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 加密请求参数
 */
public class SecureRequestBuilder {

    private static final String logTag = SecureRequestBuilder.class.getSimpleName();

    /**
     * This is a raw map; keys and values are cast to String while the query is built, so entries
     * of other types throw ClassCastException.
     */
    private Map params;

    private Map headers;
    private String body;
    private String secretKey;

    public SecureRequestBuilder(Map params) {
        super();
        this.params = params;
    }

    /**
     * Returns false when the headers could not be built. A split result other than three fields
     * throws IllegalArgumentException instead.
     */
    public final boolean prepare() {

        String queryString = buildQueryString();

        String encodeData = encryptSecretData(queryString);

        // The split on "|" expects joinFields' three fields in order: the CA-encrypted key, the
        // encrypted data and the plain AES key.
        String[] datas = encodeData.split("\\|");

        if (datas.length != 3) {
            throw new IllegalArgumentException("secret data split error . encodeData : "
                    + encodeData);
        }
        Map headExt = new HashMap();
        headExt.put("rpid", params.get("rpid"));
        headExt.put("termId", params.get("terminalId"));
        headExt.put("userId", params.get("userId"));
        headExt.put("version", params.get("clientVersion"));
        headExt.put("funCode", "10020001");

        // This must be assigned before buildHeaders, which encrypts every header field with this
        // key.
        this.secretKey = datas[2];

        this.headers = buildHeaders(headExt);
        // Only the encrypted query, the second field, goes into the body. The headers carry their
        // own ssfe, computed from the same key.
        this.body = "secretData=" + datas[1];

        if (headers == null || body == null) {
            UmfLog.debug(logTag, "HTTP请求参数处理异常");
            UmfLog.debug(logTag, "HTTP Header : " + headers);
            UmfLog.debug(logTag, "HTTP Body   : " + body);
            return false;
        }

        return true;
    }


    private Map buildHeaders(Map headExt) {

        try {

            UmfContext.getInstance();

            // The key id was saved earlier and is cleared by ResponseParser after a failed
            // signature check; an empty value falls back to DEFAULT_KEY_ID.
            String keyId = CaHelper.getPreference("txcaid");

            if (TextUtils.isEmpty(keyId)) {
                keyId = CodeConstants.DEFAULT_KEY_ID;
            }

            // A fresh 16-digit random number is made for each request, sent encrypted, and mixed
            // into the signature input.
            String randomNum = CryptoUtil.randomDigits(16);
            String encRandomNum = AesUtil.encrypt(randomNum, this.secretKey);

            String ssfe = CryptoUtil.encryptWithCaKey(this.secretKey);

            StringBuffer buffer = new StringBuffer();
            // The device string is four TextEncoder-encoded identifiers joined with "||", in the
            // form "d||a||i||m".
            buffer.append(TextEncoder.encode(DeviceInfo.getOrCreateDeviceId()));
            buffer.append("||");
            buffer.append(TextEncoder.encode(DeviceInfo.getAndroidId()));
            buffer.append("||");
            buffer.append(TextEncoder.encode(DeviceInfo.getImei()));
            buffer.append("||");
            buffer.append(TextEncoder.encode(DeviceInfo.getMacAddress()));

            String equInfo = AesUtil.encrypt(buffer.toString(), this.secretKey);

            String ss = MyJson.mapToString(headExt);
            String safeChick = AesUtil.encrypt(ss, this.secretKey);

            StringBuffer bf = new StringBuffer();
            // The signature input joins keyId, secretKey, the device string, the header JSON and
            // randomNum with no separators. Any change in their order changes the SHA-1 hex.
            bf.append(keyId).append(secretKey).append(buffer).append(ss).append(randomNum);

            String sha = CryptoUtil.sha1Hex(bf.toString());
            String sign = AesUtil.encrypt(sha, this.secretKey);


            UmfLog.debug(logTag, "[HTTP]:header参数明文== keyId::" + keyId);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== randomNum::" + randomNum);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== ssfe::" + ssfe);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== equInfo::" + buffer);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== safeChick::" + ss);
            UmfLog.debug(logTag, "[HTTP]:header参数明文== sign::" + sha);

            Map headers = new HashMap();
            headers.put("keyId", keyId);
            headers.put("randomNum", encRandomNum);
            headers.put("equInfo", equInfo);
            headers.put("ssfe", ssfe);
            headers.put("safeChick", safeChick);
            headers.put("sign", sign);
            return headers;

        } catch (Exception e) {

            UmfLog.e(logTag, e.getMessage(), e);
        }
        // Any exception above leaves null, which prepare treats as a failure.
        return null;
    }

    private String buildQueryString() {


        StringBuffer buffer = new StringBuffer();
        try {

            UmfLog.debug(logTag, "[HTTP] Request Url :https://m.payment.example/wfPay/bussinessApi");
            UmfLog.debug(logTag, "[HTTP]:请求参数 Json :" + MyJson.mapToString(params));

            // The map's iteration order decides the order of parameters in the query.
            Set sets = params.entrySet();
            for (Iterator iterator = sets.iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();

                String key = (String) entry.getKey();
                String val = (String) entry.getValue();

                // Null or empty values are skipped entirely, so the key is absent from the query.
                // Keys are not encoded: {a:"1 2", b:""} gives "a=1+2".
                if (TextUtils.isEmpty(val)) {
                    UmfLog.debug(logTag, "[HTTP]:请求参数明文 == " + key + ":" + val + " //未添加到请求字段");
                    continue;
                }
                String encode = URLEncoder.encode(val, "GBK");
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&");
                }
                buffer.append(key).append("=").append(encode);
                UmfLog.debug(logTag, "[HTTP]:请求参数明文 == " + key + ":" + encode);
            }
        } catch (UnsupportedEncodingException e) {
            UmfLog.e(logTag, e.getMessage(), e);
            // If GBK is unsupported, an empty string is returned instead of a partial query.
            return "";
        }

        return buffer.toString();
    }

    private static String encryptSecretData(String data) {

        try {

            // A new AES key is made on every call, so each request has its own secretKey.
            String key = AesUtil.generateKey();

            String encode = AesUtil.encrypt(data, key);

            String rsaKey = CryptoUtil.encryptWithCaKey(key);

            return CryptoUtil.joinFields(rsaKey, encode, key);

        } catch (Exception e) {
            UmfLog.e(logTag, e.getMessage(), e);
        }

        return null;
    }

    public final Map getHeaders() {
        return headers;
    }

    public final String getBody() {
        return body;
    }

    public final String getSecretKey() {
        return secretKey;
    }
}
