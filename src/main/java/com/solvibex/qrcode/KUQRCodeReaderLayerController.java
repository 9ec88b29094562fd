/*
 * Opens the QR code reader screen by starting KUQRCodeReaderActivity from the current Cocos2d-x
 * activity context.
 */
package com.solvibex.qrcode;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class KUQRCodeReaderLayerController {

    static void show() {
        Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();

        // Starting the activity inside runOnUiThread lets show be called from any thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(Cocos2dxActivity.getContext(), KUQRCodeReaderActivity.class);
                Cocos2dxActivity.getContext().startActivity(intent);
            }
        });
    }

}
