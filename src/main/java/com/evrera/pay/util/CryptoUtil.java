/*
 * Stateless hex, hashing and RSA helpers shared across the SDK. Digests and ciphertext are
 * rendered as uppercase hex through the HEX_DIGITS table, and hexToBytes reverses that to turn
 * embedded or received certificates back into bytes. encryptWithCaKey ties this class to CaHelper:
 * it loads the communication public key on each call and RSA-encrypts GBK-encoded text with it.
 * Failures are logged and reported through the return value, either null or an empty string,
 * rather than thrown.
 */
package com.evrera.pay.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Random;

import javax.crypto.Cipher;

public class CryptoUtil {

    private static final String TAG = CryptoUtil.class.getSimpleName();
    /**
     * Uppercase digits, so every hex string produced here uses A-F.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'};

    private CryptoUtil() {
    }

    /**
     * 生成随机数字串，长度固定为16位
     */
    public static String randomDigits(int n) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();
        // Always produces exactly 16 characters, each an independent digit 0-9 from a new unseeded
        // Random.
        for (int i = 0; i < 16; i++) {
            buffer.append(random.nextInt(10) + "");
        }
        return buffer.toString();
    }

    /**
     * 字符串的MD5摘要
     */
    public static String md5Hex(String md5Source) {
        String md5Pnri = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // Each char is narrowed to its low 8 bits, so ASCII text hashes as its ASCII bytes.
            // The result is 32 hex characters, or null if hashing fails.
            char[] chars = md5Source.toCharArray();
            byte[] bytes = new byte[chars.length];

            for (int i = 0; i < chars.length; i++) {
                bytes[i] = (byte) chars[i];
            }

            md5Pnri = bytesToHex(md5.digest(bytes));
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }

        return md5Pnri;
    }

    /**
     * 用管道符拼接3个字段
     */
    static public String joinFields(String field1, String field2, String field3) {
        // Null arguments appear as the text "null"; for example ("A", "B", "C") gives "A|B|C".
        return field1 + "|" + field2 + "|" + field3;
    }

    /**
     * 用公钥加密
     */
    public static String rsaEncrypt(String data, PublicKey publicKey) {
        String encrypted = null;
        try {
            // PKCS#1 v1.5 padding accepts at most the key length in bytes minus 11, so longer GBK
            // text makes doFinal throw. Any failure, including a null key, returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] result = cipher.doFinal(data.getBytes("GBK"));
            encrypted = bytesToHex(result);
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return encrypted;
    }

    /**
     * 二进制数据转成16进制
     */
    public static final String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length << 1);

        for (int i = 0; i < bytes.length; i++) {
            // bytes[i] is sign-extended to int, and the mask keeps a single nibble. For the byte
            // 0xAF (-81), the high nibble 0xA and the low nibble 0xF give "AF".
            buffer.append(HEX_DIGITS[(bytes[i] >>> 4) & 0xf]);
            buffer.append(HEX_DIGITS[bytes[i] & 0xf]);
        }

        return buffer.toString();
    }

    /**
     * 字符串的sha1摘要
     */
    public static String sha1Hex(String src) {
        try {
            // Returns 40 uppercase hex characters, or "" when SHA-1 or GBK is unavailable, whereas
            // md5Hex returns null on failure.
            MessageDigest md5 = MessageDigest.getInstance("SHA-1");

            md5.update(src.getBytes("GBK"));

            return bytesToHexDigits(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            UmfLog.e(TAG, e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return "";
    }

    /**
     * 二进制数组转换成hex
     */
    public static String bytesToHexDigits(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length << 1);
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(HEX_DIGITS[(bytes[i] >>> 4) & 0xf]);
            buffer.append(HEX_DIGITS[bytes[i] & 0xf]);
        }

        return buffer.toString();
    }

    /**
     * 16进制数据转换成二进制数组
     */
    public static final byte[] hexToBytes(String hex) {
        // Parses two characters per byte and accepts either case. "FF" parses to 255 and narrows
        // to -1, and a trailing odd character is ignored because the length is halved with integer
        // division.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 使用CA公钥加密
     */
    public static String encryptWithCaKey(String data) {
        // Reads the certificate again on every call, and a null key from loadPublicKey makes
        // rsaEncrypt return null.
        PublicKey publicKey = CaHelper.loadPublicKey();
        return rsaEncrypt(data, publicKey);
    }
}
