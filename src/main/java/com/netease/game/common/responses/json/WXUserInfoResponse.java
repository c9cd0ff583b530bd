/*
 * Holds the profile fields of the answer next to userinfo. Because userinfo keeps the whole text,
 * callers can still read keys that have no field of their own here. Every field is a String that
 * stays null until its setter runs.
 */
package com.netease.game.common.responses.json;

import com.netease.game.common.responses.LotteryResponse;

/**
 * WeChat sns/userinfo answer; userinfo keeps the raw JSON (set by WXUserInfoParser).
 */
public class WXUserInfoResponse extends LotteryResponse {
	private String nickname;
	/**
	 * Kept as the string the answer gave; nothing here maps it to a number or label.
	 */
	private String sex;
	private String headimgurl;
	private String errcode;
	private String errmsg;
	/**
	 * The whole answer text, separate from the single fields above; setting one does not change
	 * the others.
	 */
	private String userinfo;

	public WXUserInfoResponse() {
		super(RESPONSE_WX_USER_INFO);
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public String getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(String userinfo) {
		this.userinfo = userinfo;
	}
}
