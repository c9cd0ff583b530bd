/*
 * Queues page events for a plain Activity with no title or menu handling: "pl" on create, "pr" on
 * resume, "pp" on pause and "pd" on destroy, each after the matching super call. Each event
 * carries the runtime class's simple name and the string from getPageEventParams, which is null
 * unless overridden.
 */
package com.netease.game.common.activities;

import android.app.Activity;
import android.os.Bundle;

import com.netease.game.common.event.EventWatcher;
import com.netease.tech.analysis.MobileAnalysis;

public class EventBaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 上报页面打开
		MobileAnalysis.getInstance().addEvent(createPageEvent("pl"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobileAnalysis.getInstance().addEvent(createPageEvent("pd"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobileAnalysis.getInstance().addEvent(createPageEvent("pr"));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobileAnalysis.getInstance().addEvent(createPageEvent("pp"));
	}
	
	protected String getPageEventParams() {
		return null;
	}

	protected MobileAnalysis.Event createPageEvent(String pageEvent) {
		return EventWatcher.createPageEvent(pageEvent, this.getClass()
				.getSimpleName(), getPageEventParams());
	}
	
}
