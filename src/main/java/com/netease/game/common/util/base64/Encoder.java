package com.netease.game.common.util.base64;

/**
 * Provides the highest level of abstraction for Encoders.
 * This is the sister interface of {@link Decoder}.  Every implementation of
 * the Encoder interface uses a method named encode.
 */
public interface Encoder {
    /**
     * Encode an Object using the Encoder. Note that the Encoders
     * need not be sister of a given Decoder. Each implementation of
     * Encoder is free to choose the object type it expects to encode,
     * which may or may not be the logical opposite from the type that
     * the matching Decoder expects.
     *
     * @param object
     *        Object to encode
     * @return An encoded object
     * @throws EncoderException
     *         An encoder should throw an encoder exception when the given object
     *         cannot be encoded. For example, if the given Object is not of the
     *         expected type.
     */
    Object encode(Object object) throws EncoderException;

}
