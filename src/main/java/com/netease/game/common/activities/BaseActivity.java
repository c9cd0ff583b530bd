/*
 * Gives screens a shared window setup, a custom title bar, page analytics events and a two-item
 * options menu. onCreate applies themeID, orientation and the title feature before the framework
 * builds the window, so a subclass must set themeID, titleOption and titleLayout before that
 * point, for example in field initializers. The title view is installed lazily by the first getter
 * or setter that needs it. The last title text and color are kept in fields and written back on
 * every onStart. Lifecycle callbacks queue "pl", "pr", "pp" and "pd" page events, and onResume and
 * onStop also notify the application object, with onResume recording this activity as AppContext's
 * current one.
 */
package com.netease.game.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.event.EventWatcher;
import com.netease.game.common.util.IntentUtils;
import com.netease.gamewin3.overseas.R;
import com.netease.tech.analysis.MobileAnalysis;

/**
 * 自定义的基类Activity，覆盖手机上的Activity生命周期（例如：横竖屏切换，手机设定语言等），
 * 主要目的是提供自定义Title和左右两边的Button，以及全局菜单(注销，退出等)的处理回调方法，
 * 单独实现界面逻辑。
 */


public class BaseActivity extends Activity {


	/** 没有标题 ID */
	public final static int TITLE_NO = 0;
	
	/** 默认标题 */
	public final static int TITLE_DEFAULT = 1;
	
	/** 自定义标题 */
	public final static int TITLE_CUSTOM = 2;
	
	/** 切换帐号 */
	public final static int MENU_ITEM_CHANGE_ACCOUNT = 20001;

	/** 退出 */
	public final static int MENU_ITEM_EXIT = 20002;

	/** 当前activity的主题ID */
	protected int themeID = R.style.AppTheme;

	/** title有三种选项值：无，默认，自定义 */
	protected int titleOption = TITLE_DEFAULT;

	/**
	 * 当titleOption不为TITLE_NO时，titleLayout为标题布局的Layout资源ID。
	 * 如果不需要某个控件，设置其Visibility为gone即可
	 */
	protected int titleLayout = R.layout.custom_title_view;
	
	/**
	 * titleColor保存最近一次设置的title颜色值，在onStart时使用。
	 * 因为当title为自定义view时，其与Activity的view不是一个层级，
	 * 当Activity的view有其他变化时会导致改变后的title被覆盖。
	 * 所有统一在onStart中重设各种title设置
	 */
	private int titleColor = Color.WHITE;

	private PopupWindow popupWindow;

	/** 自定义Title容器 */
	private View customTitleView;

