/*
 * Symmetric AES-CBC helpers come in two families. The byte-array pair turns any key material into
 * a 16-byte AES key by taking its MD5 digest, and uses PKCS5 padding with one shared IV, so a
 * ciphertext from encrypt decrypts only with the same key bytes. The String pair takes the key and
 * IV as raw strings, zero-pads the plaintext itself, trades Base64 text, and strips that padding
 * again with trim on the way back. Failures in the byte pair become RuntimeException, while the
 * String pair returns null instead.
 */
package com.miralix.yaoweblibrary.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密
 */

public class AESYaoWebUtils {

	private static Charset UTF8_CHARSET = Charset.forName("utf-8");
	public static byte[] FIXED_B3_KEY = "FIXED_B3_KEY_PLACEHOLDER".getBytes(Charset.forName("utf-8"));
	/**
	 * Shared by both byte-array methods; CBC needs an IV of exactly one block, and this literal is
	 * 16 UTF-8 bytes.
	 */
	private static AlgorithmParameterSpec IV_PARAMETER_SPEC = new IvParameterSpec("uuvr-rdm-ahi-815".getBytes(UTF8_CHARSET));// 初始向量

	/**
	 * AES加密
	 * 
	 * @param key
	 *            密钥
	 * @param content
	 *            需要加密的内容
	 */
	public static byte[] encrypt(byte[] key, byte[] content) {
		// The whole encrypt path sits in one try, so failures in key derivation, provider lookup
		// or init all reach the same wrapper.
		try {
			// 返回密钥key计算出的MD5值
			SecretKeySpec secretKeySpec = new SecretKeySpec(encode(key, 16), "AES");
			// “算法/模式/补码方式”
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// 初始化。参数iv是针对CBC模式的加解密的初始向量，用于初始化CBC块
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IV_PARAMETER_SPEC);
			// 获取加密后密文
			byte[] result = cipher.doFinal(content);
			return result;
		} catch (Exception ex) {
			// Checked JCE exceptions are wrapped so callers need no throws clause; the cause stays
			// attached.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * AES解密
	 * 
	 * @param key
	 *            密钥
	 * @param content
	 *            需要解密的内容
	 */
	public static byte[] decrypt(byte[] key, byte[] content) {
		try {
			// encode(key, 16) hands back the full MD5 digest, because MD5 is always 16 bytes, so
			// this is AES-128 for key material of any length; a null digest makes SecretKeySpec
			// throw, which ends in the RuntimeException below.
			SecretKeySpec secretKeySpec = new SecretKeySpec(encode(key, 16), "AES");
			// “算法/模式/补码方式”
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// 初始化。参数iv是针对CBC模式的加解密的初始向量，用于初始化CBC块
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IV_PARAMETER_SPEC);
			// 获取解密后明文
			byte[] decryptBytes = cipher.doFinal(content);
			return decryptBytes;
		} catch (Exception ex) {
			// A wrong key or truncated ciphertext usually fails the PKCS5 padding check in doFinal
			// and lands here.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * md5计算
	 */
	public static final byte[] encode(byte[] input) {
		byte[] resultBytes = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input);
			// 需要返回的结果
			resultBytes = md.digest();
		} catch (Exception ex) {
			// When MD5 is unavailable the result is null, and encode(input, subLen) passes that
			// null on.
			resultBytes = null;
		}

		return resultBytes;
	}

	/**
	 * Returns at most subLen leading bytes of the MD5 digest. Example: subLen 8 copies the first 8
	 * bytes, while subLen 16 or more returns the 16-byte digest array itself, not a copy.
	 */
	public static final byte[] encode(byte[] input, int subLen) {
		byte[] resultByteMd5 = encode(input);
		byte[] resultCopy = null;
		if (resultByteMd5 != null) {
			if (resultByteMd5.length > subLen) {
				// 截取前 subLen 个字节
				resultCopy = new byte[subLen];
				System.arraycopy(resultByteMd5, 0, resultCopy, 0, subLen);
			} else {
				resultCopy = resultByteMd5;
			}
		}
		return resultCopy;
	}

	/**
	 * 加密,使用AES算法
	 * 
	 * @param cleartext
	 *            明文
	 * @return Base64编码的密文
	 * @throws Exception
	 */
	public static String encrypt(String cleartext, String key, String iv) throws Exception {
		String result = null;

		try {
			LogUtil.i("Capture", "iv en :" + iv);

			// NoPadding accepts only whole blocks, which is why the plaintext is padded by hand
			// below.
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();

			byte[] dataBytes = cleartext.getBytes();
			int plaintextLength = dataBytes.length;
			if (plaintextLength % blockSize != 0) {
				// Rounds up to the next block. Example: 20 bytes with blockSize 16 gives 20 + (16
				// - 4) = 32, and an exact 16 stays 16 with no extra block.
				plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
			}

			// A new array is all zero bytes, so the copied text is followed by zero padding.
			byte[] plaintext = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
			// getBytes uses the platform default charset; the key must come to 16, 24 or 32 bytes
			// and the IV to 16, or init throws and the method returns null.
			SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			byte[] encrypted = cipher.doFinal(plaintext);

			result = new String(Base64.encode(encrypted, Base64.DEFAULT));
		} catch (Exception e) {
			// Every failure is swallowed here, so null is the only error signal despite the throws
			// clause.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解密,使用AES算法
	 * 
	 * @param encrypted
	 *            base64编码密文
	 * @param key
	 *            密钥
	 * @return 明文
	 * @throws Exception
	 */
	public static String desEncrypt(String encrypted, String key, String iv) throws Exception {
		String result = null;

		try {
			LogUtil.i("Capture", "iv des:" + iv);

			// The decoded ciphertext must be a whole number of 16-byte blocks, since NoPadding is
			// used.
			byte[] encrypted1 = Base64.decode(encrypted, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

			byte[] original = cipher.doFinal(encrypted1);
			// trim drops the trailing zero bytes added by encrypt, because U+0000 is below the
			// space character, but it also strips any leading or trailing whitespace the original
			// text had.
			result = new String(original).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
