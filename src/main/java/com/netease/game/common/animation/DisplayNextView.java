/*
 * Animation listener that passes the end of an animation on to a
 * RotationHelper.Rotation3dListener, but only when it was built with isShowSelf false; start and
 * repeat are ignored.
 */
package com.netease.game.common.animation;

import android.view.animation.Animation;

class DisplayNextView implements Animation.AnimationListener {
	RotationHelper.Rotation3dListener listener;
	Boolean isShowSelf;

	public DisplayNextView(RotationHelper.Rotation3dListener listener, Boolean isShowSelf) {
		this.listener = listener;
		this.isShowSelf = isShowSelf;
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {

	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		if (!isShowSelf) {
			listener.doOnAnimationEnd();
		}
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {

	}

	public void doSomethingOnEnd(int index) {

	}
}
