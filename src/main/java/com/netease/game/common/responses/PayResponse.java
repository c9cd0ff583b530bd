/*
 * Payment reply of type EPayResponse (12) with ppc and otp flags, both false until set, plus a ppc
 * coordinate string.
 */
package com.netease.game.common.responses;

public class PayResponse extends LotteryResponse {

    public boolean ppc = false;
    public String ppcCoordinate;
    public boolean otp = false;

    public PayResponse() {
        super(EPayResponse);
    }
}
