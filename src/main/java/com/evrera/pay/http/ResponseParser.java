/*
 * Turns the server's JSON reply into a result code, message and decrypted body, using the AES key
 * of the SecureRequestBuilder that made the request. parse rejects empty text; validate then
 * hex-decodes retCode, retMsg and certId as GBK and checks that the SHA-1 hex of body plus
 * randomNum matches the decrypted sign. The body is decrypted only for retCode "0000". One other
 * retCode instead sends body to certificate verification and storage, and a failed check clears
 * the stored key id and certificate file. The getters are meaningful only after parse.
 */
package com.evrera.pay.http;

import android.text.TextUtils;

import com.evrera.pay.util.AesUtil;
import com.evrera.pay.util.CaHelper;
import com.evrera.pay.util.CryptoUtil;
import com.evrera.pay.util.UmfLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析响应数据并解密
 *
 */
public class ResponseParser {

    private static final String logTag = ResponseParser.class.getSimpleName();

    private SecureRequestBuilder request;
    private String responseText;
    private String retCode;
    private String retMsg;
    private String body;

    /**
     * request must be the builder whose prepare already ran, since its secret key decrypts sign,
     * sessionId and body.
     */
    public ResponseParser(SecureRequestBuilder request, String responseText) {
        super();
        this.request = request;
        this.responseText = responseText;
    }

    /**
     * 解析数据
     */
    public final boolean parse() {

        // Null or empty text returns false without touching the result fields, so all getters stay
        // null.
        if (TextUtils.isEmpty(responseText)) {
            return false;
        }

        boolean check = validate(responseText);

        return check;

    }

    public final String getBody() {
        return body;
    }


    public final String getRetCode() {
        return retCode;
    }

    public final String getRetMsg() {
        return retMsg;
    }

    private void setResult(String code, String msg, String body) {
        this.retCode = code;
        this.retMsg = msg;
        this.body = body;
    }

    private static String decryptAes(String key, String data) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return AesUtil.decrypt(key, CryptoUtil.hexToBytes(data));
    }

    /**
     * Null or empty input gives ""; otherwise the hex text is turned into bytes and read as GBK,
     * so "4F4B" gives "OK". An unsupported GBK charset is logged and also gives "".
     */
    private static String decodeField(String responseText) {
        if (TextUtils.isEmpty(responseText)) {
            return "";
        }

        try {
            return new String(CryptoUtil.hexToBytes(responseText), "GBK");
        } catch (UnsupportedEncodingException e) {
            UmfLog.e(logTag, e.getMessage(), e);
            return "";
        }
    }

    /**
     * Returns true only when the stored retCode ends up "0000". Any exception while parsing JSON
     * or decrypting is logged and turned into code "400" with a null body.
     */
    private boolean validate(String input) {


        boolean check = false;
        JSONTokener tokener = new JSONTokener(input);

        try {
            JSONObject jsonObject = new JSONObject(tokener);

            String data = null;
            String retMsg = null;
            String retCode = null;
            String randomNum = null;
            String sign = null;
            String certId = null;


            if (jsonObject.has("retCode")) {
                retCode = decodeField(jsonObject.getString("retCode"));
            }
            if (jsonObject.has("retMsg")) {
                retMsg = decodeField(jsonObject.getString("retMsg"));
            }

            if (jsonObject.has("body")) {
                data = jsonObject.getString("body");
            }

            if (jsonObject.has("sessionId")) {
                decryptAes(request.getSecretKey(), jsonObject.getString("sessionId"));
            }

            if (jsonObject.has("randomNum")) {
                randomNum = jsonObject.getString("randomNum");
            }

            if (jsonObject.has("sign")) {
                sign = decryptAes(request.getSecretKey(), jsonObject.getString("sign"));

            }

            if (jsonObject.has("certId")) {
                certId = decodeField(jsonObject.getString("certId"));
            }

            // The log line marks this code as a request to refresh the CA certificate. body holds
            // the certificate, which is saved under certId only if it verifies. The stored body is
            // null and parse returns false.
            if ("00160120".equals(retCode)) {
                UmfLog.i(logTag, "CA证书需要更新");
                CaHelper caHelper = new CaHelper();
                if (CaHelper.verifyCertificate(data)) {
                    // verify success
                    caHelper.saveCertificate(data, certId);
                } else {
                    UmfLog.i(logTag, "CA证书失效或者验证失败 certId : " + certId);
                }
                setResult(retCode, retMsg, null);

            } else {

                // body, randomNum and sign must all be non-empty. The SHA-1 hex of body followed
                // by randomNum is then compared to sign, ignoring case; with body "AB" and
                // randomNum "12", the hash of "AB12" is compared.
                if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(randomNum)
                        && !TextUtils.isEmpty(sign)
                        && CryptoUtil.sha1Hex(data + randomNum).equalsIgnoreCase(sign)) {
                    check = true;
                }

                if (check) {
                    // If the check passes with a code other than "0000", body is not decrypted,
                    // the body field keeps its earlier value, and parse returns false.
                    if ("0000".equals(retCode)) {
                        this.body = decryptAes(request.getSecretKey(), data);
                    }
                    setResult(retCode, retMsg, body);
                } else {
                    UmfLog.debug(logTag, "[HTTP Response]: 数据解析错误");
                    // A failed check resets the stored key id to empty and deletes the saved
                    // certificate file. SecureRequestBuilder then falls back to DEFAULT_KEY_ID on
                    // the next request.
                    String keyid = "";
                    CaHelper.savePreference("txcaid", keyid);
                    File f = CaHelper.getCertFile("tx.cert.crt");
                    if (f.exists()) {
                        UmfLog.debug("CaHelper", "删除tx.cert.crt成功");
                        f.delete();
                    }

                    setResult("400", "数据解析错误", null);
                }

            }

            UmfLog.i(logTag, "[HTTP Response] body : " + body);

            // This reads the field, not the local, so the "400" set after a failed check yields
            // false.
            return "0000".equals(this.retCode);

        } catch (Exception e) {
            UmfLog.e(logTag, e.getMessage(), e);

            setResult("400", "[HTTP Response] 数据解析错误", null);
        }


        return false;

    }
}
