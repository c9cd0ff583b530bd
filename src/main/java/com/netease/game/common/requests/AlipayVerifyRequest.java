/*
 * Posts a payment verification request and reports the outcome to a listener. The body is parsed
 * into an AliPayVerifyJson, wrapped in a GameResponse together with the caller's extraParams, and
 * passed to the listener on both success and failure. A flag stops a second verification from
 * starting while one is pending. The flag is set once the request is issued and cleared in either
 * callback.
 */
package com.netease.game.common.requests;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.RelativeUrl;
import com.netease.game.common.model.json.AliPayVerifyJson;
import com.netease.game.common.network.GameHttpRequest;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.json.JsonSerializer;

import java.util.Map;

import org.apache.http.Header;

public class AlipayVerifyRequest {
  /**
   * True from issuing a request until one of its callbacks runs.
   */
  private boolean isRequestingAlipayVerify;

  public void verify(final FetchDataDoneListener fetchDataDoneListener, RequestParams params,
      final Map<String, Object> extraParams) {
    // A call made while a request is pending is dropped without contacting the listener.
    if (isRequestingAlipayVerify) return;
    GameHttpRequest httpRequest = new GameHttpRequest(
        RelativeUrl.PAYMENT_VERIFICATION.getRelativeUrl());
    httpRequest
        .request(params, new BaseJsonHttpResponseHandler<AliPayVerifyJson>() {

          @Override
          public void onFailure(int arg0, Header[] arg1, Throwable arg2,
              String arg3, AliPayVerifyJson errorResponse) {
            GameResponse gameResponse = new GameResponse();
            if (errorResponse != null) {
              gameResponse.setResponseJson(errorResponse);
            }
            // -1000 marks a failed verification for the listener, while the success path leaves
            // the result unset.
            gameResponse.setResult(-1000);
            gameResponse.setExtraParams(extraParams);
            if (fetchDataDoneListener != null) {
              fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
            }
            isRequestingAlipayVerify = false;
          }

          @Override
          protected AliPayVerifyJson parseResponse(String arg0, boolean arg1)
              throws Throwable {
            AliPayVerifyJson json = JsonSerializer.getInstance()
                .deserialize(arg0, AliPayVerifyJson.class);
            // A null result from deserialize becomes an empty object, so parseResponse never
            // returns null.
            if (json == null) {
              json = new AliPayVerifyJson();
            }
            return json;
          }

          @Override
          public void onSuccess(int arg0, Header[] arg1, String arg2,
              AliPayVerifyJson response) {
            GameResponse gameResponse = new GameResponse();
            if (response != null) {
              gameResponse.setResponseJson(response);
            }
            gameResponse.setExtraParams(extraParams);
            if (fetchDataDoneListener != null) {
              fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
            }
            isRequestingAlipayVerify = false;
          }
        });
    // Set after request() returns; the callbacks clear it again so a later verify can run.
    isRequestingAlipayVerify = true;
  }
}
