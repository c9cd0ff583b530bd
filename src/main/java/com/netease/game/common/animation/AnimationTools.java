/*
 * Builds preset view animations: vertical slide-ins sized from a view's measured height, a
 * shrink-and-move set, a linear translate and linear rotations. Both slide-ins fall back to 45
 * pixels when the height is zero or less, or taller than the screen height from AppContext's
 * device info. getFallingAnimation reads whatever height the view last measured, while
 * getPullUpAnimation measures the view itself first, so it has a height even before layout.
 */
package com.netease.game.common.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.netease.game.common.context.AppContext;

public class AnimationTools {
	public static Animation getFallingAnimation(Context context, View view) {
		int height = view.getMeasuredHeight();

		int windowHeight = AppContext.getInstance().getDeviceInfo()
				.getHeightPixels();

		// A view not yet measured reports 0 and gets 45, so it drops in from 45 pixels above its
		// spot over one second with a bounce at the end.
		if (height <= 0 || height > windowHeight) {
			height = 45;
		}

		Animation animation = new TranslateAnimation(0, 0, -height, 0);
		animation.setDuration(1000);
		animation.setInterpolator(AnimationUtils.loadInterpolator(context,
				android.R.anim.bounce_interpolator));

		return animation;
	}

	public static Animation getPullUpAnimation(Context context, View view) {
		// UNSPECIFIED in both directions lets the view report its full content height, whatever
		// its parent's constraints.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		int height = view.getMeasuredHeight();

		int windowHeight = AppContext.getInstance().getDeviceInfo()
				.getHeightPixels();

		if (height <= 0 || height > windowHeight) {
			height = 45;
		}

		// The start offset is one height below the view's own position. For example, top 300
		// and height 80 slide from 380 to 300.
		Animation animation = new TranslateAnimation(0, 0, height, 0);
		animation.setDuration(250);

		return animation;
	}

	/**
	 * 缩小到中心并同时平移的动画组合
	 * 
	 * @param x
	 * @param y
	 * @param x2
	 * @param y2
	 * */
	public static AnimationSet createTranslateAndScale(int x, int y, int x2,
			int y2) {
		// Passing true makes both children share the set's interpolator, and the 500 ms set
		// duration applies to both. The scale shrinks toward the view's own center while the view
		// moves from (x, y) to (x2, y2). Because of setFillAfter, the view stays at zero size once
		// the set ends.
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation sa = new ScaleAnimation(1, 0.0f, 1, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		set.addAnimation(sa);
		TranslateAnimation ta = new TranslateAnimation(x, x2, y, y2);
		set.addAnimation(ta);
		set.setFillAfter(true);
		set.setDuration(500);
		return set;

	}

	public static Animation getTranslateAnimation(Context context, int fromX,
			int toX, int fromY, int toY) {
		Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setInterpolator(AnimationUtils.loadInterpolator(context,
				android.R.anim.linear_interpolator));
		animation.setDuration(250);
		// for last end of to position
		animation.setFillAfter(true);
		// for not flicker after animation end
		animation.setFillBefore(true);
		return animation;

	}

	/**
	 * Pivot values are fractions of the view's own size, so 0.5f and 0.5f spin it about its
	 * center.
	 */
	public static Animation rotateAnimation(Context context, float fromDegrees,
			float toDegrees, float pivotXValue, float pivotYValue) {
		return rotateAnimation(context, fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, pivotYValue);
	}

	public static Animation rotateAnimation(Context context, float fromDegrees,
			float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
			float pivotYValue) {
		Animation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotXType, pivotXValue, pivotYType, pivotYValue);
		animation.setInterpolator(AnimationUtils.loadInterpolator(context,
				android.R.anim.linear_interpolator));
		animation.setDuration(250);
		animation.setFillAfter(true);
		animation.setFillBefore(true);
		return animation;
	}
}
