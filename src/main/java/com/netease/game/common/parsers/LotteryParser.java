package com.netease.game.common.parsers;

import java.io.InputStream;

/**
 * 彩票xml解析
 * 
 */
public interface LotteryParser<T> {
	/**
	 * 解析Response
	 * 
	 * @param inStream
	 *            : InputStream
	 */
	public T parse(InputStream inStream);
}
