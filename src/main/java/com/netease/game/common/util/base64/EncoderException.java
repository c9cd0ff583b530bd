package com.netease.game.common.util.base64;

/**
 * Thrown by the Encoder interfaces of this package when the input cannot be encoded.
 */
public class EncoderException extends Exception {
}
