package com.netease.game.common.util.base64;

/**
 * Defines common decoding methods for String decoders.
 *
 */
public interface StringDecoder extends Decoder {

    /**
     * Decodes a String and returns a String.
     * @param pString the String to decode
     * @return the decoded String
     * @throws DecoderException A decoder exception is thrown
     *  if a Decoder encounters a failure condition during the
     *  decode process.
     */
    String decode(String pString) throws DecoderException;
}
