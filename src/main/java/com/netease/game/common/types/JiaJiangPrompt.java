package com.netease.game.common.types;

/**
 * The extra-prize (加奖) prompt of a response.
 */
public class JiaJiangPrompt {
}
