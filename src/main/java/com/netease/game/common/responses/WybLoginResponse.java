/*
 * Login reply of type RESPONSE_WYB_LOGIN (32) whose only payload is a session id, null until
 * setSessionId is called.
 */
package com.netease.game.common.responses;

/**
 * wyb登录
 */
public class WybLoginResponse extends LotteryResponse {
    
    private String sessionId;
    
    public WybLoginResponse() {
        super(RESPONSE_WYB_LOGIN);
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public void setSessionId(String mSessionId) {
        this.sessionId = mSessionId;
    }
}
