/*
 * Sends a set-user-info request with caller-built parameters and hands the JSON reply to a
 * listener as a GameResponse. sendNickName issues one GameHttpRequest and raises
 * isRequestingNickname, so later calls do nothing until a callback clears the flag. The anonymous
 * handler turns the raw JSON into NickNameJson. Either callback then wraps that object with the
 * caller's extraParams, notifies the listener if one was given, and resets the flag.
 */
package com.netease.game.common.requests;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.RelativeUrl;
import com.netease.game.common.model.json.NickNameJson;
import com.netease.game.common.network.GameHttpRequest;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.json.JsonSerializer;

import java.util.Map;

import org.apache.http.Header;

public class NickNameRequest {
	/**
	 * True from the moment a request is issued until its success or failure callback runs. While
	 * it is true, calls to sendNickName are dropped, not queued.
	 */
	private boolean isRequestingNickname;
	/**
	 * Request server to set nick name
	 * @param fetchDataDoneListener: get data done listener
	 * @param requestParams: params to be sent
	 * @param extraParams: extra parameters
	 */
	public void sendNickName(final FetchDataDoneListener fetchDataDoneListener, RequestParams requestParams, final Map<String, Object> extraParams){
		if(!isRequestingNickname){
			GameHttpRequest sendNickNameRequest = new GameHttpRequest(RelativeUrl.SETUSERINFO.getRelativeUrl());
			sendNickNameRequest.request(requestParams, new BaseJsonHttpResponseHandler<NickNameJson>(){

				@Override
				protected NickNameJson parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					NickNameJson nickNameResponse = JsonSerializer.getInstance().deserialize(rawJsonData, NickNameJson.class);
					// A null deserialization result is replaced by an empty NickNameJson, so both
					// callbacks receive a non-null object from this parser.
					if(null == nickNameResponse) {
						nickNameResponse = new NickNameJson();
					}
					return nickNameResponse;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, NickNameJson errorResponse) {
					GameResponse gameResponse = new GameResponse();
					if(null != errorResponse){
						gameResponse.setResponseJson(errorResponse);
					}
					// A failure is marked with result -1000 on the wrapper; the success path
					// leaves the result at GameResponse's default.
					gameResponse.setResult(-1000);
					gameResponse.setExtraParams(extraParams);
					if(null != fetchDataDoneListener){
						fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
					}
					isRequestingNickname = false;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, NickNameJson response) {
					GameResponse gameResponse = new GameResponse();
					if(null != response){
						gameResponse.setResponseJson(response);
					}
					gameResponse.setExtraParams(extraParams);
					if(null != fetchDataDoneListener){
						fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
					}
					isRequestingNickname = false;
				}
			});
			isRequestingNickname = true;
		}
	}
}
