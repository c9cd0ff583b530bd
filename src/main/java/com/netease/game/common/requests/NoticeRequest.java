/*
 * Requests game notices by message id. fetchNotice sets the inherited path, adds MsgId only when
 * it is non-null and calls send(); createParser supplies a NoticeParser for the reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.NoticeParser;

/**
 * 加载游戏公告信息请求
 *
 */
public class NoticeRequest extends SingleDelayTask {
	/**
	 * 拉取游戏公告信息请求
	 */
	public NoticeRequest() {
	}
	
	/**
	 * 拉取游戏公告信息请求
	 *
	 */
	public void fetchNotice(String MsgId){
		  path = "notice_getAllById.html";

	      if(MsgId!=null){
	    	  values.put("MsgId", MsgId);
		  }
	      
		  send();
	}



	@Override
	protected LotteryResponseParser createParser() {
		return new NoticeParser();
	}


}
