/*
 * Reply of type RESPONSE_NEW_USER_AIDE (99) holding a hint string and a nested list of
 * NewUserAideLottery groups.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.NewUserAideLottery;

import java.util.List;

public class NewUserAideResponse extends LotteryResponse {

    private String aideHint;
    /**
     * The constructor does not create this, so getData returns null until setData is called.
     */
    private List<List<NewUserAideLottery>> data;

    public NewUserAideResponse() {
        super(LotteryResponse.RESPONSE_NEW_USER_AIDE);
    }

    public String getAideHint() {
        return aideHint;
    }

    public void setAideHint(String aideHint) {
        this.aideHint = aideHint;
    }

    public List<List<NewUserAideLottery>> getData() {
        return data;
    }

    public void setData(List<List<NewUserAideLottery>> list) {
        this.data = list;
    }
}
