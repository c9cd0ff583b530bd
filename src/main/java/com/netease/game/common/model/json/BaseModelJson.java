package com.netease.game.common.model.json;

/**
 * Common part of every game server answer: {"result":100,"resultDesc":"..."}; 100 is success.
 */
public class BaseModelJson {
	private int result;
	private String resultDesc;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
}
