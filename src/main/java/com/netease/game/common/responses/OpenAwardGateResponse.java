/*
 * Reply of type RESPONSE_AWARD_PUSH_BINDING (56) that records the id of the request it answers.
 */
package com.netease.game.common.responses;

/**
 * 开奖推送 开关 绑定
 */
public class OpenAwardGateResponse extends LotteryResponse {

    public OpenAwardGateResponse(int reId) {
        super(LotteryResponse.RESPONSE_AWARD_PUSH_BINDING);
        this.requestId = reId;
    }
}
