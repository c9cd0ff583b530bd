/*
 * Version-check reply of type EVersionResponse (0). The constructor creates an empty
 * LotteryVersion, so iVersion is non-null before it is filled.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.LotteryVersion;

public class LotteryVersionResponse extends LotteryResponse {
    public LotteryVersion iVersion;
    public String desc;
    public String iURL;
    
    public LotteryVersionResponse() {
        super(EVersionResponse);
        iVersion = new LotteryVersion();
    }
}
