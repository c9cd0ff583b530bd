/*
 * Fetches a random nickname. The caller's params are posted to the random-nickname URL through
 * GameHttpRequest, and the body is deserialized into RandomNickNameJson. Success and failure both
 * become a GameResponse that carries the caller's extraParams and goes to the listener. A busy
 * flag on the instance makes later calls return at once until a callback clears it.
 */
package com.netease.game.common.requests;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.RelativeUrl;
import com.netease.game.common.model.json.RandomNickNameJson;
import com.netease.game.common.network.GameHttpRequest;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.json.JsonSerializer;

import java.util.Map;

import org.apache.http.Header;

public class GetRandomNickNameRequest {

    /**
     * Raised once a request has been handed off and cleared by either callback. While it is true,
     * getNickName returns without doing anything.
     */
    private boolean isRequestingNickname = false;

    public void getNickName(final FetchDataDoneListener fetchDataDoneListener,
                            RequestParams params, final Map<String, Object> extraParams) {
        if (isRequestingNickname) {
            return;
        }
        GameHttpRequest sendNickNameRequest = new GameHttpRequest(RelativeUrl.RANDOM_NICK_NAME.getRelativeUrl());
        sendNickNameRequest.request(params, new BaseJsonHttpResponseHandler<RandomNickNameJson>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawData, RandomNickNameJson errorResponse) {
                GameResponse gameResponse = new GameResponse();
                if (errorResponse != null) {
                    gameResponse.setResponseJson(errorResponse);
                }
                // Failures are tagged with result -1000. The success path does not set a result
                // here, so listeners can tell the two cases apart.
                gameResponse.setResult(-1000);
                gameResponse.setExtraParams(extraParams);
                if (fetchDataDoneListener != null)
                    fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
                // The flag is cleared only after the listener has run, so a getNickName call made
                // from inside the listener is ignored.
                isRequestingNickname = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawResponse, RandomNickNameJson response) {
                GameResponse gameResponse = new GameResponse();
                if (response != null) {
                    gameResponse.setResponseJson(response);
                }
                gameResponse.setExtraParams(extraParams);
                if (fetchDataDoneListener != null)
                    fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
                isRequestingNickname = false;
            }

            @Override
            protected RandomNickNameJson parseResponse(String responseString, boolean isFailure) throws Throwable {
                // Runs for both success and failure bodies. A null result leaves the GameResponse
                // without JSON, because both callbacks skip setResponseJson for null.
                RandomNickNameJson nickNameResponse = JsonSerializer.getInstance().deserialize(responseString, RandomNickNameJson.class);
                return nickNameResponse;
            }
        });
        // Raised after request() has been called. It blocks later calls on this instance until a
        // callback resets it.
        isRequestingNickname = true;
    }

}
