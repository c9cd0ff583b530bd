package com.netease.game.common.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Flips a view edge-on and back. The first half goes from 0 to -90 degrees and accelerates, the
 * second from -90 to 0 and decelerates, each 750 ms.
 */
public class Rotate3dTools {
	// 设置动画开始角度 设置动画结束角度
	private static final float startAngle = 0;
	private static final float endAngle = -90;
	private static final long durationMillis = 750;

	public static void startMyAnimation(View view) {
		applyRotation(view, startAngle, endAngle);
	}

	private static void applyRotation(View view, float start, float end) {
		// Find the center of image
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		rotation.setDuration(durationMillis);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		DisplayNextView displayNextView = new DisplayNextView();
		displayNextView.setView(view);
		rotation.setAnimationListener(displayNextView);

		view.startAnimation(rotation);
	}

	/**
	 * This class listens for the end of the first half of the animation. It
	 * then posts a new action that starts the second half of the animation.
	 */
	private static final class DisplayNextView implements
			Animation.AnimationListener {
		private View view;

		public void setView(View view) {
			this.view = view;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {

			// Posting starts the second half on a later message-loop pass, not from inside the end
			// callback of the first half.
			view.post(new SwapViews(view));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * This class is responsible for starting the second half of the
	 * animation.
	 */
	private static final class SwapViews implements Runnable {
		private final View view;

		public SwapViews(View view) {
			this.view = view;

		}

		public void run() {

			// The center is read again when the second half starts, from the view's size at that
			// moment.
			final float centerX = view.getWidth() / 2.0f;
			final float centerY = view.getHeight() / 2.0f;
			Rotate3dAnimation rotation;

			// 最后-90~0度
			rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f,
					false);
			rotation.setDuration(750);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			view.startAnimation(rotation);
		}
	}
}
