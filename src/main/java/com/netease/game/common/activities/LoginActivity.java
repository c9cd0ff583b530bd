package com.netease.game.common.activities;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.urs.event.OnURSLoginListener;

/**
 * Declares the listener interfaces login screens must implement; title and menu behavior come from
 * BaseFragActivity.
 */
public abstract class LoginActivity extends BaseFragActivity
	implements View.OnClickListener, OnURSLoginListener, TextWatcher, View.OnFocusChangeListener, AdapterView.OnItemClickListener, FetchDataDoneListener {

}
