/*
 * Resolves a bitmap for a URL by checking three places in order. First comes an in-memory table of
 * soft references keyed by URL. Next comes the LocalImageManager file cache, named by the URL's
 * MD5 in lowercase or uppercase hex. Last is a network request through ImageRequest, with a
 * loading table so that only one request per URL is in flight. Results go to a
 * RequestImageListener, or with the URL to a RequestImageListenerEx. The lookup runs under the
 * class lock, while file decoding and request callbacks run later, outside that lock.
 */
package com.netease.game.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class ImageManager {
	
	public static boolean  load3g = false; 
	//缓存
	private static Hashtable<String, SoftReference<Bitmap>> ramCache = new Hashtable<String, SoftReference<Bitmap>>();
	//队列   保证同一个图片只提交一次获取任务
	private static Hashtable<String, String> loading = new Hashtable<String, String>(); // 请求下载队列
	
	/**
	 * Masks each byte to the range 0..255 and left-pads it to two digits, so -1 gives "ff" and 10
	 * gives "0a"; a 16-byte MD5 digest becomes 32 lowercase characters.
	 */
	private static String toHexString(byte[] b)
	{  
		StringBuilder frommatBuilder=new StringBuilder();  
		for (int i = 0; i < b.length; i++) {  
			String s = Integer.toHexString(b[i] & 0xFF);
			while (s.length() < 2)
				s = '0' + s;  
			frommatBuilder.append(s);  
		}  
		return frommatBuilder.toString();  
	}  
	/**
	 * Hashes the URL's bytes in the platform default charset; if hashing throws, the raw URL is
	 * used as the file name.
	 */
	private static String getMD5(String url)
	{
		String md5="";
		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.reset();
			mDigest.update(url.getBytes());
			md5=toHexString(mDigest.digest());
			
		} catch (Exception e) {
			md5=url;
		}
		return md5;
	}
	
	/**
	 * 释放图片
	 * @param imgUrl
	 */
	public static void releaseImage(String imgUrl) {
		// Recycles the cached bitmap if it is still reachable and then drops the entry, so any
		// holder that keeps drawing it would be using a recycled bitmap.
		SoftReference<Bitmap> wr = ramCache.get(imgUrl);
		if (wr != null && wr.get() != null) {
			wr.get().recycle();
		}
		ramCache.remove(imgUrl);
	}
    public static void releaseAllImage() {

		// Recycles every live bitmap that is not yet recycled, then empties the table.
		Enumeration<String> e = ramCache.keys();
		while(e.hasMoreElements()){
			String key = e.nextElement();
			SoftReference<Bitmap> wr = ramCache.get(key);
			if(wr.get() != null && wr.get().isRecycled() == false){
				wr.get().recycle();
			}
		}
    	ramCache.clear();

    }
    /**
     * 从缓存中移除已回收的图片
     */
    public static void releaseRecycledImage() {

		// Removing entries while enumerating is allowed because Hashtable key enumerations are not
		// fail-fast.
		Enumeration<String> e = ramCache.keys();
		while(e.hasMoreElements()){
			String key = e.nextElement();
			SoftReference<Bitmap> wr = ramCache.get(key);
			if(wr.get() == null || wr.get().isRecycled())
				ramCache.remove(key);
		}
    }
	/**
	 * Receives the decoded bitmap, or null on failure, plus network download progress.
	 */
	static public interface RequestImageListener
	{
		public void onRecievedImage(Bitmap bitmap);
		
		public void onProgress(int v);
	}
	/**
	 * On the memory, file and decoded-network paths, getImage calls this two-argument form so the
	 * listener can tell which URL a bitmap belongs to.
	 */
	static public interface RequestImageListenerEx extends RequestImageListener{
		
		public void onRecievedImage(Bitmap bitmap,String imageUrl);
	}
	/**
	 * Carries the listener and URL into AsyncLoadImage and the decoded bitmap back to
	 * onPostExecute.
	 */
	private static class Holder{
		
		RequestImageListener listener;
		
		Bitmap bitmap;
		
		String url;
		
	}

	synchronized static public void getImage(final String imageUrl,
			final RequestImageListener listener)
	{
		// A null URL is answered at once with null, and no lookup is made.
		if(imageUrl == null)
		{
			if (listener != null) 
				listener.onRecievedImage(null);
			return;
		}
		
		// 检查内存缓存中是否存在图片
		if (ramCache.get(imageUrl) != null) {
			Bitmap bp =((SoftReference<Bitmap>) ramCache.get(imageUrl)).get();
			// A recycled bitmap is evicted and handled as a miss, so a released image is fetched
			// again.
			if(bp != null && bp.isRecycled()){
				ramCache.remove(imageUrl);
				bp = null;
			}
			// A memory hit is delivered right away on the caller's thread, inside the class lock.
			if(bp != null){
				if (listener != null) {
					if(listener instanceof RequestImageListenerEx){
						((RequestImageListenerEx)listener).onRecievedImage(bp,imageUrl);
					}else{
						listener.onRecievedImage(bp);
					}
				}
				return;
			}
		}
		
		final String name = getMD5(imageUrl);
		//检查存储卡缓存中是否存在图片
		long size = LocalImageManager.getFileSize(name);
		// Tries the lowercase hex name first and then the uppercase one; -1 from getFileSize means
		// the file does not exist.
		if(size == -1){
			size = LocalImageManager.getFileSize(name.toUpperCase(Locale.US));
		}
		// Any existing file, even an empty one, counts as a hit and is decoded by AsyncLoadImage.
		// If execute throws, the listener is never called.
		if (size  != -1) {
			AsyncLoadImage r = new AsyncLoadImage();
			Holder params = new Holder();
			params.listener = listener;
			params.url = imageUrl;
			try {
				r.execute(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}else{
		    //检查是否存在相同的url请求，保证唯一性
			String val =	loading.get(imageUrl);
			// A second caller for a URL already in flight gets null immediately; only the first
			// listener receives the downloaded bitmap.
			if(val != null){
				if (listener != null) {
					if(listener instanceof RequestImageListenerEx){
						((RequestImageListenerEx)listener).onRecievedImage(null,imageUrl);
					}else{
						listener.onRecievedImage(null);
					}
				}
				return ;
			}
			loading.put(imageUrl, "1");
			//发起图片请求
			ImageRequest r = new ImageRequest(imageUrl);
			
			r.StartRequest(new ImageRequest.IResponseListener() {
				@Override
				public void onRequestComplete(ImageResponse response) {
					// The URL is unmarked before decoding, so a later call can request it again
					// even if decoding fails.
					loading.remove(imageUrl);
					if(response instanceof ImageResponse){
					ImageResponse r = (ImageResponse) response;
					if (listener != null) {
					
						Bitmap bt = null;
						ByteArrayInputStream in = null;
						
						try {
							in = new ByteArrayInputStream(r.getData());
							// decodeStream can return null. That null is still wrapped and cached,
							// and later lookups treat it as a miss.
							bt = BitmapFactory.decodeStream(in);
							//缓存图片
							ramCache.put(imageUrl, new SoftReference<Bitmap>(bt));
						    //释放数据
						    r.setData( null);
						} catch (Exception e) {
							// 解码失败时回调null
						}catch(OutOfMemoryError e){
							// 内存不足时回调null
						}
						finally{
						    if(in != null){
						    	try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
						    }
						}
						
						// The listener gets null if decoding threw an exception or ran out of
						// memory.
						if(listener instanceof RequestImageListenerEx){
							((RequestImageListenerEx)listener).onRecievedImage(bt,imageUrl);
						}else{
							listener.onRecievedImage(bt);
						   }
					}
					}else{
						// A response that is not an ImageResponse always goes through the
						// one-argument callback, even for an Ex listener.
						if (listener != null) {
							listener.onRecievedImage(null);
						}
					}
				}
				@Override
				public void onProgress(int v) {
					if (listener != null)
						listener.onProgress(v);
				};
			});
		}
	}

	/**
	 * Checks only the memory cache: it returns null on a miss and starts no loading.
	 */
	synchronized static public Bitmap getImage(
			final String imageUrl)
	{
		
		if(TextUtils.isEmpty(imageUrl))
			return null;
		// 检查缓存中是否存在
		if (ramCache.get(imageUrl) != null) {
			Bitmap bp =((SoftReference<Bitmap>) ramCache.get(imageUrl)).get();
			if(bp != null && bp.isRecycled()){
				ramCache.remove(imageUrl);
				bp = null;
			}
			if(bp != null){
                return bp;
			}
		}
		return null;
	}

	/**
	 * Loads the file under the lowercase MD5 name, or the uppercase one if only that exists. A file
	 * whose load throws is deleted.
	 */
	private static class AsyncLoadImage extends AsyncTask<Holder, Integer, Holder>
	{
		@Override
		protected void onPostExecute(Holder result) {
			super.onPostExecute(result);
			if(result != null){
				ramCache.put(result.url, new SoftReference<Bitmap>(result.bitmap));
			}
			if(result != null && result.listener != null){
				if(result.listener instanceof RequestImageListenerEx){
					((RequestImageListenerEx)result.listener).onRecievedImage(result.bitmap,result.url);
				}else{
					result.listener.onRecievedImage(result.bitmap);
				}
			}
		}

		@Override
		protected Holder doInBackground(Holder... params) {
		
			// The name is resolved again here because the file may have changed since getImage
			// checked it. A decode that throws deletes the file, and a null bitmap is still passed
			// back.
			String name = getMD5(params[0].url);
			if (LocalImageManager.getFileSize(name) == -1)
				name = name.toUpperCase(Locale.US);
			try {
				Bitmap img = LocalImageManager.loadImage(name);
				params[0].bitmap = img;
			} catch (Exception e) {
				e.printStackTrace();
				LocalImageManager.delImage(name);
			}
			return params[0];
		}

	}

}
