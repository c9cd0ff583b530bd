package com.netease.game.common.security;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Encryption of the secure request data ("data" param). The key is built from the shared secret
 * and the per-request stamp that travels with the data, so the server can rebuild it and decrypt.
 */
public class Security {

	/**
	 * The 24-byte DESede key: the UTF-8 bytes of seed + stamp, cut or zero-padded to 24 bytes.
	 */
	public static byte[] genCroptyKey(String seed, String stamp) {
		try {
			return Arrays.copyOf((seed + stamp).getBytes("UTF-8"), DESedeKeySpec.DES_EDE_KEY_LEN);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** algorithm is "DESede" (ECB, PKCS5 padding). Null on failure. */
	public static byte[] encrypt(byte[] data, byte[] key, String algorithm) {
		return crypt(Cipher.ENCRYPT_MODE, data, key, algorithm);
	}

	/** The reverse of encrypt, for the receiving side. Null on failure. */
	public static byte[] decrypt(byte[] data, byte[] key, String algorithm) {
		return crypt(Cipher.DECRYPT_MODE, data, key, algorithm);
	}

	private static byte[] crypt(int mode, byte[] data, byte[] key, String algorithm) {
		try {
			SecretKey secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(new DESedeKeySpec(key));
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(mode, secretKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
