/*
 * Supplies a string array to a wheel view and draws each entry centred with one shared bold,
 * anti-aliased paint. Item sizes are derived from the paint's text size.
 */
package com.netease.game.common.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.FloatMath;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.util.Tools;

public class SimpleTextWheelAdapter implements BaseWheelAdapter<String>{
	
	protected String[] mSrcText;	
	protected float mTextSize;
	protected TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
	
	
	public SimpleTextWheelAdapter(float textSize,Typeface tf){
		this.mTextSize = textSize;
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(textSize);
		if(tf != null){
			mTextPaint.setTypeface(tf);
		}
	}
	
	public void setSrcText(String[] srcText) {
		this.mSrcText = srcText;
	}

	@Override
	public int getItemsCount() {
		return mSrcText == null ? 0 : mSrcText.length;
	}
	

	@Override
	public String getItem(int index) {
		return mSrcText == null ? null : mSrcText[index];
	}

	@Override
	public int getItemHeight() {
		// Row height is 1.2 × the text size, so 20px text gives 24; a zero size falls back to
		// 40dip.
		int h = (int) (mTextPaint.getTextSize() * 1.2f);
		if(h == 0){
			h = Tools.getPixelByDip(AppContext.getInstance().getContext(), 40);
		}
		return h;
	}

	@Override
	public int getMaxItemWidth() {
		int width = 0;
		if(mSrcText != null && mSrcText.length > 0 && mSrcText[0] != null){
			// Only the first entry is measured: its length times the ceiled width of "0". For
			// example, five characters at 11px each give 55.
			float charWidth = FloatMath.ceil(Layout.getDesiredWidth("0", mTextPaint));
			width = (int) (mSrcText[0].length() * charWidth);
		}
		return width;
	}

	@Override
	public void drawItem(int index, int maxItemWidth, int maxItemHeight, Canvas canvas) {
		// The baseline sits half the text size below the middle, which roughly centres the glyphs
		// vertically.
		canvas.drawText(getItem(index),maxItemWidth / 2, maxItemHeight / 2 + mTextSize / 2, mTextPaint);
	}
	
	
}
