/*
 * Answer adding a single nickName string to the shared result code and description.
 */
package com.netease.game.common.model.json;

public class RandomNickNameJson extends BaseModelJson {
	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
