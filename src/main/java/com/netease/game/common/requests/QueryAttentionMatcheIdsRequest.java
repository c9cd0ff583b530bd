/*
 * Asks the server for the ids of the matches a user or device follows. queryMatcheIds identifies
 * the device by its id, product id and push token, adds accountId only when the given account id
 * is non-empty, and calls send(). QueryAttentionMatcheIdsParser reads the reply.
 */
package com.netease.game.common.requests;

import android.text.TextUtils;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.DeviceInfo;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.QueryAttentionMatcheIdsParser;
import com.netease.pushcenter.host.PushCenterManager;

public class QueryAttentionMatcheIdsRequest extends LotteryRequest {

	@Override
	protected LotteryResponseParser createParser() {
		return new QueryAttentionMatcheIdsParser();
	}

	/**
	 * 查询
	 * */
	public void queryMatcheIds(String ursAccountId) {
		super.path = "biFen_info_queryUserAttentionMatches.html";
		DeviceInfo info = AppContext.getInstance().getDeviceInfo();
		String deviceId = info.getDeviceId();
		values.put("deviceId", deviceId);
		
		String product = LTRepository.getProductIdByPacName();
		values.put("product", product);
		
		String deviceToken = PushCenterManager.getInstance().getPushToken(AppContext.getInstance().getContext(), AppContext.getInstance().getContext().getPackageName());					
		values.put("deviceToken", deviceToken);			
		// TextUtils.isEmpty treats null and "" alike, so without an account the query uses the
		// device fields only.
		if (!TextUtils.isEmpty(ursAccountId)) {
			values.put("accountId", ursAccountId);
		}
		send();
	}
}
