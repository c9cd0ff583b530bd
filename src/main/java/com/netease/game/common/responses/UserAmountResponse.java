/*
 * Account-balance reply of type EUserAmountResponse (9) carrying the balance, red-envelope
 * balance, coupon count, epay flags and credits. Both BigDecimal amounts start at BigDecimal.ZERO,
 * so they stay non-null unless a setter passes null. Success is judged by its own two-code test.
 */
package com.netease.game.common.responses;

import java.math.BigDecimal;

public class UserAmountResponse extends LotteryResponse {
    // 余额
    private BigDecimal availableAmount;
    // 红包余额
    private BigDecimal hbAmount;
    // 优惠券
    private Integer couponNum;
    // 是否开通epay账户
    private boolean epayActive;
    // 积分
    private int credits;
    /**
     * A separate flag, false by default, that is not derived from result.
     */
    private boolean isEpayServerDown;

    public UserAmountResponse() {
        super(EUserAmountResponse);
        availableAmount = BigDecimal.ZERO;
        hbAmount = BigDecimal.ZERO;
    }

    public boolean isEpayServerDown() {
        return isEpayServerDown;
    }

    public void setEpayServerDown(boolean mIsEpayServerDown) {
        this.isEpayServerDown = mIsEpayServerDown;
    }

    public boolean isEpayActive() {
        return epayActive;
    }

    public void setEpayActive(boolean epayActive) {
        this.epayActive = epayActive;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(BigDecimal availableAmount) {
        this.availableAmount = availableAmount;
    }

    public BigDecimal getHbAmount() {
        return hbAmount;
    }

    public void setHbAmount(BigDecimal hbAmount) {
        this.hbAmount = hbAmount;
    }

    public Integer getCouponNum() {
        return couponNum;
    }

    /**
     * couponNum is a boxed Integer the constructor leaves unset, so getCouponNum returns null
     * until this is called, and unboxing that null throws NullPointerException.
     */
    public void setCouponNum(Integer couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * Accepts both 1 and STATUS_SUCCESS (100). With the constructor default of 100, the response
     * reports success until result is set to some other code.
     */
    @Override public boolean isSuccessful() {
        return this.result == 1 || this.result == 100;
    }
}
