/*
 * Holds one page of StakeNumber entries together with the paging counters that are set from
 * outside: total items, page number and page count.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.StakeNumber;

import java.util.ArrayList;
import java.util.List;

public class StakeNumberAtPageResponse extends LotteryResponse {
	/**
	 * Final and never replaced, so entries go in through getNumbers() and the returned list is
	 * this response's own storage.
	 */
	private final List<StakeNumber> numbers = new ArrayList<StakeNumber>();
	private int totalItems;
	private int pageNo;
	private int totalPage;

	public StakeNumberAtPageResponse() {
		super(RESPONSE_STAKE_NUMBER_GET);
	}

	public List<StakeNumber> getNumbers() {
		return numbers;
	}

	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
