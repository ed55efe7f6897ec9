/*
 * Launches the app's launcher activity under Robolectric on a fixed 360x640dp xhdpi screen, draws
 * its window into a bitmap and writes it out as a PNG for inspection. The single test resolves the
 * launch intent from the package manager, builds and sets up that activity, and drains the main
 * looper so posted work has run. It then checks the activity has not finished before capturing the
 * screen.
 */
package com.example.mls.mdspaipan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does (the manifest's MAIN/LAUNCHER intent) under Robolectric and
 * saves a picture of its screen to target/start.png. Not named like a test, so plain
 * {@code mvn test} skips it. Run: {@code mvn -B test -Dtest=StartApp}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void startLauncherActivityAndSaveScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher entry rather than being named
        // here; its class name is loaded reflectively and narrowed to Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric
                .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // Falls back to the working directory when no basedir system property is set.
        File out = new File(System.getProperty("basedir", "."), "target/start.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("StartApp: " + activity.getLocalClassName() + " drawn to " + out.getAbsolutePath());
    }
}
