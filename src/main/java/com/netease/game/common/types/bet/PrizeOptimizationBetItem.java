/*
 * Holds one prize-optimisation combination: the match indices, the scheme chosen per match and a
 * single-bet prize, plus a repeat count that callers raise with increment. Sorting a list of these
 * puts the largest prize times count first.
 */
package com.netease.game.common.types.bet;

import java.util.List;

/**
 * 奖金优化投注序列对象
 */
public class PrizeOptimizationBetItem implements Comparable<PrizeOptimizationBetItem>{
	/** 比赛的序号 */
	private List<Integer> matchIndexList;
	/** 当前比赛的投注方案 */
	private List<Integer> bettingSchemeList;
	/** 投注项奖金计算*/
	private double prize;
	/** 投注项重复次数*/
	private int count;
	
	/**
	 * 奖金优化投注序列对象构造方法
	 */
	public PrizeOptimizationBetItem(){
		super();
	}
	/**
	 * 奖金优化投注序列对象构造方法
	 * @param matchIndexList 比赛的序号
	 * @param bettingSchemeList 当前比赛的投注方案
	 * @param prize 投注项奖金计算
	 */
	public PrizeOptimizationBetItem(List<Integer> matchIndexList, List<Integer> bettingSchemeList, double prize){
		// The lists are stored as given rather than copied, so later changes by the caller show
		// here. count starts at 0, so getTotalPrize stays 0 until increment is called.
		this.matchIndexList = matchIndexList;
		this.bettingSchemeList = bettingSchemeList;
		this.prize = prize;
	}

	/** 获取比赛的序号 */
	public List<Integer> getMatchIndexList() {
		return matchIndexList;
	}
	/** 设置比赛的序号 */
	public void setMatchIndexList(List<Integer> matchIndexList) {
		this.matchIndexList = matchIndexList;
	}
	/** 获取当前比赛的投注方案 */
	public List<Integer> getBettingSchemeList() {
		return bettingSchemeList;
	}
	/** 设置当前比赛的投注方案 */
	public void setBettingSchemeList(List<Integer> bettingSchemeList) {
		this.bettingSchemeList = bettingSchemeList;
	}
	
	/** 获取投注项奖金计算*/
	public double getPrize() {
		return prize;
	}
	/** 设置投注项奖金计算*/
	public void setPrize(double prize) {
		this.prize = prize;
	}
	/** 获取投注项重复次数*/
	public int getCount() {
		return count;
	}
	/** 设置投注项重复次数*/
	public void setCount(int count) {
		this.count = count;
	}
	
	/** 投注项重复次数增1*/
	public void increment() {
		count++;
	}
	
	/** 投注项重复次数增n*/
	public void increment(int n) {
		count+= n;
	}
	
	/** 获取投注项根据投注次数计算总奖金*/
	public double getTotalPrize() {
		return prize * count;
	}
	/**
	 * The arguments are reversed so that higher totals sort first, and Double.compare gives NaN
	 * and signed zeros a consistent order.
	 */
	@Override
	public int compareTo(PrizeOptimizationBetItem another) {
		// 按总奖金从高到低排序
		return Double.compare(another.getTotalPrize(), this.getTotalPrize());
	}
	
	/** 投注项改变监听器接口定义 */
	public interface OnBetItemChangeListener {
		/** 投注项改变监听器方法定义 */
		public void onBetItemChanged();
	}
}
