package stubserver;

import com.evrera.pay.http.UrlQueryParser;
import com.evrera.pay.util.AesUtil;
import com.evrera.pay.util.CryptoUtil;
import com.evrera.pay.util.MyJson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.x509.X509V1CertificateGenerator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the UMF payment (billing) server that com.evrera.pay posts to (setting
 * umf_pay_server_url in res/values/pay.xml), and for FeiFan's web cashier page. A plain JDK HTTP
 * server on loopback, started by the tests that need it. It speaks the SDK's format with its own
 * RSA key: a test installs its certificate in the SDK ({@link #certificateHex()}, through
 * CaHelper.saveCertificate as the SDK keeps a certificate the server sends, under id
 * {@link #CERT_ID}). Every call is answered "unpaid" (retCode {@link #UNPAID}); only a test's own
 * call to {@link #answer} makes one funCode succeed with the given body. A request it cannot
 * decrypt or verify gets an unsigned answer, which the SDK rejects.
 */
public final class PayServer {

    public static final String CERT_ID = "pay-server-stand-in";

    public static final String UNPAID = "0100";

    private static final Map<String, Map<String, Object>> answers = new ConcurrentHashMap<String, Map<String, Object>>();
    private static KeyPair keys;
    private static String certificateHex;
    private static HttpServer server;

    private PayServer() {
    }

    public static synchronized void start(int port) throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
            X500Principal name = new X500Principal("CN=" + CERT_ID);
            X509V1CertificateGenerator certificate = new X509V1CertificateGenerator();
            certificate.setSerialNumber(BigInteger.ONE);
            certificate.setIssuerDN(name);
            certificate.setSubjectDN(name);
            certificate.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
            certificate.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
            certificate.setPublicKey(keys.getPublic());
            certificate.setSignatureAlgorithm("SHA256withRSA");
            certificateHex = CryptoUtil.bytesToHex(certificate.generate(keys.getPrivate()).getEncoded());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String reply = exchange.getRequestURI().getPath().endsWith("/cashier") ? CASHIER
                            : answerCall(exchange.getRequestHeaders(), read(exchange.getRequestBody()));
                    byte[] bytes = reply.getBytes("GBK");
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=GBK");
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        answers.clear();
    }

    /**
     * Makes calls of this funCode succeed (retCode 0000) with this body, until stop().
     */
    public static void answer(String funCode, Map<String, Object> body) {
        answers.put(funCode, body);
    }

    public static String certificateHex() {
        return certificateHex;
    }

    private static String answerCall(Headers headers, String body) throws Exception {
        try {
            String keyId = headers.getFirst("keyId");
            if (!CERT_ID.equals(keyId)) {
                throw new GeneralSecurityException("unknown keyId " + keyId);
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String key = new String(rsa.doFinal(CryptoUtil.hexToBytes(headers.getFirst("ssfe"))), "GBK");
            String signed = keyId + key + aes(key, headers.getFirst("equInfo")) + aes(key, headers.getFirst("safeChick"))
                    + aes(key, headers.getFirst("randomNum"));
            if (!CryptoUtil.sha1Hex(signed).equalsIgnoreCase(aes(key, headers.getFirst("sign")))) {
                throw new GeneralSecurityException("bad sign");
            }
            Map<String, String[]> params = new HashMap<String, String[]>();
            UrlQueryParser.parseQuery(params, aes(key, body.substring(body.indexOf('=') + 1)), "GBK");
            Map<String, Object> answer = answers.get(params.get("funCode")[0]);
            String data = AesUtil.encrypt(MyJson.mapToString(answer == null ? new HashMap() : answer), key);
            String randomNum = CryptoUtil.randomDigits(16);
            Map<String, Object> reply = new HashMap<String, Object>();
            reply.put("retCode", hex(answer == null ? UNPAID : "0000"));
            reply.put("retMsg", hex(answer == null ? "订单未支付" : "成功"));
            reply.put("body", data);
            reply.put("randomNum", randomNum);
            reply.put("sign", AesUtil.encrypt(CryptoUtil.sha1Hex(data + randomNum), key));
            return MyJson.mapToString(reply);
        } catch (GeneralSecurityException e) {
            Map<String, Object> reply = new HashMap<String, Object>();
            reply.put("retCode", hex("0400"));
            reply.put("retMsg", hex(String.valueOf(e.getMessage())));
            return MyJson.mapToString(reply);
        }
    }

    private static String aes(String key, String hex) throws Exception {
        return AesUtil.decrypt(key, CryptoUtil.hexToBytes(hex));
    }

    private static String hex(String text) throws Exception {
        return CryptoUtil.bytesToHex(text.getBytes("GBK"));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("GBK");
    }

    /**
     * FeiFan's cashier: the order stays unpaid, so the page reports result 300 to the SDK.
     */
    private static final String CASHIER = "<html><body><script>"
            + "window._jsBridge.sendMessage(JSON.stringify({functionName:'payResult',"
            + "params:{resultCode:'300',resultMessage:'unpaid'}}));"
            + "</script></body></html>";
}
