/*
 * Downloads one image with an HTTP GET on its own thread and buffers the whole body in memory.
 * StartRequest stores the listener and starts the thread. While reading, run() posts progress
 * through a main-looper handler. At the end of the stream it saves the bytes with
 * LocalImageManager under the MD5 of the url and wraps them in an ImageResponse. Any exception
 * gives a null response, which is still delivered through onRequestComplete.
 */
package com.netease.game.common.image;

import android.os.Handler;
import android.os.Looper;

import com.netease.game.common.util.Tools;
import com.netease.game.urs.net.HttpEngine;
import com.netease.game.urs.net.HttpRequestData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Downloads one image on a background thread, stores it in the disk cache under the MD5 hex of
 * its url (where ImageManager looks first) and reports on the main thread: progress in percent,
 * then the response, or null when the download failed.
 */
public class ImageRequest implements Runnable {

	public interface IResponseListener {
		void onRequestComplete(ImageResponse response);

		void onProgress(int v);
	}

	private final String url;
	private IResponseListener listener;
	/**
	 * The handler is bound to the main looper, so both listener callbacks reach the UI thread
	 * whichever thread called StartRequest.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageRequest(String url) {
		this.url = url;
	}

	/**
	 * Each call starts a new thread. A second call on the same object replaces the listener that
	 * both downloads report to.
	 */
	public void StartRequest(IResponseListener listener) {
		this.listener = listener;
		new Thread(this, "ImageRequest").start();
	}

	public void run() {
		ImageResponse response = null;
		InputStream in = null;
		try {
			HttpRequestData data = new HttpRequestData();
			data.setUrl(url);
			data.setGet(true);
			HttpEngine engine = HttpEngine.create();
			in = engine.executeHttpRequest(data);
			// A length of 0 or less means the size is unknown; no progress is reported then, only
			// completion.
			long length = engine.getLength();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			int last = -1;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				if (length > 0) {
					// For example, 8192 bytes read of 16384 gives 819200 / 16384 = 50.
					int percent = (int) (out.size() * 100 / length);
					// A percent is posted only when it changes, so small chunks do not flood the
					// main thread with repeats.
					if (percent != last) {
						last = percent;
						progress(percent);
					}
				}
			}
			byte[] bytes = out.toByteArray();
			LocalImageManager.saveImage(Tools.getMD5(url), bytes);
			response = new ImageResponse(bytes);
		} catch (Exception e) {
			response = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		// The listener field is read when the post runs, not when it is queued.
		final ImageResponse result = response;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onRequestComplete(result);
				}
			}
		});
	}

	private void progress(final int percent) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onProgress(percent);
				}
			}
		});
	}
}
