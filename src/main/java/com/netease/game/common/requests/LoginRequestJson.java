/*
 * Posts login params to the game login URL through GameHttpRequest and parses the body into
 * LoginJson. Both callbacks wrap the result in a GameResponse with the caller's extraParams, mark
 * failures with -1000, notify the listener and then clear a busy flag. While that flag is set,
 * further doLogin calls on the same instance return without doing anything.
 */
package com.netease.game.common.requests;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.RelativeUrl;
import com.netease.game.common.model.json.LoginJson;
import com.netease.game.common.network.GameHttpRequest;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.json.JsonSerializer;

import java.util.Map;

import org.apache.http.Header;

public class LoginRequestJson {
	/**
	 * Guards against overlapping logins on this instance. It is raised after the request is
	 * started and cleared by either callback.
	 */
	private boolean isRequestingLogin = false;

	public void doLogin(final FetchDataDoneListener fetchDataDoneListener,
                        RequestParams params, final Map<String, Object> extraParams) {
		if (isRequestingLogin) {
			return;
		}
		GameHttpRequest loginRequest = new GameHttpRequest(
				RelativeUrl.GAME_LOGIN.getRelativeUrl());
		loginRequest.request(params, new BaseJsonHttpResponseHandler<LoginJson>(){

            @Override
            protected LoginJson parseResponse(String responseString, boolean isFailure) throws Throwable {
                LoginJson loginResponse = JsonSerializer.getInstance().deserialize(responseString, LoginJson.class);
                // A null parse is replaced by an empty LoginJson, so success never hands the
                // listener a null body.
                if (loginResponse == null) {
                    loginResponse = new LoginJson();
                }
                return loginResponse;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, String rawData, LoginJson errorResponse) {
                GameResponse gameResponse = new GameResponse();
                if (errorResponse != null) {
                    gameResponse.setResponseJson(errorResponse);
                }

                // -1000 marks transport or parse failures, and any parsed error body is still
                // attached.
                gameResponse.setResult(-1000);
                gameResponse.setExtraParams(extraParams);
                if (fetchDataDoneListener != null)
                    fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
                isRequestingLogin = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String rawResponse, LoginJson response) {
                GameResponse gameResponse = new GameResponse();
                if (response != null) {
                    gameResponse.setResponseJson(response);
                }
                gameResponse.setExtraParams(extraParams);
                if (fetchDataDoneListener != null)
                    fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
                // The listener runs before the flag is cleared, so a doLogin called from inside
                // the listener is ignored.
                isRequestingLogin = false;
            }

        });
		isRequestingLogin = true;
	}

}
