/*
 * Callback to pay for a list of bet items with a given payWay.
 */
package com.netease.game.common.adapter;

import com.netease.game.common.types.bet.BetItem;

import java.util.ArrayList;

public interface INewUserPayAction {
     void payBetRightNow(ArrayList<BetItem> betItems, int payWay);
}
