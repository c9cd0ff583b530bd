/*
 * Two avatar calls, each POSTing caller-built parameters to its own endpoint and reporting the
 * parsed SetAvatarJson to a listener as a GameResponse. uploadAvatar and uploadAvatarUrl keep
 * separate in-flight flags. One of each may run at the same time, but a repeat call to the same
 * method is ignored until its callback clears that flag. Both handlers pass a null deserialization
 * result through unchanged. The callbacks wrap the object when present, attach extraParams and
 * notify the listener if one is given. On failure, uploadAvatarUrl sets -1000 on the wrapped JSON
 * itself, while uploadAvatar sets no result.
 */
package com.netease.game.common.requests;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.RelativeUrl;
import com.netease.game.common.model.json.SetAvatarJson;
import com.netease.game.common.network.GameHttpRequest;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.json.JsonSerializer;

import java.util.Map;

import org.apache.http.Header;

public class SetAvatarRequestJson {
	/**
	 * Raised after uploadAvatar issues its POST and cleared in both of its callbacks; it has no
	 * effect on uploadAvatarUrl.
	 */
	private boolean isRequestingUpload;
	/**
	 * Same role for uploadAvatarUrl, raised after its POST and cleared in both of its callbacks.
	 */
	private boolean isRequestingUploadUrl;
	
	public void uploadAvatar(final FetchDataDoneListener fetchDataDoneListener, RequestParams requestParams, final Map<String,Object> extraParams){
		if(!isRequestingUpload){
			GameHttpRequest setAvatarRequest = new GameHttpRequest(RelativeUrl.SET_AVATAR.getRelativeUrl());
			// Both avatar calls use requestByPost, whereas the nickname and payment requests use
			// request.
			setAvatarRequest.requestByPost(requestParams, new BaseJsonHttpResponseHandler<SetAvatarJson>(){			

				@Override
				protected SetAvatarJson parseResponse(String rawJsonData,
						boolean isFailure) throws Throwable {
					SetAvatarJson setAvatarResponse = JsonSerializer.getInstance().deserialize(rawJsonData, SetAvatarJson.class);
					return setAvatarResponse;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						SetAvatarJson errorResponse) {
					GameResponse gameResponse = new GameResponse();
					// The error body, when parseResponse produced one, is kept so the listener can
					// read it.
					if(null != errorResponse) {
						gameResponse.setResponseJson(errorResponse);
					}
					gameResponse.setExtraParams(extraParams);
					
					if(null != fetchDataDoneListener){
						fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
					}
					isRequestingUpload = false;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, SetAvatarJson response) {
					GameResponse gameResponse = new GameResponse();	
					if(null != response){
						gameResponse.setResponseJson(response);
					}		
					gameResponse.setExtraParams(extraParams);
					if(null != fetchDataDoneListener){
						fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
					}
					isRequestingUpload= false;
				}
			});
			isRequestingUpload = true;
		}
	}
	
	public void uploadAvatarUrl(final FetchDataDoneListener fetchDataDoneListener, RequestParams requestParams, final Map<String,Object> extraParams){
		if(!isRequestingUploadUrl){
			GameHttpRequest setAvatarRequest = new GameHttpRequest(RelativeUrl.UPLOAD_AVATAR_URL.getRelativeUrl());
			setAvatarRequest.requestByPost(requestParams, new BaseJsonHttpResponseHandler<SetAvatarJson>(){			

				@Override
				protected SetAvatarJson parseResponse(String rawJsonData,
						boolean isFailure) throws Throwable {
					// As in uploadAvatar, a null result is not replaced, so the callbacks below
					// check it before wrapping.
					SetAvatarJson setAvatarResponse = JsonSerializer.getInstance().deserialize(rawJsonData, SetAvatarJson.class);
					return setAvatarResponse;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						SetAvatarJson errorResponse) {
					GameResponse gameResponse = new GameResponse();
					if(null != errorResponse){
						gameResponse.setResponseJson(errorResponse);
					}
					gameResponse.getResponseJson().setResult(-1000); 
					gameResponse.setExtraParams(extraParams);
					if(null != fetchDataDoneListener){
						fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
					}
					isRequestingUploadUrl = false;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, SetAvatarJson response) {
					GameResponse gameResponse = new GameResponse();	
					if(null != response){
						gameResponse.setResponseJson(response);
					}		
					gameResponse.setExtraParams(extraParams);
					if(null != fetchDataDoneListener){
						fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
					}
					isRequestingUploadUrl= false;
				}
			});
			isRequestingUploadUrl = true;
		}
	}

}
