/*
 * Drives KUQRCodeReaderActivity with Robolectric's fake camera and surface. One test reaches the
 * reader through KUQRCodeReaderLayerController.show and feeds it a blank frame and then a QR code
 * frame. The other walks through the permission and the pause and resume steps. The fake holder
 * never creates a surface, so surfaceAppears calls the callbacks, which is what lets startCamera
 * go ahead.
 */
package com.solvibex.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvibex.KJActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KUQRCodeReaderTest {

    /** The device's surface for the reader's preview appears. */
    private static SurfaceHolder surfaceAppears(Activity reader) {
        // The reader sets its SurfaceView alone as the content, so the view is the content frame's
        // first child.
        SurfaceView preview = (SurfaceView)((ViewGroup)reader.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView)Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // The activity added itself as a callback in onCreate, so this sets its surface flag
            // and opens the camera if the permission is granted.
            callback.surfaceCreated(holder);
        }
        return holder;
    }

    @Test
    public void showOpensTheReaderWhichEndsWithTheTextOfAQrCodeFrame() throws Exception {
        KJActivity app = Robolectric.setupActivity(KJActivity.class);
        // The permission is granted before the reader exists so that the first surfaceAppears
        // already opens the camera.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new Thread(KUQRCodeReaderLayerController::show).start();
        Intent started = null;
        // show runs on a background thread, so for up to 5 seconds the loop idles the main looper
        // until the app has started an activity.
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
        }
        Activity reader = Robolectric.buildActivity(KUQRCodeReaderActivity.class, started).setup().get();
        SurfaceHolder holder = surfaceAppears(reader);
        Camera camera = ReflectionHelpers.getField(reader, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(holder, shadowOf(camera).getPreviewDisplay());

        // NV21 frames: luminance first, then colour at mid grey.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width times height luminance bytes and then half as many colour bytes: a 640
        // by 480 preview would need 460800 bytes, the first 307200 of them luminance.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte)128);
        Arrays.fill(frame, 0, size.width * size.height, (byte)255);
        shadowOf(camera).invokePreviewCallback(frame);
        // An all-white luminance plane holds no code, so decoding fails and the reader keeps
        // running.
        assertFalse(reader.isFinishing());

        BitMatrix code = new QRCodeWriter().encode("menu table 12", BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A set module is dark, luminance 0, and any other pixel is 255. The colour bytes
                // stay at 128, and decoding reads only the luminance plane.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte)255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(reader.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        assertEquals("menu table 12", shadowOf(reader).getResultIntent().getStringExtra(KUQRCodeReaderActivity.EXTRA_RESULT));
    }

    @Test
    public void asksForTheCameraAndOpensItOnceGrantedAndReleasesItOnPause() {
        ActivityController<KUQRCodeReaderActivity> controller = Robolectric.buildActivity(KUQRCodeReaderActivity.class).setup();
        KUQRCodeReaderActivity reader = controller.get();
        surfaceAppears(reader);
        // No permission was granted, so onCreate asked for it and startCamera returned early even
        // though the surface exists.
        assertEquals(Manifest.permission.CAMERA, shadowOf(reader).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ReflectionHelpers.getField(reader, "mCamera"));

        shadowOf(reader.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pausing with no camera open does nothing. Resuming calls startCamera, and the surface
        // flag is still set from surfaceAppears, so the camera opens.
        controller.pause().resume();
        Camera camera = ReflectionHelpers.getField(reader, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());

        controller.pause();
        assertNull(ReflectionHelpers.getField(reader, "mCamera"));
        assertFalse(shadowOf(camera).isPreviewing());
    }
}
