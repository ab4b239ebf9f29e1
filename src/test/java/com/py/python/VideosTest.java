/*
 * Tests OssVideosActivity, which lists a course folder from the local OSS server and plays its
 * videos, along with SimplePlayer. setUp installs a Robolectric media info provider that records
 * each data source URL, decoded, and reports a 1000 ms clip. As a result, `played` lists what the
 * players were given, in order. Course screens are opened with a "tag" extra naming the folder.
 * One test renames the bucket folder to make the listing fail and renames it back in a finally
 * block.
 */
package com.py.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.py.python.activty.OssVideosActivity;
import com.py.python.activty.SimplePlayer;
import com.py.python.adapter.VideoItemAdapter;
import com.py.python.ads.AdConfig;
import com.py.python.ads.AdManager;
import com.py.python.oss.VideoEntry;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> played = new ArrayList<>();
    private String endpoint;

    @Before
    public void setUp() throws Exception {
        endpoint = TestHost.pointAtLocalServer();
        TestHost.resetAds();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(Uri.decode(TestHost.url(source)));
            // A duration of 1000 ms and a preparation delay of 0, so each player is prepared
            // without waiting.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    private OssVideosActivity openCourse() {
        // The sample course used by most tests.
        return openCourse("Python入门");
    }

    private OssVideosActivity openCourse(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OssVideosActivity.class).putExtra("tag", tag);
        return Robolectric.buildActivity(OssVideosActivity.class, intent).setup().get();
    }

    @Test
    public void listsCourseVideosInNumericOrderAndPlaysTheFirst() {
        OssVideosActivity activity = openCourse();
        VideoItemAdapter adapter = (VideoItemAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
        // The first play is the sign that the listing has loaded.
        assertTrue(TestHost.runUntil(() -> !played.isEmpty()));
        // Numeric order: a string sort would place "10.函数" before "2.变量与类型", since '1' sorts
        // before '2'.
        assertEquals(List.of("1.安装Python", "2.变量与类型", "10.函数"),
                adapter.getData().stream().map(VideoEntry::getTitle).collect(Collectors.toList()));
        assertEquals("1.安装Python", TestHost.title(activity));
        String url = played.get(0);
        // The URL points at the local endpoint under the course folder and carries a signed query.
        assertTrue(url, url.startsWith(endpoint + "/python-course/Python入门/1.安装Python.mp4?"));
        assertTrue(url, url.contains("Signature="));
    }

    @Test
    public void anotherRowPlaysAfterTheAdClosesAndIsHighlighted() {
        OssVideosActivity activity = openCourse();
        RecyclerView list = activity.findViewById(R.id.list);
        assertTrue(TestHost.runUntil(() -> !played.isEmpty() && list.findViewHolderForAdapterPosition(2) != null));
        // Loads the reward ad first, and the 300 ms run lets it finish, so the coming tap shows
        // it.
        AdManager.getInstance().setActivity(activity).loadRewardVideo();
        TestHost.runUntil(() -> false, 300);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Right after the tap only the first video has played; the second waits until the ad
        // closes.
        assertEquals(1, played.size());
        assertTrue(TestHost.runUntil(() -> played.size() == 2));
        assertTrue(played.get(1).contains("/Python入门/10.函数.mp4?"));
        assertEquals("10.函数", TestHost.title(activity));
        // Lets the rows rebind so the highlight reaches the views.
        TestHost.runUntil(() -> false, 300);
        // The chosen row is drawn with 0xdddddddd and the others with 0, transparent.
        assertEquals(0xdddddddd, background(list, 2));
        assertEquals(0, background(list, 0));
    }

    /**
     * Throws ClassCastException if the row's background is not a plain ColorDrawable.
     */
    private static int background(RecyclerView list, int position) {
        return ((ColorDrawable) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout)
                .getBackground()).getColor();
    }

    @Test
    public void failedOrEmptyListingLeavesTheListEmpty() {
        // No ad dialog, so only the loading dialog is awaited.
        AdConfig.enabled = false;
        // An empty name gives the bucket folder itself; moving it makes the course listing fail.
        File bucket = TestHost.bucketFile("");
        File moved = new File(bucket.getParentFile(), "moved");
        assertTrue(bucket.renameTo(moved));
        try {
            OssVideosActivity activity = openCourse();
            // Waits until no shown dialog is still showing, which means the loading dialog has
            // been dismissed.
            assertTrue(TestHost.runUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing())));
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
            assertTrue(played.isEmpty());
        } finally {
            // Puts the bucket back even when an assertion fails, since the second half and later
            // tests need it.
            assertTrue(moved.renameTo(bucket));
        }

        // A course folder with no videos.
        OssVideosActivity empty = openCourse("Python高级");
        assertTrue(TestHost.runUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing())));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(played.isEmpty());
    }

    @Test
    public void simplePlayerPlaysItsExtrasFullScreenAndBackLeavesFullScreenFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("url", endpoint + "/python-course/intro.mp4").putExtra("title", "课程介绍");
        SimplePlayer activity = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        // The extra's URL is played exactly once and as given, with no signed query.
        assertEquals(List.of(endpoint + "/python-course/intro.mp4"), played);
        assertEquals("课程介绍", TestHost.title(activity));
        assertTrue(player.isFullScreen());

        // The first back only leaves full screen; the second back finishes the activity.
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
