/*
 * Push-binding reply of type RESPONSE_PUSH_BINDING (25) whose success test accepts three server
 * codes.
 */
package com.netease.game.common.responses;

/**
 * 开奖推送 绑定
 */
public class PushBindingResponse extends LotteryResponse {

    public static final int RESULT_LOGOUT_SUCCESS = -68;
    public static final int RESULT_UPDATE_SUCCESS = -67;
    public static final int RESULT_BIND_SUCCESS = 1;

    public PushBindingResponse() {
        super(LotteryResponse.RESPONSE_PUSH_BINDING);
    }

    /**
     * Accepts -68, -67 or 1. The constructor default of 100 is not among them, so isSuccessful is
     * false until one of these codes is stored.
     */
    @Override
    public boolean isSuccessful() {
        return this.result == RESULT_LOGOUT_SUCCESS || this.result == RESULT_UPDATE_SUCCESS
                || this.result == RESULT_BIND_SUCCESS;
    }
    
}
