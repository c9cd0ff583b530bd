package com.netease.game.common.types;

/**
 * Values shared with the server.
 */
public class Constants {
	/** Shared secret for the secure request data key (Security.genCroptyKey); the server holds the same. */
	public static String ecodeStr = "lottery-shared-secret";
}
