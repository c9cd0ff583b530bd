package com.netease.game.common.util.base64;

/**
 * Thrown by the Decoder interfaces of this package when the input cannot be decoded.
 */
public class DecoderException extends Exception {
}
