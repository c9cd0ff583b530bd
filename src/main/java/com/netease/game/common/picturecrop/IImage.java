package com.netease.game.common.picturecrop;

/**
 * One image of an IImageList.
 */
public interface IImage {
}
