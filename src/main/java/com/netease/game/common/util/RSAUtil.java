package com.netease.game.common.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import com.netease.game.common.util.base64.Base64;

/**
 * Encrypts a secret (the register password) with the server's RSA public key; the server holds the
 * private key. Output is Base64 text.
 */
public class RSAUtil {

	/** X.509 public key, Base64. */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDLoks9yY4ZJKsebzfuD+j2+xuT4VgJkZ9kE/66r87/iB/GLHs5h6C/V8RuRplq/KBvFs5sfgge+nh6RQ8l17XF0IyUlH007BCCOQOUcY43WaTfoPRJxwQCbw8geVGOoOVlkNgp0j6ivx8tYTV8qc8oYywKNJ9jTX8RfA0ReIY4uQIDAQAB";

	public static String getEncryptText(String plain) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decodeBase64(PUBLIC_KEY)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeBase64String(cipher.doFinal(plain.getBytes("UTF-8")));
	}
}
