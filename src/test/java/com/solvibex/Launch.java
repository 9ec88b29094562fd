/*
 * Resolves the package's launcher activity from the manifest and drives it through Robolectric's
 * start-up, both as a helper that other tests call and as a test that prints which activity ran.
 */
package com.solvibex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device's launcher does: the manifest's MAIN/LAUNCHER activity, under
 * Robolectric. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the next line then throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast from the class name is unchecked, hence the suppression.
        Class<? extends Activity> activity = (Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println(activity.getPackageName() + ": " + activity.getClass().getName() + " runs");
    }
}
