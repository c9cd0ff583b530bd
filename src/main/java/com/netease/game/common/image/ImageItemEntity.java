/*
 * Serializable holder for one image: its local path, id, thumbnail path and selection state.
 */
package com.netease.game.common.image;

import java.io.Serializable;

/** 图像实体类 */
public class ImageItemEntity implements Serializable {

	public String imagePath = null;//缩略图或原图的本地路径
	public String imageId; // 真实图id
	public boolean isSelected = false;
	public String thumbnailPath;

	public ImageItemEntity() {

	}
}
