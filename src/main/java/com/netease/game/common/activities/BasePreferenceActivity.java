/*
 * Serves as a base for settings screens: it applies the preference theme with no title bar, keeps
 * the default SharedPreferences in prefs and queues "pl", "pr", "pp" and "pd" page events. The
 * change listener is registered in onStart and removed in onStop, so onSharedPreferenceChanged,
 * which is empty here for subclasses to override, is called only between those two points.
 */
package com.netease.game.common.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;

import com.netease.game.common.event.EventWatcher;
import com.netease.gamewin3.overseas.R;
import com.netease.tech.analysis.MobileAnalysis;

/**
 * 设置页面的基类Activity，无标题，监听SharedPreferences的变化并上报页面事件。
 */

public class BasePreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener  {

	protected SharedPreferences prefs;

	protected String PAGE_TAG = "";	

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and window feature are set before super.onCreate, because requestWindowFeature
		// must come before content is added.
		setTheme(R.style.PreferenceTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		super.onCreate(savedInstanceState);
		// A cache color hint of 0 turns off the list's solid scrolling fill, so the themed
		// background stays visible while the list scrolls.
		getListView().setCacheColorHint(0);
		
		// Unlike the other base classes, orientation is set after super.onCreate.
		setOrientation();	
		
		// 上报页面打开
		MobileAnalysis.getInstance().addEvent(createPageEvent("pl"));
	}

	protected MobileAnalysis.Event createPageEvent(String pageEvent) {
		return EventWatcher.createPageEvent(pageEvent, this.getClass()
				.getSimpleName(), getPageEventParams());
	}

	protected String getPageEventParams() {
		return null;
	}	

	/**
	 * 子类可以重载该方法指定orientation信息
	 */
	protected void setOrientation() {
		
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
	
	@Override
	protected void onDestroy() {
		MobileAnalysis.getInstance().addEvent(createPageEvent("pd"));
		
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Unregister the listener whenever a key changes
		prefs.unregisterOnSharedPreferenceChangeListener(this);	
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Set up a listener whenever a key changes
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString) {		
	}	
	
}
