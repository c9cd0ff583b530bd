package com.netease.game.common.types;

/**
 * Stored version details; kept as JSON.
 */
public class VersionHelper {
}
