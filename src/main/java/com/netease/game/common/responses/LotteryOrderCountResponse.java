/*
 * Holds four independent order counts (group, participate, follow and normal); passes 55 to the
 * base constructor.
 */
package com.netease.game.common.responses;

public class LotteryOrderCountResponse extends LotteryResponse {

	/**
	 * Every count defaults to 0, so an unset count reads the same as a real zero.
	 */
	private int groupCount;
	private int participateCount;
	private int followCount;
	private int normalCount;

	public LotteryOrderCountResponse() {
		super(55);
	}

	public int getNormalCount() {
		return normalCount;
	}

	public void setNormalCount(int normalCount) {
		this.normalCount = normalCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public int getParticipateCount() {
		return participateCount;
	}

	public void setParticipateCount(int participateCount) {
		this.participateCount = participateCount;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}
}
