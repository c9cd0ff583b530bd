package com.netease.game.common.types;

/**
 * A banner of the game hall.
 */
public class HallBannerData {
}
