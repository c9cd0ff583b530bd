/*
 * Announcement reply of type RESPONSE_NOTICE (23). getNotices returns the list the constructor
 * creates, so callers add notices to it directly.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.Notice;

import java.util.ArrayList;

public class NoticeResponse extends LotteryResponse {
    private ArrayList<Notice> notices;
    
    public NoticeResponse() {
        super(RESPONSE_NOTICE);
        notices = new ArrayList<Notice>();
    }
    
    public ArrayList<Notice> getNotices() {
        return notices;
    }
}
