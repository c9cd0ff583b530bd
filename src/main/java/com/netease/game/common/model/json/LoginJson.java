/*
 * Bean filled from the login answer by property name through its getter/setter pairs. A key
 * missing from the answer leaves its field null. A key the class lacks is skipped, because the
 * serializer ignores unknown properties.
 */
package com.netease.game.common.model.json;

/**
 * Answer of the game login. All values are kept as text, as the callers pass them on to Lua.
 */
public class LoginJson extends BaseModelJson {
	private String avatarUrl;
	/**
	 * Counts such as this stay strings, so a value like "1200" is never parsed here, and any
	 * format the server sends passes through unchanged.
	 */
	private String coinNum;
	private String diamondNum;
	private String expLevel;
	private String gender;
	/**
	 * Flags like this one, isFirstLogin and isNewUser are text too. Callers must compare the
	 * strings themselves, since nothing here turns them into booleans.
	 */
	private String isCaipiaoUser;
	private String isFirstLogin;
	private String newMsg;
	private String nickName;
	private String userId;
	/**
	 * This value comes straight from the answer and is stored as it is; this class does not check
	 * or refresh it.
	 */
	private String userToken;
	private String vipLevel;
	private String isNewUser;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getDiamondNum() {
		return diamondNum;
	}

	public void setDiamondNum(String diamondNum) {
		this.diamondNum = diamondNum;
	}

	public String getExpLevel() {
		return expLevel;
	}

	public void setExpLevel(String expLevel) {
		this.expLevel = expLevel;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIsCaipiaoUser() {
		return isCaipiaoUser;
	}

	public void setIsCaipiaoUser(String isCaipiaoUser) {
		this.isCaipiaoUser = isCaipiaoUser;
	}

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public String getNewMsg() {
		return newMsg;
	}

	public void setNewMsg(String newMsg) {
		this.newMsg = newMsg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getIsNewUser() {
		return isNewUser;
	}

	public void setIsNewUser(String isNewUser) {
		this.isNewUser = isNewUser;
	}
}
