/*
 * Checks that Security.encrypt with the key from genCroptyKey gives the same bytes as a standard
 * DESede/ECB/PKCS5Padding cipher keyed from Constants.ecodeStr plus the stamp, and that
 * Security.decrypt turns the Base64 text back into the data.
 */
package com.netease.game.common.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import com.netease.game.common.types.Constants;
import com.netease.game.common.util.base64.Base64;

public class SecurityTest {

	/** The login data as LoginTools/LoginRequest send it: DESede with the key from secret + stamp. */
	@Test
	public void loginDataIsDesedeWithKeyFromSecretAndStamp() throws Exception {
		String stamp = "123456789012";
		byte[] data = "ursAppId=app&accountToken=tok&accountId=user@example.com".getBytes(StandardCharsets.UTF_8);

		String sent = Base64.encodeBase64String(
				Security.encrypt(data, Security.genCroptyKey(Constants.ecodeStr, stamp), "DESede"));

		// DESede takes a 24-byte key; copyOf cuts the UTF-8 bytes of secret plus stamp to 24 or
		// pads a shorter array with zero bytes.
		byte[] key = Arrays.copyOf((Constants.ecodeStr + stamp).getBytes(StandardCharsets.UTF_8), 24);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
		assertEquals(java.util.Base64.getEncoder().encodeToString(cipher.doFinal(data)), sent);

		assertArrayEquals(data, Security.decrypt(Base64.decodeBase64(sent),
				Security.genCroptyKey(Constants.ecodeStr, stamp), "DESede"));
	}
}
