package com.netease.game.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a raw key of 16, 24 or 32 bytes, and the hex text form of bytes.
 */
public class AES {

	public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
		return crypt(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decrypt(byte[] key, byte[] data) throws Exception {
		return crypt(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	/** "0aff" gives {0x0a, (byte) 0xff}. */
	public static byte[] toByte(String hex) {
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
