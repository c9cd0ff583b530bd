/*
 * Holds a single FollowPeriod, null until setFollowPeriods is called; passes 79 to the base
 * constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.FollowPeriod;

public class GetFollowPeriodsJsonResponse extends LotteryResponse {

	public GetFollowPeriodsJsonResponse() {
		super(79);
	}

	private FollowPeriod followPeriods;

	public void setFollowPeriods(FollowPeriod followPeriods) {
		this.followPeriods = followPeriods;
	}

	public FollowPeriod getFollowPeriods() {
		return followPeriods;
	}
}
