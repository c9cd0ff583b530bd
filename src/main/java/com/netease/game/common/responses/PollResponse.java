/*
 * Polling reply of type RESPONSE_POLL (37) carrying the next poll time and a list of notices.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.Notice;

import java.util.ArrayList;

public class PollResponse extends LotteryResponse {
    
    public int nextPollTime;
    public ArrayList<Notice> notices;
    
    public PollResponse() {
        super(RESPONSE_POLL);
        notices = new ArrayList<Notice>();
    }

    /**
     * Treats result 1 as success instead of 100. The constructor default of 100 therefore reads as
     * unsuccessful until result is set to 1.
     */
    @Override
    public boolean isSuccessful() {
        return result == 1;
    }
}
