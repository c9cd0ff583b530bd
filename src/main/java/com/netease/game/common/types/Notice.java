package com.netease.game.common.types;

import android.text.TextUtils;

import com.netease.game.common.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Notice {
	
	/**
	 * Type codes checked in setType. Any other value leaves uri as it was.
	 */
	public static int TYPE_NOAMRL = 0;
	public static int TYPE_AWARD_NO = 2;
	public static int TYPE_MY_LOTTERY = 4;
	public static int TYPE_FEED_BACK = 10;
	
	//消息类型
	private int type = TYPE_NOAMRL;

	//游戏简称
	private String gameEn;
	//期号
	private String  period;
	//消息Id
	private String  id;
	/**
	 * 消息标题
	 */
	private String title;
	/**
	 * 消息内容
	 */
	private String message;
	
	/**
	 * 地址链接
	 */
	private String noticeHref;
	/**
	 * 采用
	 * httpscheme地址跳转
	 */
	private String url;
	/**
	 * 采用
	 * uri地址跳转
	 */
	private String uri;
	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 是否是重复提醒的
	 */
	private boolean isRepeatly;
	
	
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
		// The order of calls matters. If setType runs first, its fixed uri survives a later
		// setUrl; if setUrl runs first, setType for types 2, 4 or 10 overwrites the uri it copied.
		if(TextUtils.isEmpty(uri)){
			setUri(url);
		}
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
		// Writes the field directly and replaces any existing uri, unlike setUri, which skips
		// empty values.
		if(type == TYPE_AWARD_NO){
			uri = "ntescaipiao://awardDetail";
		}else
		if(type == TYPE_MY_LOTTERY){
			uri = "ntescaipiao://myOrders";
		}else if(type == TYPE_FEED_BACK){
			uri = "ntescaipiao://feedback";
		}
	}
	public String getGameEn() {
		return gameEn;
	}
	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public Notice(){
		// Two notices built in the same millisecond get the same id and therefore compare equal
		// until setId gives one of them a different id.
		Long time = System.currentTimeMillis();
		id = ""  +time;
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Locale.US keeps the digits ASCII whatever the device language is. The time is taken in
		// the device's default time zone.
		SimpleDateFormat hostDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		this.createTime = hostDate.format(cal.getTime());
		
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		// Null or empty ids are ignored and the generated id is kept.
		if(!Tools.isEmpty(id)){
		   this.id = id;
		}
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		if(!TextUtils.isEmpty(uri)){
			this.uri = uri;
		}
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getNoticeHref() {
		return noticeHref;
	}
	public void setNoticeHref(String noticeHref) {
		this.noticeHref = noticeHref;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public boolean isRepeatly() {
		return isRepeatly;
	}
	public void setRepeatly(boolean isRepeatly) {
		this.isRepeatly = isRepeatly;
	}
	@Override
	public boolean equals(Object o) {
		if(Tools.isEmpty(id)){
			return this == o;
		}
		if(o instanceof Notice){
			return  id.equals(((Notice)o).getId());
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		if(Tools.isEmpty(id)){
			return super.hashCode();
		}
		return id.hashCode();
	}
	
	
	
	
}
