/*
 * Encrypts and decrypts bytes with Triple DES under a fixed key built from PASSWORD_CRYPT_KEY,
 * returning null instead of throwing when anything fails.
 */
package com.talroro.utilitys.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <b>类描述：</b>3Des加密<br/>
 * <p>
 *
 */
public class NPDES3Utils {
	private static final String Algorithm   											= "DESede"; 	//定义 加密算法
	private static final String PASSWORD_CRYPT_KEY 										= "YOUR_CRYPT_KEY"; //加密密钥因子

	/**
	 * 加密方法.
	 *
	 * @param src 明文
	 * @return byte[] 密文 byte数组
	 */
	public static byte[] encryptMode(byte[] src)
	{
		try
		{
			// The key is rebuilt from the same constant on every call, so encryptMode and
			// decryptMode always use identical key bytes.
			SecretKey deskey = new SecretKeySpec(build3DesKey(PASSWORD_CRYPT_KEY), Algorithm); //生成密钥
			Cipher c1 = Cipher.getInstance(Algorithm); //实例化负责加密/解密的Cipher工具类
			c1.init(Cipher.ENCRYPT_MODE, deskey); 			//初始化为加密模式
			return c1.doFinal(src);
		}
		catch (NoSuchAlgorithmException e1)
		{
			e1.printStackTrace();
		}
		catch (NoSuchPaddingException e2)
		{
			e2.printStackTrace();
		}
		catch (Exception e3)
		{
			e3.printStackTrace();
		}
		// Every caught failure ends here, so callers must check the result for null.
		return null;
	}

	/**
	 * 解密函数.
	 *
	 * @param src 密文
	 * @return byte[] 明文 byte数组
	 */
	public static byte[] decryptMode(byte[] src)
	{
		try
		{
			SecretKey deskey = new SecretKeySpec(build3DesKey(PASSWORD_CRYPT_KEY), Algorithm);
			Cipher c1 = Cipher.getInstance(Algorithm);
			c1.init(Cipher.DECRYPT_MODE, deskey);   // 初始化为解密模式
			return c1.doFinal(src);
		}
		catch (NoSuchAlgorithmException e1)
		{
			e1.printStackTrace();
		}
		catch (NoSuchPaddingException e2)
		{
			e2.printStackTrace();
		}
		catch (Exception e3)
		{
			e3.printStackTrace();
		}

		return null;
	}

	/**
	 * <b>方法描述：</b>根据字符串生成密钥byte数组<br/>
	 * <p>
	 * 
	 */
	public static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
		// Copies the UTF-8 bytes into a zero-filled 24-byte array: a 10-byte string fills bytes 0
		// to 9 and leaves bytes 10 to 23 zero, while a 30-byte string keeps only its first 24.
		byte[] key = new byte[24]; // 声明一个24字节的数组，默认里面都是0
		byte[] temp = keyStr.getBytes("UTF-8"); // 将字符串转成字节数组

		/*	执行数组拷贝
		 	System.arraycopy(源数组，从源数组哪里开始拷贝，目标数组，拷贝多少位)
		 */
		if (key.length > temp.length) {
			// 如果temp不够24字节，则拷贝temp数组整个长度的内容到key数组中
			System.arraycopy(temp, 0, key, 0, temp.length);
		} else {
			// 否则拷贝temp数组前24个字节的内容到key数组中
			System.arraycopy(temp, 0, key, 0, key.length);
		}
		return key;
	}

}
