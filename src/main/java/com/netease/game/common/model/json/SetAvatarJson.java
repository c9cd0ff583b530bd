/*
 * Carries one avatar url string as a JSON model that extends BaseModelJson.
 */
package com.netease.game.common.model.json;

public class SetAvatarJson extends BaseModelJson {
	private String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
