package com.solvibex.support;

import android.app.AlertDialog;

import com.solvibex.KJActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class KJDebug {

    /**
     * Shows the message in an alert over the running activity. Callable from any thread.
     */
    public static void showAlert(final String message) {
        KJActivity.safeUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(Cocos2dxActivity.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            }
        });
    }

}
