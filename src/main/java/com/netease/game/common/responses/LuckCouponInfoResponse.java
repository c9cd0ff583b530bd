/*
 * Reply of type LUCK_COUPON_INFO_BY_USER (135) that wraps a LuckCouponInfoType.
 */
package com.netease.game.common.responses;

import com.netease.game.common.responses.json.LuckCouponInfoType;

/**
 * 合买推广
 */
public class LuckCouponInfoResponse extends LotteryResponse {
    LuckCouponInfoType luckCouponInfoType;

    public LuckCouponInfoResponse() {
        super(LUCK_COUPON_INFO_BY_USER);
        // Created up front so the getter returns an object unless the setter later replaces it,
        // possibly with null.
        luckCouponInfoType = new LuckCouponInfoType();
    }

    public LuckCouponInfoType getLuckCouponInfoType() {
        return luckCouponInfoType;
    }

    public void setLuckCouponInfoType(LuckCouponInfoType luckCouponInfoType) {
        this.luckCouponInfoType = luckCouponInfoType;
    }
}
