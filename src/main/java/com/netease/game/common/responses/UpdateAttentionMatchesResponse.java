/*
 * Status-only reply of type RESPONSE_UPDATE_ATTENTION_MATCHES (122) with no extra fields.
 */
package com.netease.game.common.responses;

/**
 基本信息:提交修改竞彩关注列表
 */
public class UpdateAttentionMatchesResponse extends LotteryResponse {

	public UpdateAttentionMatchesResponse() {
		super(RESPONSE_UPDATE_ATTENTION_MATCHES);
	}
}
