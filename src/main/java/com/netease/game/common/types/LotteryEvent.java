package com.netease.game.common.types;

/**
 * A user event queued for upload.
 */
public class LotteryEvent {
}
