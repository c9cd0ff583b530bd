/*
 * Hosts child activities in a TabHost. setContentView in onCreate triggers onContentChanged, which
 * finds the tab host and binds it to the local activity manager, so subclasses can add tabs only
 * after this class's onCreate has run. The current tab tag is saved under "currentTab" and
 * restored, falling back to the default set by setDefaultTab, and onPostCreate selects tab 0 if no
 * tab is selected by then. Each lifecycle step also queues a page event.
 */
package com.netease.game.common.activities;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.netease.game.common.event.EventWatcher;
import com.netease.gamewin3.overseas.R;
import com.netease.tech.analysis.MobileAnalysis;

@SuppressWarnings("deprecation")
public class CustomTabActivity extends ActivityGroup {

	protected TabHost tabHost;
	
	protected String defaultTab = null;
	
	protected int defaultTabIndex = -1;
	
	public void setDefaultTab(String tag){
		// The tag and index defaults exclude each other, since setting one clears the other. The
		// default is applied at once if the host exists; otherwise it is only kept for the restore
		// step.
		defaultTab = tag;
		defaultTabIndex = -1;
		if(tabHost != null)
			tabHost.setCurrentTabByTag(defaultTab);
	}
	
	public void setDefaultTab(int index){
		defaultTab = null;
		defaultTabIndex = index;
		if(tabHost != null)
			tabHost.setCurrentTab(defaultTabIndex);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 上报页面打开
		MobileAnalysis.getInstance().addEvent(createPageEvent("pl"));

		setContentView(R.layout.tab_host);

	}

	protected MobileAnalysis.Event createPageEvent(String pageEvent) {
		return EventWatcher.createPageEvent(pageEvent, this.getClass()
				.getSimpleName(), getPageEventParams());
	}

	protected String getPageEventParams() {
		return null;
	}

	public TabHost getTabHost(){
		return tabHost;
	}
	
	public TabWidget getTabWidget(){
		return tabHost.getTabWidget();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		tabHost = (TabHost) findViewById(R.id.tabhost);

		if (tabHost == null) {
			// The layout must contain a TabHost with id tabhost; without it, creation stops here
			// with an exception.
			throw new RuntimeException("tabhost can not be inflated.");
		}

		tabHost.setup(this.getLocalActivityManager());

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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String tag = tabHost.getCurrentTabTag();
		if (tag != null) {
			outState.putString("currentTab", tag);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String cur = savedInstanceState.getString("currentTab");
		if (cur != null) {
			tabHost.setCurrentTabByTag(cur);
		}
		// getCurrentTab is -1 while no tab is selected; a tag default is then preferred over an
		// index default.
		if (tabHost.getCurrentTab() < 0) {
			if (defaultTab != null) {
				tabHost.setCurrentTabByTag(defaultTab);
			} else if (defaultTabIndex >= 0) {
				tabHost.setCurrentTab(defaultTabIndex);
			}
		}
	}    
    
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onRestoreInstanceState, so the first tab is chosen only when neither the
		// saved tag nor a default selected a tab.
		if (tabHost.getCurrentTab() == -1) {
			tabHost.setCurrentTab(0);
		}
	}
}
