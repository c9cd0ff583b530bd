package com.netease.game.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The account name input with suggestions of earlier accounts.
 */
public class AutoCompleteTextViewEx extends AutoCompleteTextView {

	public AutoCompleteTextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
