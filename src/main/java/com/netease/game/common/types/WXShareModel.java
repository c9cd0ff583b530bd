/*
 * Carries the content of a WeChat share: title, text, link, picture file, logo link or local icon
 * id, a transaction string, a native link and a description for the circle share. It only stores
 * values for other code to read.
 */
package com.netease.game.common.types;

/**
 * 微信分享的内容
 */
public class WXShareModel {

	private String picFile;
	private String title;
	private String content;
	private String url;
	private String transaction;

	private String logoUrl;

	private String nativeUrl;
	private String circleShareDesc;
	public String getPicFile() {
		return picFile;
	}

	public void setPicFile(String picFile) {
		this.picFile = picFile;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Stays -1 until setLocalIconId is called.
	 */
	private int localIconId = -1;

	public int getLocalIconId() {
		return localIconId;
	}
	/**
	 * 本地图片资源id
	 */
	public void setLocalIconId(int localIconId) {
		this.localIconId = localIconId;
	}

	public String getTransaction() {
		return transaction;
	}

	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getNativeUrl() {
		return nativeUrl;
	}

	public void setNativeUrl(String nativeUrl) {
		this.nativeUrl = nativeUrl;
	}

	public String getCircleShareDesc(){
		return circleShareDesc;
	}
	public void setCircleShareDesc(String desc){
		this.circleShareDesc =desc;
	}
	
}
