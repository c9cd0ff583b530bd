/*
 * Runs each request on one static pool shared by every subclass, calling onPreExecute first on the
 * caller's thread.
 */
package com.netease.game.common.requests;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 在共享的后台线程池中执行的请求
 *
 */
public abstract class SingleDelayTask extends LotteryRequest {
	/**
	 * One core thread and a queue of 100; a second thread starts only once the queue is full,
	 * after which execute rejects further tasks.
	 */
	private static ThreadPoolExecutor task = new ThreadPoolExecutor(1, 2,
			1000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(100));

	@Override
	protected void send() {
		onPreExecute();
		task.execute(this);
	}
	
}
