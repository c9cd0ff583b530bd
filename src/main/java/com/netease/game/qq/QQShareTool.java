/*
 * Wraps the Tencent SDK to share an image or a link card to QQ chat or Qzone. The constructor must
 * run first: it picks the app id and creates the static Tencent instance that both send methods
 * use, so each new QQShareTool replaces that instance for every caller. The send methods fill a
 * Bundle with the SDK's keys and pass it, with the caller's listener, to shareToQQ or
 * shareToQzone.
 */
package com.netease.game.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.netease.game.common.document.LTRepository;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareTool {
	private static Tencent tencent;
	public static String APP_ID = "YOUR_QQ_APP_ID";
	private static String APP_ID_LEDE = "YOUR_QQ_APP_ID_LEDE";
	public QQShareTool(Context context){
		// When isLede() holds, the static APP_ID is overwritten for good, so later constructions
		// and any reader of APP_ID see the alternate id.
		if(LTRepository.isLede()) {
			APP_ID = APP_ID_LEDE;
		}
		tencent = Tencent.createInstance(APP_ID,context);
	}
	
	public Tencent getTencent(){
		return tencent;
	}
	
	public void sendImageContent(Activity activity, String imagePath, boolean shareInFriendCircle, IUiListener listener){
		Bundle bundle = new Bundle();  
		// Only the chat target is handled here; with shareInFriendCircle true nothing is sent and
		// the listener is never called. Failures in this method are only printed, not reported to
		// the listener.
		if (!shareInFriendCircle) {//分享到qq
			try {
				bundle.putInt("req_type", 5);  
	            bundle.putString("imageLocalUrl", imagePath);  
	            bundle.putInt("cflag", 2); 
	            bundle.putString("appName", activity.getResources().getString(R.string.app_name));  
				tencent.shareToQQ(activity, bundle, listener);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	
	public void sendSourceContent(Activity activity,String title,String targetUrl,String imagePath,String summary,boolean shareInFriendCircle,IUiListener listener){
		Bundle bundle =new Bundle();
		try {
			if(shareInFriendCircle){//分享到qq空间	
				// Qzone cuts title and summary to 200 and 600 chars. A null title throws here, and the
				// exception is reported to the listener's onError below.
				if(title.length()>200){
					title = title.substring(0, 200);
				}
				if(summary != null){
					if(summary.length() > 600){
						summary = summary.substring(0, 600);
					}
				}
				bundle.putInt("req_type", 1);
		        bundle.putString("title", title);
		        bundle.putString("targetUrl", targetUrl);
		        bundle.putString("summary",summary);
		        ArrayList<String> imageUrls = new ArrayList<String>();
		        if(!Tools.isEmpty(imagePath)) {
		        	imageUrls.add(imagePath);
		        }
		        bundle.putStringArrayList("imageUrl", imageUrls);
		        bundle.putString("appName", activity.getResources().getString(R.string.app_name));  
		        tencent.shareToQzone(activity, bundle, listener);
			}else{//分享到qq
				// Chat cards are capped at 30 title and 40 summary characters, so a 45-character
				// title keeps its first 30. As in the Qzone branch, a null title throws and ends
				// in onError.
				if(title.length()>30){
					title = title.substring(0, 30);
				}
				if(summary != null){
					if(summary.length() > 40){
						summary = summary.substring(0, 40);
					}
				}
				
				bundle.putInt("req_type", 1);
				bundle.putString("title",title);
				bundle.putString("summary",summary);
				bundle.putString("targetUrl", targetUrl);	
				bundle.putString("imageUrl", imagePath);
				bundle.putInt("cflag", 2); 
		        bundle.putString("appName", activity.getResources().getString(R.string.app_name));  
		        tencent.shareToQQ(activity, bundle, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(new UiError(e.getMessage()));
			}
		}
	}
}
