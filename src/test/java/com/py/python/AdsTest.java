/*
 * Checks AdManager's ad pacing, the banner's dislike flow, the native insert dialog and which
 * screen acts on a reward-video close, all under Robolectric after TestHost.pointAtLocalServer and
 * with ad state reset before each test. Outcomes are counted from the close events that reach the
 * default EventBus.
 */
package com.py.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.py.python.activty.OssVideosActivity;
import com.py.python.activty.SimplePlayer;
import com.py.python.ads.AdCloseEvent;
import com.py.python.ads.AdConfig;
import com.py.python.ads.AdDialogCloseEvent;
import com.py.python.ads.AdManager;
import com.py.python.ads.DislikeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Counts the ad events that reach the bus. */
    public static class Events {
        int closes;
        int dialogCloses;

        @Subscribe
        public void onAdClose(AdCloseEvent event) {
            closes++;
        }

        @Subscribe
        public void onAdDialogClose(AdDialogCloseEvent event) {
            dialogCloses++;
        }
    }

    /**
     * One counter per test instance; JUnit makes a new instance for each test, so the counts start
     * at zero.
     */
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        TestHost.pointAtLocalServer();
        TestHost.resetAds();
        EventBus.getDefault().register(events);
    }

    /**
     * The default bus outlives the test, so the counter must leave it, or later tests would count
     * into it too.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void intervalCountersSkipTheGivenNumberOfCalls() {
        AdManager ads = AdManager.getInstance().setActivity(main());
        ads.loadRewardVideo();
        // The condition never holds, so this only runs pending work up to the bound of 300, giving
        // the reward video time to load.
        TestHost.runUntil(() -> false, 300);
        AdConfig.rewardVideoInterval = 1;
        // With an interval of 1, the first show opens the video dialog, the second is skipped and
        // closes at once, and the third shows again, so the count goes 0, then 1 after the video
        // ends, then 2, then stays 2.
        ads.showRewardVideo();
        assertEquals(0, events.closes);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestHost.runUntil(() -> events.closes == 1));
        ads.showRewardVideo();
        assertEquals(2, events.closes);
        ads.showRewardVideo();
        assertEquals(2, events.closes);

        // Four loads with an interval of 2 must post exactly two dialog-close events.
        AdConfig.nativeInsertInterval = 2;
        for (int call = 0; call < 4; call++) {
            ads.loadNativeInsert();
        }
        assertEquals(2, events.dialogCloses);

        // When blocked, a show posts its close at once, taking the count to 3.
        AdConfig.blocked = true;
        ads.showRewardVideo();
        assertEquals(3, events.closes);
    }

    /**
     * The banner loads into its container; a long press opens the dislike dialog with four
     * reasons, and picking one closes the dialog and empties the container.
     */
    @Test
    public void bannerFillsItsContainerAndAPickedDislikeReasonRemovesIt() {
        MainActivity main = main();
        ViewGroup banner = main.findViewById(R.id.banner_container);
        assertTrue(TestHost.runUntil(() -> banner.getChildCount() == 1));
        banner.getChildAt(0).performLongClick();
        DislikeDialog dislike = (DislikeDialog) ShadowDialog.getLatestDialog();
        ListView reasons = dislike.findViewById(R.id.lv_dislike_custom);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            names.add(((FilterWord) reasons.getAdapter().getItem(i)).getName());
        }
        assertEquals(List.of("Not interested", "Seen today", "Seen this week", "Low quality"), names);
        reasons.performItemClick(null, 1, 1);
        assertFalse(dislike.isShowing());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void nativeInsertDialogShowsItsImageAndTheCloseIconDismissesIt() {
        // Interval 1 lets the player's insert load show a dialog, which cannot be cancelled by
        // back or outside taps; its close icon dismisses it and posts one dialog-close event.
        AdConfig.nativeInsertInterval = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class).putExtra("url", "x").putExtra("title", "t");
        Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        assertTrue(TestHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.native_insert_ad_img)).getDrawable());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(0, events.dialogCloses);
        dialog.findViewById(R.id.native_insert_close_icon_img).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, events.dialogCloses);
    }

    /**
     * A reward close posted on the bus must be acted on by the video list that tapped an item, not
     * by the main screen's course list, which never asked; each tap updates the title at once.
     */
    @Test
    public void rewardCloseReachesOnlyTheScreenThatAsked() {
        MainActivity main = main();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OssVideosActivity.class).putExtra("tag", "Python入门");
        OssVideosActivity videos = Robolectric.buildActivity(OssVideosActivity.class, intent).setup().get();
        RecyclerView list = videos.findViewById(R.id.list);
        assertTrue(TestHost.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        AdConfig.rewardVideoCounter = 1;
        AdConfig.rewardVideoInterval = 5;
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2.变量与类型", TestHost.title(videos));
        assertNull(shadowOf(main).getNextStartedActivity());

        EventBus.getDefault().post(new AdCloseEvent());
        assertTrue(TestHost.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1.安装Python", TestHost.title(videos));
        // A second close with no tap pending leaves the title unchanged and starts nothing from
        // the main screen.
        EventBus.getDefault().post(new AdCloseEvent());
        assertEquals("1.安装Python", TestHost.title(videos));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
