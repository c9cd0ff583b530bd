// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView (org.cocos2dx.lib). There is no
// renderer thread: the main looper plays the GL thread, so queued events run in order on it.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mCocos2dxGLSurfaceView = this;
        setFocusableInTouchMode(true); // the game's input view: AppActivity.closeIME hides the IME from it
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mCocos2dxGLSurfaceView;
    }

    @Override
    public void queueEvent(Runnable r) {
        glHandler.post(r);
    }
}
