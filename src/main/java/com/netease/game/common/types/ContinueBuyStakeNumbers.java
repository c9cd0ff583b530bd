package com.netease.game.common.types;

/**
 * The stakes of an order to buy again.
 */
public class ContinueBuyStakeNumbers {
}
