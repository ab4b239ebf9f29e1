/*
 * Drives the app under Robolectric from LauncherActivity to MainActivity, using TestHost to route
 * requests to the local OSS server, run the main looper and pick up each intent an activity
 * starts. Once the splash container holds a view, it prints the ad settings that the config
 * request produced. Each intent the current activity starts is then built into the next activity,
 * and its texts and a PNG of its window are shown. An activity that starts nothing within
 * TestHost's wait ends the run with an AssertionError naming it.
 */
package com.py.python;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.py.python.activty.LauncherActivity;
import com.py.python.ads.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a device would, with Robolectric as the host (not part of the default test
 * run): mvn -q test -Dtest=AppStarter. Follows the started screens from LauncherActivity to the main
 * screen, printing what each shows and saving target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {

    @Test
    public void start() throws Exception {
        System.out.println("local OSS server: " + TestHost.pointAtLocalServer());
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup splash = activity.findViewById(R.id.splash_container);
        // Blocks for up to TestHost's 20 s default, so a launch that never reaches the splash ad
        // leaves an empty container for show.
        TestHost.runUntil(() -> splash.getChildCount() > 0);
        System.out.println("AdConfig: enabled=" + AdConfig.enabled + " blocked=" + AdConfig.blocked
                + " rewardVideoInterval=" + AdConfig.rewardVideoInterval + " nativeInsertInterval=" + AdConfig.nativeInsertInterval);
        show(activity);
        // Ends only on reaching MainActivity; any other screen must start a successor.
        while (!(activity instanceof MainActivity)) {
            // Null means nothing was started within 20 s of real time.
            Intent next = TestHost.nextStarted(activity);
            if (next == null) {
                throw new AssertionError("the app stopped at " + activity.getClass().getSimpleName());
            }
            // The started intent is passed on so its extras reach the new activity; asSubclass
            // throws ClassCastException if the component is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The condition never holds, so this just runs the looper for 1 s to let delayed posts
            // and loads finish before the screen is shown.
            TestHost.runUntil(() -> false, 1000);
            show(activity);
        }
    }

    /**
     * Prints the visible texts under the decor view, then tries a screenshot; since the file name
     * is the class's simple name, a second visit to the same class overwrites its PNG.
     */
    private static void show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " shows:" + TestHost.texts(root));
        try {
            // createBitmap throws for a zero width or height, as with an unlaid window; the catch
            // below keeps the walk going.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative to the working directory, so the target folder must exist where the test
            // runs.
            File png = new File("target/screen-" + name + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png);
        } catch (Throwable e) {
            System.out.println("   no screenshot: " + e);
        }
    }
}
