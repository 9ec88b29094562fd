package com.solvibex;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The app's activity. Java bridges reach the UI and renderer threads through it; both helpers do
 * nothing while no activity runs.
 */
public class KJActivity extends Cocos2dxActivity {

    public static void safeUiThread(Runnable runnable) {
        Cocos2dxActivity activity = (Cocos2dxActivity)getContext();

        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public static void safeQueueEvent(Runnable runnable) {
        Cocos2dxActivity activity = (Cocos2dxActivity)getContext();

        if (activity != null) {
            activity.getGLSurfaceView().queueEvent(runnable);
        }
    }

}
