/*
 * Plain holder for an image folder: its name, its image items and their count.
 */
package com.netease.game.common.image;

import java.util.List;

public class ImageAlbumEntity {
	public List<ImageItemEntity> imageList;// 文件夹下ImageItem
	public int count = 0;// 包含的图片的个数
	public String bucketName;// 文件夹名字
}
