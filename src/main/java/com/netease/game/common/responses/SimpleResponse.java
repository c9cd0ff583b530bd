/*
 * Reply with no payload beyond the base status fields, typed ESimpleResponse (57).
 */
package com.netease.game.common.responses;

public class SimpleResponse extends LotteryResponse {
    
    public SimpleResponse() {
        super(ESimpleResponse);
    }
    
}
