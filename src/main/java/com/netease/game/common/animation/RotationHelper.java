package com.netease.game.common.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class RotationHelper {
	/**
	 * One listener object serves every first rotation, so the listener and isShowSelf given to the
	 * constructor apply to all of them.
	 */
	DisplayNextView displayNext;

	public RotationHelper(Rotation3dListener listener, Boolean isShowSelf) {
		displayNext = new DisplayNextView(listener, isShowSelf);
	}

	public void applyFirstRotation(View layout, float start, float end) {
		// Find the center of image
		final float centerX = layout.getContext().getResources()
				.getDisplayMetrics().widthPixels / 2;
		final float centerY = layout.getContext().getResources()
				.getDisplayMetrics().heightPixels / 2;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 0.0f, true);
		rotation.setDuration(400);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// Only the first rotation reports its end. applyLastRotation has no listener, so any
		// chaining to the last half must happen in doOnAnimationEnd.
		rotation.setAnimationListener(displayNext);

		layout.startAnimation(rotation);

	}

	public void applyLastRotation(View layout, float start, float end) {
		// Find the center of image
		final float centerX = layout.getContext().getResources()
				.getDisplayMetrics().widthPixels / 2;
		final float centerY = layout.getContext().getResources()
				.getDisplayMetrics().heightPixels / 2;

		// Create a new 3D rotation with the supplied parameter
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 0.0f, false);
		rotation.setDuration(400);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		layout.startAnimation(rotation);

	}

	public interface Rotation3dListener {
		public void doOnAnimationEnd();
	}
}
