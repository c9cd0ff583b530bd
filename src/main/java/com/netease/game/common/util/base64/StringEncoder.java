package com.netease.game.common.util.base64;

/**
 * Defines common encoding methods for String encoders.
 *
 */
public interface StringEncoder extends Encoder {

    /**
     * Encodes a String and returns a String.
     * @param pString a String object to encode
     * @return A String
     * @throws EncoderException An encoder exception is
     *  thrown if the encoder experiences a failure
     *  condition during the encoding process.
     */
    String encode(String pString) throws EncoderException;
}
