/*
 * Collects text segments into one string and records, for each segment given a color or a size,
 * its character range and style. build then turns each record into a ForegroundColorSpan and/or a
 * RelativeSizeSpan over that range. Segments with neither style are appended without a record. The
 * builder keeps its text and records after build, so later appends and builds extend the same
 * content.
 */
package com.netease.game.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;

public class CPSpannableStrBuilder {

	/**
	 * span的起始结束标志
	 */
	private final static int DEFAULT_SPAN_FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

	/**
	 * 无颜色span标志
	 */
	public static final int NO_COLOR = 10086;

	/**
	 * 无大小变化
	 */
	public static final float NO_SIZE = 1.0f;

	/**
	 * 最终文字的内容
	 */
	StringBuilder strBuilder = new StringBuilder();

	/**
	 * 每段文字的span保持
	 */
	ArrayList<SpanStore> spanStore = new ArrayList<CPSpannableStrBuilder.SpanStore>();


	public static CPSpannableStrBuilder createBuilder(){
		return new CPSpannableStrBuilder();
	}

	public CPSpannableStrBuilder appendText(String txt){
		appendText(txt, NO_SIZE, NO_COLOR);
		return this;
	}

	public CPSpannableStrBuilder appendText(String txt, float relateiveSize){
		appendText(txt, relateiveSize, NO_COLOR);
		return this;
	}

	public CPSpannableStrBuilder appendText(String txt, int color){
		appendText(txt, NO_SIZE, color);
		return this;
	}

	public CPSpannableStrBuilder appendText(String txt, float relateiveSize, int color){
		if(Tools.isEmpty(txt)){
			txt = "";
		}

		if(relateiveSize == NO_SIZE && color == NO_COLOR){
			strBuilder.append(txt);
		}else{
			SpanStore store = new SpanStore();
			// The range is half-open and is taken before appending: with "ab" already held,
			// appending "cd" records start 2 and end 4.
			store.start = strBuilder.length();
			store.end = store.start+txt.length();
			store.color = color;
			store.relativeSize = relateiveSize;
			spanStore.add(store);
			strBuilder.append(txt);
		}
		return this;
	}

	public CPSpannableStrBuilder setFinalTextColor(int color){



		return this;
	}

	public SpannableString build(){
		SpannableString result = new SpannableString(strBuilder.toString());
		for(SpanStore store : spanStore){

			// Zero-length records, which come from empty text, get no span.
			if(store.color != NO_COLOR && store.start != store.end){
				result.setSpan(new ForegroundColorSpan(store.color), store.start, store.end, DEFAULT_SPAN_FLAG);
			}
			if(store.relativeSize != NO_SIZE && store.start != store.end){
				result.setSpan(new RelativeSizeSpan(store.relativeSize), store.start, store.end, DEFAULT_SPAN_FLAG);
			}
		}

		return result;
	}

	class SpanStore{
		int start;
		int end;
		int color;
		float relativeSize;
	}
}
