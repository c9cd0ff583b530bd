package com.netease.game.common.types;

/**
 * The follow (multi-period) settings of a game (getFollowPeriods.html); kept as the server sends it.
 */
public class FollowPeriod {
}
