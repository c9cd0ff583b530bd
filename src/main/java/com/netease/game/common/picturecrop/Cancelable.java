package com.netease.game.common.picturecrop;

import java.util.concurrent.ExecutionException;

/**
 * A Cancelable can be used to cancel an ongoing job. The caller can cancel
 * it by calling requestCancel(). Notice that this is just a request, and the
 * job may or may not be cancelable in the instant or ever. This interface is
 * typically used together with a future. Users can call the get method, which
 * is like future's get. The caller can also call "await" to just wait for the
 * completion or cancellation, but the user should use the "get" method to get
 * the result.
 *
 * @param <T> The return type of the job
 */
public interface Cancelable<T> {
    /**
     * Request the job to cancel. This is just a request and the job may or may
     * not be cancelable immediately.
     * @return whether the job is in the state of trying to cancel.
     */
    public boolean requestCancel();

    /**
     * Wait for the completion or the cancelation of the job.
     * @throws InterruptedException
     */
    public void await() throws InterruptedException;

    /**
     * Wait for the cancelation or the result of the job.
     * @throws InterruptedException
     */
    public T get() throws InterruptedException, ExecutionException;
}