	private CharSequence title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme and requestWindowFeature must run before super.onCreate and before any content
		// is set, because requestWindowFeature throws once content has been added.
		setTheme(themeID);// 默认使用标准样式
		setOrientation();
		if (titleOption == TITLE_NO) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			// getTitle here gives the activity's initial title, such as its manifest label, which
			// onStart later writes into the custom title view.
			title = getTitle(); // 记录初始标题
		}

		// 上报页面打开
		MobileAnalysis.getInstance().addEvent(createPageEvent("pl"));
		
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the event from the given code, the simple name of the runtime class (so each subclass
	 * reports under its own name) and the subclass-supplied parameter string.
	 */
	protected MobileAnalysis.Event createPageEvent(String pageEvent) {
		return EventWatcher.createPageEvent(pageEvent, this.getClass()
				.getSimpleName(), getPageEventParams());
	}

	/**
	 * Hook for subclasses; null means the page event carries no extra parameters.
	 */
	protected String getPageEventParams() {
		return null;
	}
	
	/**
	 * 子类可以重载该方法指定orientation信息
	 */
	protected void setOrientation() {

	}
	
	// Title对象需要时创建

	private void initTitleView() {
		// After customTitleView has been found once, later calls do nothing. With TITLE_NO the
		// view stays null, so every getter below returns null and the setters silently do nothing.
		if (titleOption != TITLE_NO && null == customTitleView) {
			// Installs titleLayout as the custom title; that layout must contain a view with id
			// title_view, otherwise customTitleView stays null and the install is retried on the
			// next call.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayout);
			customTitleView = findViewById(R.id.title_view);
		}
	}

	public void setTitleGravity(int gravity) {
		initTitleView();
		if (customTitleView != null) {
			TextView titleText = (TextView) customTitleView
					.findViewById(R.id.title_text);
			titleText.setGravity(gravity);
		}
	}

	/** 左侧标题按钮 */
	public Button getLeftTitleButton() {
		initTitleView();
		return customTitleView != null ? ((Button) customTitleView
				.findViewById(R.id.btn_left)) : null;
	}

	/** 左侧标题分隔区域 */
	public View getLeftTitleDivider() {
		initTitleView();
		return customTitleView != null ? customTitleView
				.findViewById(R.id.left_divider) : null;
	}

	/** 右侧标题按钮 */
	public Button getRightTitleButton() {
		initTitleView();
		return customTitleView != null ? ((Button) customTitleView
				.findViewById(R.id.btn_right)) : null;
	}

	// 关闭按钮
	public TextView getLeftCloseButton() {
		initTitleView();
		return customTitleView != null ? ((TextView) customTitleView
				.findViewById(R.id.tv_close)) : null;
	}

	/**
	 * 增加默认的“返回”按钮
	 */
	public void showTitleBack() {
		// 增加“返回”按钮
		getLeftTitleButton().setVisibility(View.VISIBLE);
		// Needs a custom title, because these getters return null when titleOption is TITLE_NO.
		getLeftTitleDivider().setVisibility(View.VISIBLE);
		// Replaces any earlier click listener on the left button; a click finishes this activity.
		getLeftTitleButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish current activity
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				finish();
			}
		});
	}

	public void hideTitleBack() {
		// Like showTitleBack, this needs a custom title because the getters return null otherwise.
		getLeftTitleButton().setVisibility(View.GONE);
		getLeftTitleDivider().setVisibility(View.GONE);
	}

	/** 右侧分隔区域1 */
	public View getRightTitleDivider() {
		initTitleView();
		return customTitleView != null ? customTitleView
				.findViewById(R.id.title_divider1) : null;
	}

	// 设置标题
	private void setTitleInternal() {
		initTitleView();
		if (customTitleView != null) {
			TextView titleText = (TextView) customTitleView
					.findViewById(R.id.title_text);
			// A null title leaves the text the view already shows. A color of 0 is skipped, so
			// only the white default or the last setTitleColor value is reapplied.
			if (null != title) {
				titleText.setText(title);
			}
			if(titleColor != 0){
				titleText.setTextColor(titleColor);
			}
		}
	}

	public void showProgressBar() {
		initTitleView();
		if (customTitleView != null) {
			ProgressBar progress = (ProgressBar) customTitleView.findViewById(R.id.progress_bar);
			progress.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgressBar() {
		initTitleView();
		if (customTitleView != null) {
			ProgressBar progress = (ProgressBar) customTitleView.findViewById(R.id.progress_bar);
			progress.setVisibility(View.GONE);
		}
	}

	/** 记录并显示标题 */
	@Override
	public void setTitle(CharSequence title) {
		initTitleView();
		if (customTitleView != null) {
			// The title is recorded only when a custom title exists; with TITLE_NO neither this
			// field nor the framework title changes, since super.setTitle is not called. The text
			// is kept in its toString() form, so onStart restores it without styling spans.
			this.title = title != null ? title.toString() : null;
			TextView titleText = (TextView) customTitleView.findViewById(R.id.title_text);
			if (title != null) {
				titleText.setText(title);
			}
		}
	}
	
	@Override
	public void setTitle(int titleId) {
		initTitleView();
		if (customTitleView != null) {
			// Follows the same recording rule as setTitle(CharSequence), with the resource
			// resolved to a String before it is stored.
			this.title = getString(titleId);
			TextView titleText = (TextView) customTitleView.findViewById(R.id.title_text);
			if (title != null) {
				titleText.setText(title);
			}
		}
	}
	
	@Override
	public void setTitleColor(int textColor) {
		initTitleView();
		if (customTitleView != null) {
			// The color is stored even when no title text exists yet; in that case it is shown
			// only when onStart calls setTitleInternal.
			this.titleColor = textColor;
			TextView titleText = (TextView) customTitleView.findViewById(R.id.title_text);
			if (title != null) {
				titleText.setTextColor(titleColor);
			}
		}
	}

	@Override
	protected void onStart() {
		// setOrientation runs on every start as well as in onCreate, so a subclass's orientation
		// choice is reapplied each time the screen becomes visible.
		setOrientation();
		super.onStart();
		// Runs after super.onStart, so the recorded text and color are the last values written to
		// the title on each start.
		setTitleInternal();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobileAnalysis.getInstance().addEvent(createPageEvent("pr"));
		
		((Lottery) getApplication()).onResume();
		// Runs on every resume, so the most recently resumed screen is the one AppContext holds.
		AppContext.getInstance().setCurrentActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobileAnalysis.getInstance().addEvent(createPageEvent("pp"));
	}

	@Override
	protected void onStop() {
		super.onStop();
		((Lottery) getApplication()).onStop();
	}
	
	@Override
	protected void onDestroy() {
		// The "pd" event is queued before super.onDestroy here, whereas CustomTabActivity and
		// EventBaseActivity queue it afterwards.
		MobileAnalysis.getInstance().addEvent(createPageEvent("pd"));
		
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		// Both items use group 0 and order 0; returning true lets the menu be displayed.
		menu.add(0, MENU_ITEM_CHANGE_ACCOUNT, 0, R.string.change_account).setIcon(R.drawable.icon_change_account);
		menu.add(0, MENU_ITEM_EXIT, 0, R.string.exit).setIcon(R.drawable.icon_exit);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case MENU_ITEM_CHANGE_ACCOUNT:
			EventWatcher watcher = AppContext.getInstance().getEventWatcher();
			watcher.addEvent("account", getString(R.string.change_account));
			// 已登录时广播注销
			if(AppContext.getInstance().getSession().getState() == 1){
				// Reached only when the session state is 1, the value LoginActivity sets after a
				// successful server login. This activity stays open, and the session is not
				// changed here.
				Intent intent = new Intent();
				intent.setAction(IntentUtils.INTENT_ACTION_LOGGED_OUT);
				sendBroadcast(intent);
			}
			break;
		case MENU_ITEM_EXIT:
			// Exit finishes only this activity.
			finish();
			break;
		default:
			// Unknown item ids go to the framework, and its result is returned.
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}
}
