package com.talroro.utilitys.encrypt;

import android.annotation.SuppressLint;
import android.os.Build;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <b>类描述：</b>AES加密机制<br/>
 * <p>
 *
 */
@SuppressLint("TrulyRandom")
public class NPAESUtil {

	private static final String HEX = "0123456789ABCDEF";
	private static final int JELLY_BEAN_4_2 = 17;

	/**
	 * <b>方法描述：</b>AES加密<br/>
	 * <p>
	 *
	 * @param key 密钥
	 * @param clear 需要加密的字符串
	 * @return 加密后的16进制字符串
	 * @throws Exception
	 */
	public static String encrypt(String key, String clear) throws Exception {
		byte[] rawKey = getRawKey(key.getBytes());
		byte[] result = encrypt(rawKey, clear.getBytes());
		return toHex(result);
	}

	/**
	 * <b>方法描述：</b>AES解密<br/>
	 * <p>
	 *
	 * @param key 密钥
	 * @param encrypted 需要解密的16进制字符串
	 * @return 解密后的字符串
	 * @throws Exception
	 */
	public static String decrypt(String key, String encrypted) throws Exception {
		byte[] rawKey = getRawKey(key.getBytes());
		byte[] enc = toByte(encrypted);
		byte[] result = decrypt(rawKey, enc);
		return new String(result);
	}

	/**
	 * <b>方法描述：</b>根据种子获取key的字节数组<br/>
	 * <p>
	 *
	 * @param seed 种子
	 * @return 获取key的字节数组
	 * @throws Exception
	 */
	@SuppressLint("TrulyRandom")
	private static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		SecureRandom sr = null;
		if (Build.VERSION.SDK_INT >= JELLY_BEAN_4_2) {
			sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} else {
			sr = SecureRandom.getInstance("SHA1PRNG");
		}
		sr.setSeed(seed);
		keyGen.init(256, sr);
		SecretKey key = keyGen.generateKey();
		return key.getEncoded();
	}

	/**
	 * <b>方法描述：</b>获取加密的字节数组<br/>
	 * <p>
	 *
	 * @param raw key的字节数组
	 * @param clear 要加密的字节数组
	 * @return 加密后的字节数组
	 * @throws Exception
	 */
	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}
	/**
	 * <b>方法描述：</b>获取解密的字节数组<br/>
	 * <p>
	 *
	 * @param raw key的字节数组
	 * @param encrypted 要解密的字节数组
	 * @return 解密后的字节数组
	 * @throws Exception
	 */
	private static byte[] decrypt(byte[] raw, byte[] encrypted)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	/**
	 * <b>方法描述：</b>字符串转换为16进制字符串<br/>
	 * <p>
	 *
	 * @param str 需要转换的字符串
	 * @return 转换后的16进制字符串
	 */
	public static String toHex(String str) {
		return toHex( str.getBytes() );
	}

	/**
	 * <b>方法描述：</b>16进制字符串转换为字符串<br/>
	 * <p>
	 *
	 * @param hexString 需要转换的16进制字符串
	 * @return 转换后的字符串
	 */
	public static String fromHex( String hexString)
	{
		return new String( toByte( hexString ));
	}

	/**
	 * <b>方法描述：</b>16进制字符串转换为字节数组<br/>
	 * <p>
	 *
	 * @param hexString 需要转换的16进制字符串
	 * @return 转换后字节数组
	 */
	public static byte[] toByte(String hexString) {
		int len = hexString.length()/2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
		return result;
	}

	/**
	 * <b>方法描述：</b>字节数组转换成为16进制字符串<br/>
	 * <p>
	 *
	 * @param buf 需要转换的字节数组
	 * @return 转换后的16进制字符串
	 */
	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2*buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	/**
	 * <b>方法描述：</b>追加一个字节的16进制形式<br/>
	 * <p>
	 *
	 * @param sb 目标缓冲区
	 * @param b 要转换的字节
	 */
	private static void appendHex(StringBuffer sb, byte b) {
		sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
	}
}
