/*
 * Holds the user's login name, id, nick name and mobile number, each a String with a plain getter
 * and setter and no checks, so a null passes straight through.
 */
package com.netease.game.common.types;

/**
 * The user's account details (user_info.html).
 */
public class UserInfo {
	private String name;
	private String id;
	private String nickName;
	private String mobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
