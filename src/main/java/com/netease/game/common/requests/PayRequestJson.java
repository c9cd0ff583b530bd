/*
 * Sends an order-payment request with caller-built parameters and reports the reply to a listener
 * as a GameResponse. doPay issues one GameHttpRequest and raises isRequestingPayment, so further
 * calls are ignored until a callback clears it. The handler deserializes the raw JSON into
 * PaymentJson. Either callback wraps that object, when non-null, with the caller's extraParams and
 * notifies the listener if present. Failures also carry result -1000.
 */
package com.netease.game.common.requests;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.RelativeUrl;
import com.netease.game.common.model.json.PaymentJson;
import com.netease.game.common.network.GameHttpRequest;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.json.JsonSerializer;

import java.util.Map;

import org.apache.http.Header;

public class PayRequestJson {
	/**
	 * Blocks overlapping payments. It is set right after the request is issued and reset at the
	 * end of both onSuccess and onFailure.
	 */
	private boolean isRequestingPayment;
	/**
	 * Request server to do payment
	 * @param fetchDataDoneListener: get data done listener
	 * @param requestParams: params to be sent
	 * @param extraParams: extra parameters
	 */
	public void doPay(final FetchDataDoneListener fetchDataDoneListener, RequestParams requestParams, final Map<String, Object> extraParams){
		if(!isRequestingPayment){
			GameHttpRequest doPayRequest = new GameHttpRequest(RelativeUrl.ORDERPAY.getRelativeUrl());
			doPayRequest.request(requestParams, new BaseJsonHttpResponseHandler<PaymentJson>(){

				@Override
				protected PaymentJson parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					// Unlike in NickNameRequest, a null deserialization result is passed on as is,
					// which is why both callbacks check for null before wrapping.
					PaymentJson paymentResponse = JsonSerializer.getInstance().deserialize(rawJsonData, PaymentJson.class);
					return paymentResponse;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, PaymentJson errorResponse) {
					GameResponse gameResponse = new GameResponse();
					if(null != errorResponse){
						gameResponse.setResponseJson(errorResponse);
					}
					gameResponse.setResult(-1000);
					gameResponse.setExtraParams(extraParams);
					if(null != fetchDataDoneListener){
						fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
					}
					isRequestingPayment = false;
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, PaymentJson response) {
					GameResponse gameResponse = new GameResponse();
					if(null != response){
						gameResponse.setResponseJson(response);
					}
					gameResponse.setExtraParams(extraParams);
					if(null != fetchDataDoneListener){
						fetchDataDoneListener.OnFetchDataCompleted(gameResponse);
					}
					isRequestingPayment = false;
				}

			});
			isRequestingPayment = true;
		}
	}
}
