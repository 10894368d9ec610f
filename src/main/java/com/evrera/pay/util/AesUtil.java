/*
 * Makes a fresh random text key per call and turns text into cipher text and back with it. Key and
 * text both become GBK bytes, so the 16 ASCII key characters give a 16-byte key. encrypt returns
 * hex, while decrypt takes raw bytes, so the caller converts hex before decrypting.
 */
package com.evrera.pay.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) with a 16-character key; text is GBK, cipher text upper-case hex.
 */
public final class AesUtil {

    /**
     * 62 letters and digits, each one byte in GBK, so a 16-character key is always 16 bytes.
     */
    private static final String KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private AesUtil() {
    }

    /**
     * A random key of 16 letters and digits (it travels as text, joined with "|").
     */
    public static String generateKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("GBK"), "AES"));
        // PKCS5 pads to whole 16-byte blocks, so 20 bytes of text become 32 cipher bytes and 64
        // hex characters, while exactly 16 bytes gain a full extra block.
        return CryptoUtil.bytesToHex(cipher.doFinal(data.getBytes("GBK")));
    }

    public static String decrypt(String key, byte[] data) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("GBK"), "AES"));
        return new String(cipher.doFinal(data), "GBK");
    }
}
