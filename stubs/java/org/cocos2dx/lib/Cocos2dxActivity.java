// Stand-in for the cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib). No native library is
// loaded: the activity only holds the static context and the GL view that runOnGLThread uses.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLSurfaceView);
        mGLSurfaceView.requestFocus();
    }

    /** Runs r on the stand-in's GL thread (see Cocos2dxGLSurfaceView.queueEvent). */
    public void runOnGLThread(Runnable r) {
        mGLSurfaceView.queueEvent(r);
    }
}
