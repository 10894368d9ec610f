/*
 * Supplies the RSA public key used to encrypt outgoing data and manages the certificate it comes
 * from. A certificate saved under the app's files directory takes priority, and a certificate
 * embedded as hex is used only when no such file exists. verifyCertificate checks a hex
 * certificate in two steps: it must be inside its validity window right now, and its signature
 * must verify against a second embedded certificate. saveCertificate writes hex bytes to the same
 * file that loadPublicKey reads and records an id under the "txcaid" preference. The rest wraps
 * two order requests to UmfHttpManager and small helpers for the "UmfSdk" SharedPreferences file,
 * date formatting and stream copying, all reaching Android through the UmfContext singleton.
 */
package com.evrera.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrera.pay.code.CodeConstants;
import com.evrera.pay.code.UmfContext;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.UmfOrder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CaHelper {

    /**
     * Delegates to the Context constructor, which keeps nothing, so every instance is stateless;
     * saveCertificate is the only instance method and it also uses UmfContext directly.
     */
    public CaHelper() {
        this(UmfContext.getInstance());
    }

    public CaHelper(Context context) {
    }

    /**
     * 取得通讯CA证书的公钥
     */
    public static PublicKey loadPublicKey() {
        PublicKey txPublicKey;

        // Resolves to <filesDir>/<CERT_DIR>/tx.cert.crt, the same path saveCertificate writes, so
        // a saved certificate replaces the embedded one from the next call on.
        File certFile = getCertFile("tx.cert.crt");

        // 如果缓存中有证书
        if (certFile.exists()) {
            // 使用缓存中的证书
            FileInputStream inStream = null;
            try {
                inStream = new FileInputStream(certFile);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) cf.generateCertificate(inStream);

                // 取得公钥
                txPublicKey = cert.getPublicKey();

                UmfLog.debug("CaHelper", "CA证书从内部文件读取成功 : " + certFile.getPath());
            } catch (Exception e) {
                // A file that exists but does not parse yields null here. The embedded certificate
                // below is reached only when the file is absent, so callers such as
                // CryptoUtil.encryptWithCaKey must cope with a null key.
                txPublicKey = null;
                UmfLog.debug("CaHelper", "CA证书从内部文件读取失败 : " + certFile.getPath());
            } finally {
                IoUtils.close(inStream);
            }
        } else {
            UmfLog.debug("CaHelper", "如果缓存中没有证书 使用程序预制的通讯CA");
            // 如果缓存中没有证书 使用程序预制的通讯CA
            String hexCert = "3082025A308201C302020CCE300D06092A864886F70D0101050500308182310B300906035504061302434E3110300E060355040813074265696A696E673110300E060355040713074265696A696E6731123010060355040A1309554D504159204C7464310E300C060355040B1305554D504159311530130603550403130C554D504159204D65722043413114301206092A864886F70D0109011605756D706179301E170D3135303932313131313033385A170D3230303931393131313033385A3067310B300906035504061302434E3110300E060355040813074265696A696E673110300E060355040713074265696A696E6731123010060355040A1309554D504159204C7464310E300C060355040B1305554D5041593110300E06035504031307636F6E6E65637430819F300D06092A864886F70D010101050003818D0030818902818100B353A86104A929FC235E8CCD2492ABA045001394716EBFA055E30D24EDD4F29A5109BC90C27C71BF4F9D04432E92CB936D5F48149F96EC9FB0D5D778B0462B4054AE5CC9B7AF352C28D1499877102172A5B79CCAD2230C71A9AE7232D86ECB21CAD3A55A202B79A5EC020932F832DF65FEB16A556F67F6A614861330B686CF010203010001300D06092A864886F70D0101050500038181003FD76DB2101C50C4B06C4494F48B2CD7B9B9F1982DF5EB118F030D0C624C31D47F6EB5E310E4B19553691CEF34FCD8B697E191DD76093F8C3542DC82941654B6498E47326CABEB6CAAF2BC9717C1E3A53B86D35134FF6CB9794833B1E8B211CD75C4FD44E1BEA97EEA9B86396D60D2811C3AE4288775F490090A785D45BB1F78";
            // The hex is decoded two characters per byte by CryptoUtil.hexToBytes and parsed as an
            // X.509 certificate; if parsing fails, parsePublicKey logs the error and returns null.
            ByteArrayInputStream inCert = hexToStream(hexCert);

            txPublicKey = parsePublicKey(inCert);
        }

        return txPublicKey;
    }

    /**
     * 从证书二进制流中获取公钥
     */
    private static PublicKey parsePublicKey(InputStream inputStream) {
        // Returns null instead of throwing when the stream is not a readable X.509 certificate, so
        // every caller gets either a key or null.
        PublicKey publicKey = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(inputStream);

            // 取得公钥
            publicKey = cert.getPublicKey();
        } catch (Exception e) {
            UmfLog.e("CaHelper", e.getMessage(), e);
        }
        return publicKey;
    }

    /**
     * 向服务器查询订单的支付结果
     */
    public static void queryOrder(final UmfOrder order, String productId, UmfHttpCallback listener) {
        // Uses a raw HashMap, so a null order field is sent as a null value rather than being
        // skipped. The order's merId goes under the key "merIds".
        Map params = new HashMap();
        params.put("merIds", order.merId);
        params.put("merCustId", order.merCustId);
        params.put("tradeNo", order.tradeNo);
        params.put("orderAmount", order.orderAmount);
        params.put("sign", order.sign);
        params.put("productId", productId);

        // 发送http请求
        UmfHttpManager.request("500003", params, listener);
    }

    /**
     * 向服务器申请取得免密协议号
     */
    public static void requestAgreement(final UmfOrder order, String productId, UmfHttpCallback listener, String params) {
        // Only tradeNo and merCustId come from the order. The productId argument is sent under
        // "pAgreementId", and the extra params string is handed to UmfHttpManager unchanged.
        Map paramMap = new HashMap();
        paramMap.put("tradeNo", order.tradeNo);
        paramMap.put("merCustId", order.merCustId);
        paramMap.put("pAgreementId", productId);

        // 发送http请求
        UmfHttpManager.request("500005", paramMap, listener, params);
    }

    /**
     * 通讯CA证书的验证
     */
    public static boolean verifyCertificate(String hexCert) {
        // Returns true only when the certificate parses, is valid at this moment and verifies
        // against the embedded CA key. Every failure, including malformed hex, is logged and ends
        // in false.
        try {
            // 取得证书编码对象
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // 生成证书
            Certificate cert = cf.generateCertificate(new ByteArrayInputStream(CryptoUtil.hexToBytes(hexCert)));
            // 验证证书有效期
            Date date = new Date();
            // Validity is checked before the signature, so an expired or not-yet-valid certificate
            // is rejected without building the CA key. checkValidity compares against the device
            // clock, so a device set to the wrong time can reject a good certificate.
            try {
                ((X509Certificate) cert).checkValidity(date);
                // CA证书没过期
                UmfLog.i("CaHelper", "CA证书OK");
            } catch (CertificateExpiredException e) {
                // CA证书已经过期
                UmfLog.i("CaHelper", "CA证书Expired");
                UmfLog.e("CaHelper", e.getMessage(), e);
                return false;
            } catch (CertificateNotYetValidException e) {
                // CA证书尚未生效
                UmfLog.i("CaHelper", "CA证书Too early");
                UmfLog.e("CaHelper", e.getMessage(), e);
                return false;
            }

            // 预制CA公钥中取得公钥
            String caHex = "3082027D308201E6020900C4C5D43E819F394D300D06092A864886F70D0101050500308182310B300906035504061302434E3110300E060355040813074265696A696E673110300E060355040713074265696A696E6731123010060355040A1309554D504159204C7464310E300C060355040B1305554D504159311530130603550403130C554D504159204D65722043413114301206092A864886F70D0109011605756D706179301E170D3135303932313131313031305A170D3235303931383131313031305A308182310B300906035504061302434E3110300E060355040813074265696A696E673110300E060355040713074265696A696E6731123010060355040A1309554D504159204C7464310E300C060355040B1305554D504159311530130603550403130C554D504159204D65722043413114301206092A864886F70D0109011605756D70617930819F300D06092A864886F70D010101050003818D0030818902818100D64FA9C2AB32FA3E168E4C84BFB4F04D8EB3B209836AEF18113A945539597546EAC32B220EED8B7968921ECDA093D82403CF435B64E86AC016CB6237BC9074E3AF90297C14DE6415AAF551D91BAE2FF80AC0A2C98A3C988E3EFA7BB03E661CC848CA6952F8F3ADBFCEF73330CB067A0CBFCBC786897380BCA8108CE8FC0DD6950203010001300D06092A864886F70D01010505000381810021EB208ADBCF38E378F6BC153DD55A6801407D26B11346090915B7CC899B2AA8C12EEB831E51A754B5BFD07AEEF07D9D2D9FFEE620B9A5D0F8B786419169812694B64524481410037B740885537E9A9C5E547FCA18637425EF18FAFB744033A475B24DE2839CCCB48F1010C54D4CB394FC29738AB72FCB7CBD4E18AE4D01D574";
            // cert.verify reports a mismatch by throwing, not by returning false. Reaching the
            // return below therefore means the signature matched, and any exception falls through
            // to the catches that return false.
            PublicKey publicKey = parsePublicKey(hexToStream(caHex));

            // 用预制CA公钥验证证书
            // 如果验证成功则说明该证书是由预制CA签发
            cert.verify(publicKey);
            return true;
        } catch (CertificateException e) {
            UmfLog.e("CaHelper", e.getMessage(), e);
        } catch (Exception e) {
            UmfLog.e("CaHelper", e.getMessage(), e);
        }
        return false;
    }

    /**
     * 转换Hex字符串到byte数组流
     */
    public static ByteArrayInputStream hexToStream(String hex) {
        // An odd-length string loses its last character. A non-hex pair makes hexToBytes throw
        // NumberFormatException, which is not caught here.
        return new ByteArrayInputStream(CryptoUtil.hexToBytes(hex));
    }

    /**
     * 保存字符串值到SharedPreferences
     */
    public static void savePreference(String key, String value) {
        // Writes to the private "UmfSdk" file that getPreference reads. commit writes
        // synchronously, and its boolean success result is ignored.
        SharedPreferences preference = UmfContext.getInstance().getSharedPreferences("UmfSdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取当前时间的字符串日期。例：格式为"yyyyMMdd"
     */
    public static String formatDate(String pattern) {
        // Uses the device's default locale and time zone, and an invalid pattern throws
        // IllegalArgumentException to the caller. With "yyyyMMdd" the result is always eight
        // digits.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }

    /**
     * 获取SharedPreferences值
     */
    public static String getPreference(String key) {
        SharedPreferences preference = UmfContext.getInstance().getSharedPreferences("UmfSdk", Context.MODE_PRIVATE);
        // A missing key and a stored empty string both come back as "", which is why callers such
        // as DeviceInfo test the result with TextUtils.isEmpty.
        if (preference.contains(key)) {
            return preference.getString(key, "");
        } else {
            return "";
        }
    }

    /**
     * 取得证书文件
     */
    public static File getCertFile(final String certName) {
        Context ctx = UmfContext.getInstance();
        // The directory is not created here. If it is missing, opening the stream in
        // saveCertificate throws, and that is logged as a save failure.
        return new File(ctx.getFilesDir() + File.separator + CodeConstants.CERT_DIR + File.separator + certName);
    }

    /**
     * 保存证书到内部存储
     */
    public void saveCertificate(String hexCert, String caId) {
        // 保存证书到内部存储

        File certFile = getCertFile("tx.cert.crt");

        FileOutputStream outStream = null;
        try {
            // Opening the stream truncates any existing file at this path before the hex is
            // decoded and written.
            outStream = new FileOutputStream(certFile);

            outStream.write(CryptoUtil.hexToBytes(hexCert));

            // 如果再保存过程中出现异常 则不会把caid也保存了
            savePreference("txcaid", caId);
            UmfLog.i("CaHelper", "保存敏感信息CA的id：" + caId);

            UmfLog.i("CaHelper", "CA证书保存成功 : " + certFile.getPath());
        } catch (Exception e) {
            UmfLog.e("CaHelper", e.getMessage(), e);

            UmfLog.i("CaHelper", "CA证书保存失败 : " + certFile.getPath());
        } finally {
            if (outStream != null) {
                IoUtils.close(outStream);
            }
        }
    }

    /**
     * 把输入流写入到输出流
     *
     * @param is 输入流
     * @param os 输出流
     * @throws IOException
     */
    public static long copyStream(InputStream is, OutputStream os)
            throws IOException {
        // Reads up to 1024 bytes at a time until read returns -1 and returns the total number of
        // bytes copied, so an empty input returns 0. Neither stream is flushed or closed; that
        // stays with the caller.
        int len = 0;
        long count = 0;
        byte[] buffer = new byte[1024];
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
            count += len;
        }
        return count;
    }
}
