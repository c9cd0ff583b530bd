package com.netease.game.common.util.base64;

/**
 * Standard-alphabet Base64 without line breaks. Null in gives null out.
 */
public class Base64 implements BinaryEncoder, BinaryDecoder {

	public static String encodeBase64String(byte[] data) {
		return data == null ? null : java.util.Base64.getEncoder().encodeToString(data);
	}

	/** Decodes Base64 text; MIME line breaks are allowed. */
	public static byte[] decodeBase64(String text) {
		return text == null ? null : java.util.Base64.getMimeDecoder().decode(text);
	}

	public byte[] encode(byte[] data) {
		return data == null ? null : java.util.Base64.getEncoder().encode(data);
	}

	public byte[] decode(byte[] data) throws DecoderException {
		try {
			return data == null ? null : java.util.Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new DecoderException(e.getMessage(), e);
		}
	}

	public Object encode(Object object) throws EncoderException {
		if (!(object instanceof byte[])) {
			throw new EncoderException("Parameter supplied to Base64 encode is not a byte[]");
		}
		return encode((byte[]) object);
	}

	public Object decode(Object object) throws DecoderException {
		if (object instanceof String) {
			return decode(((String) object).getBytes());
		}
		if (!(object instanceof byte[])) {
			throw new DecoderException("Parameter supplied to Base64 decode is not a byte[] or a String");
		}
		return decode((byte[]) object);
	}
}
