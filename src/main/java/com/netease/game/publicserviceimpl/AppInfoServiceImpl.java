/*
 * Answers the AppInfoService queries by delegating each one to LTRepository's static getters;
 * getAPILevel instead returns a fixed 10, the same value TestProvider reports in its apiLevel
 * column.
 */
package com.netease.game.publicserviceimpl;

import com.netease.caipiao.publicservice.AppInfoService;
import com.netease.game.common.document.LTRepository;

public class AppInfoServiceImpl implements AppInfoService{

	public AppInfoServiceImpl() {
		
	}

	@Override
	public String getProduct() {
		return LTRepository.getProductId();
	}

	@Override
	public String getVersion() {
		return LTRepository.GetVersion();
	}

	@Override
	public String getVersionCode() {
		return LTRepository.getVersionCode();
	}

	@Override
	public String getChannel() {
		return LTRepository.GetChannel();
	}

	@Override
	public String getUserAgent() {
		return LTRepository.getUserAgent();
	}

	@Override
	public int getAPILevel() {
		return 10;
	}

}
