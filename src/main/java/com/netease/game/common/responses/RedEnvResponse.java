/*
 * Red-envelope reply of type RESPONSE_RED_ENV (22). The constructor creates an empty list that
 * getRedEnvList exposes for filling.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.RedEnv;

import java.util.ArrayList;

/**
 * 红包信息回包<br>
 */
public class RedEnvResponse extends LotteryResponse {

    private ArrayList<RedEnv> redEnvList;

    public RedEnvResponse() {
        super(RESPONSE_RED_ENV);
        redEnvList = new ArrayList<RedEnv>();
    }

    public ArrayList<RedEnv> getRedEnvList() {
        return redEnvList;
    }

}
