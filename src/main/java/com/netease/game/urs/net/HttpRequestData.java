/*
 * Describes one request for HttpEngine: URL, body bytes, GET or POST, gzip and app-format flags,
 * plus a session cookie that the engine updates from replies. Defaults are POST, no gzip, app
 * format and utf-8.
 */
package com.netease.game.urs.net;

public class HttpRequestData {
	/**
	 * Shared by every request; HttpEngine sends it as User-Agent when it is non-null.
	 */
	public static String userAgent = null;
	private String cookie;
	
	protected String encode = "utf-8";

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	protected  String url;
	protected  byte[] data;
	protected boolean get = false;
	protected boolean gzip = false;//标记是否请求gzip压缩的数据
	
	protected boolean appUrl = true;//缺省全部是匹配app包中的数据结构
	
	private boolean isKeep = false;
	
	public boolean isGzip() {
		return gzip;
	}

	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}

	public byte[] getData() {
		return data;
	}

	public boolean isAppUrl() {
		return appUrl;
	}

	public void setAppUrl(boolean appUrl) {
		this.appUrl = appUrl;
	}

	public void setKeepLive(boolean b){
		isKeep = b;
	}
	public boolean getKeepLive(){
		return isKeep;
	}
	public void setData(byte[] data) {
		this.data = data;
	}

	public boolean isGet() {
		return get;
	}

	public void setGet(boolean get) {
		this.get = get;
	}

	public void setCookie(String coo) {
		this.cookie = coo;
	}
	
	public String getCookie() {
		return cookie;
	}
	
	
	/**
	 * Returns an empty string whatever the flag.
	 */
	public String toString(boolean post){
		return "";
	}
}
