/*
 * Turns a string into Base64 DES-CBC ciphertext and back, using the bytes of the key string both
 * as the DES key and as the initialization vector, so the same key string must be passed to both
 * methods.
 */
package com.miralix.baselibs.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 公共加解密方法
 **/
public class Encrypt {
    /**
     * DES加解密，密钥同时用作IV
     */
    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec keySpec = new DESKeySpec(encryptKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key key = keyFactory.generateSecret(keySpec);
        // DES-CBC needs an IV of exactly 8 bytes, so a key string that does not encode to 8 bytes
        // makes init throw.
        IvParameterSpec iv = new IvParameterSpec(encryptKey.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encryptData = cipher.doFinal(encryptString.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 on one line, matching the NO_WRAP decode in decryptDES.
        return new String(Base64.encodeToString(encryptData, Base64.NO_WRAP));
    }

    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(decryptKey.getBytes());
        SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // Malformed Base64, a different key or bad padding raise an exception here, which goes to
        // the caller.
        byte[] decryptData = cipher.doFinal(Base64.decode(decryptString.getBytes("UTF-8"), Base64.NO_WRAP));
        return new String(decryptData);
    }
}
