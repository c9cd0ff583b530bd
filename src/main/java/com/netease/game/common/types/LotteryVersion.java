/*
 * Plain holder for three version values: an outer Version, a minor Version and an integer inner
 * version. Each is read and written only through accessors, and the empty constructor sets none of
 * them.
 */
package com.netease.game.common.types;

public class LotteryVersion {
	/**
	 * 外版本
	 */
	private Version ver;
	/**
	 * 次版本
	 */
	private Version minorVer;
	/**
	 * 内版本
	 */
	private int inVer;
	
	public LotteryVersion(){
		
	}
	
	public Version getVer() {
		return ver;
	}
	public void setVer(Version ver) {
		this.ver = ver;
	}
	public Version getMinorVer() {
		return minorVer;
	}
	public void setMinorVer(Version minorVer) {
		this.minorVer = minorVer;
	}
	public int getInVer() {
		return inVer;
	}
	public void setInVer(int inVer) {
		this.inVer = inVer;
	}
	
	
}
