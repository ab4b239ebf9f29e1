/*
 * Tests how LauncherActivity reads the ad config from the local OSS server. Each test writes the
 * served adConfig.json, or deletes it, launches, and checks the AdConfig fields and the request
 * count that TestHost's interceptor keeps. setUp reads the sample file's bytes before anything
 * changes them, and restoreConfig writes them back after every test. resetAds before each test
 * sets every interval to 1, so a different value can only have come from the config.
 */
package com.py.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.py.python.activty.LauncherActivity;
import com.py.python.ads.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The served file inside TestHost's temporary copy of the buckets.
     */
    private File config;
    /**
     * The sample config as served, restored after each test.
     */
    private byte[] sample;

    @Before
    public void setUp() throws Exception {
        TestHost.pointAtLocalServer();
        config = TestHost.bucketFile("adConfig.json");
        sample = Files.readAllBytes(config.toPath());
        // Leaves rewardVideoInterval at 1; malformedConfigStillGoesOn relies on that value staying
        // unchanged.
        TestHost.resetAds();
    }

    @After
    public void restoreConfig() throws Exception {
        // Files.write recreates the file, so this also undoes launch(null)'s delete.
        Files.write(config.toPath(), sample);
    }

    /**
     * Serves body as the ad config (null: no config, so each request fails), starts the launcher and
     * tells whether it went on to the splash ad.
     */
    private LauncherActivity launch(String body) throws Exception {
        if (body == null) {
            Files.delete(config.toPath());
        } else {
            Files.write(config.toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
        // Zeroed here so the count covers only this launch, including when one test launches
        // twice.
        TestHost.requests.set(0);
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * False when no splash view appears within 20 s.
     */
    private static boolean wentOn(LauncherActivity launcher) {
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        return TestHost.runUntil(() -> splash.getChildCount() > 0);
    }

    @Test
    public void startsFromLauncherThroughTheSplashAdToTheMainScreen() throws Exception {
        LauncherActivity launcher = launch(new String(sample, StandardCharsets.UTF_8));
        assertTrue(wentOn(launcher));
        // The sample sets 2, against the 1 that resetAds leaves.
        assertEquals(2, AdConfig.rewardVideoInterval);
        Intent next = TestHost.nextStarted(launcher);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself as it hands over to the main screen.
        assertTrue(launcher.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView courses = main.findViewById(R.id.course_list);
        assertEquals(2, courses.getAdapter().getItemCount());
    }

    @Test
    public void appliesTheFirstEntryForThisAppAndChannel() throws Exception {
        // "1.1" blocks ads and forces the intervals; the key matches ignoring case.
        assertTrue(wentOn(launch("{\"data\":[{\"key\":\"OTHER\",\"official\":\"1.0\",\"videoCount\":9},"
                + "{\"key\":\"your_app_id\",\"official\":\"1.1\",\"videoCount\":7},"
                + "{\"key\":\"YOUR_APP_ID\",\"official\":\"1.0\",\"videoCount\":8}]}")));
        // Trace: "OTHER" does not match; "your_app_id" matches ignoring case and, being first, is
        // applied, so its "1.1" gives blocked with intervals 5 and 10 in place of its videoCount
        // 7; the third entry's 8 is never used.
        assertTrue(AdConfig.blocked);
        assertEquals(5, AdConfig.rewardVideoInterval);
        assertEquals(10, AdConfig.nativeInsertInterval);

        // An entry without the channel field is passed over; a missing count keeps its value.
        assertTrue(wentOn(launch("{\"data\":[{\"key\":\"YOUR_APP_ID\",\"videoCount\":9},"
                + "{\"key\":\"YOUR_APP_ID\",\"official\":\"1.0\",\"videoCount\":4}]}")));
        // No resetAds runs between the two launches, so the 10 below is carried over from the
        // first launch; the entry lacking "official" is skipped, so videoCount 4 comes from the
        // second entry.
        assertFalse(AdConfig.blocked);
        assertEquals(4, AdConfig.rewardVideoInterval);
        assertEquals(10, AdConfig.nativeInsertInterval);
    }

    @Test
    public void malformedConfigStillGoesOn() throws Exception {
        assertTrue(wentOn(launch("{\"data\": not json")));
        // A body that fails to parse is fetched once and not retried, and the interval keeps
        // resetAds' 1.
        assertEquals(1, TestHost.requests.get());
        assertEquals(1, AdConfig.rewardVideoInterval);
    }

    @Test
    public void failingRequestsAreTriedFourTimesThenTheLaunchGoesOn() throws Exception {
        assertTrue(wentOn(launch(null)));
        // With no file, each attempt fails, so four attempts are counted before the launcher moves
        // on to the splash ad anyway.
        assertEquals(4, TestHost.requests.get());
        assertFalse(AdConfig.blocked);
    }

    @Test
    public void broughtToFrontFinishesWithoutARequest() {
        // This flag marks the launcher as brought to front rather than newly started, which makes
        // it finish at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        assertTrue(launcher.isFinishing());
        // Runs the looper for half a second so that any request posted late would still be
        // counted.
        TestHost.runUntil(() -> false, 500);
        assertEquals(0, TestHost.requests.get());
    }
}
