/*
 * Tests the screens reached from the main screen, under Robolectric. A course tap goes through the
 * reward ad to OssVideosActivity; PrivacyActivity and WebActivity load pages and titles into a
 * WebView; ColorPickerView handles touch, relayout and saved state. Before each test, TestHost
 * routes requests to the local server and resets the ads. After that reset, with interval 1 and
 * counter 0, the first course tap shows a reward ad.
 */
package com.py.python;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.py.python.activty.OssVideosActivity;
import com.py.python.activty.PrivacyActivity;
import com.py.python.activty.WebActivity;
import com.py.python.doc.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() throws Exception {
        TestHost.pointAtLocalServer();
        TestHost.resetAds();
    }

    @Test
    public void courseTapOpensTheCourseVideosAfterTheRewardAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView courses = main.findViewById(R.id.course_list);
        // Rows are bound only after the list loads and lays out, so the looper runs until row 1
        // exists.
        assertTrue(TestHost.runUntil(() -> courses.findViewHolderForAdapterPosition(1) != null));
        courses.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Nothing starts at the moment of the tap; the videos screen opens only after the looper
        // in nextStarted has run through the reward ad.
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent next = TestHost.nextStarted(main);
        assertEquals(OssVideosActivity.class.getName(), next.getComponent().getClassName());
        // The row at position 1 passes its course name as the "tag" extra.
        assertEquals("Python进阶", next.getStringExtra("tag"));
    }

    @Test
    public void privacyPagesLoadTheirAssetAndTitle() {
        // Indexed by the "type" extra: the expected title and the asset file for types 0, 1 and 2.
        String[][] pages = {{"隐私政策", "privacy_policy.html"}, {"用户协议", "user_agreement.html"}, {"购买须知", "vip.html"}};
        for (int type = 0; type < 3; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
            assertEquals(pages[type][0], TestHost.title(activity));
            assertEquals("file:///android_asset/" + pages[type][1], web.getLastLoadedUrl());
            // Robolectric's WebView loads nothing, so the client's onPageFinished is called
            // directly to run the script it evaluates.
            web.getWebViewClient().onPageFinished(activity.findViewById(R.id.webView), web.getLastLoadedUrl());
            // All three types evaluate the same script call.
            assertEquals("textModify('Python视频教程')", web.getLastEvaluatedJavascript());
        }
    }

    @Test
    public void webPageNeedsAUrlAndFallsBackToAGenericTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "");
        // An empty URL makes the page finish during setup.
        assertTrue(Robolectric.buildActivity(WebActivity.class, intent).setup().get().isFinishing());

        intent.putExtra("url", "https://docs.python.org/zh-cn/3/");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // With no title extra, the top bar shows this generic title.
        assertEquals("详情", TestHost.title(page));
        assertEquals("https://docs.python.org/zh-cn/3/", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourPickerReportsTheColourUnderTheIndicator() {
        // Each orientation uses a bar 420 px long and 70 px thick.
        for (String orientation : new String[]{"horizontal", "vertical"}) {
            boolean horizontal = orientation.equals("horizontal");
            AttributeSet attrs = Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.cpv_orientation, orientation).addAttribute(R.attr.cpv_indicatorEnabled, "false").build();
            ColorPickerView picker = new ColorPickerView(RuntimeEnvironment.getApplication(), attrs, 0);
            int width = horizontal ? 420 : 70;
            int height = horizontal ? 70 : 420;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            picker.measure(widthSpec, heightSpec);
            picker.layout(0, 0, width, height);
            // Drawn once before any touch and used as the reference for every colour below.
            Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picker.draw(new Canvas(screen));

            // Gets colours and the "start"/"stop" markers in the order the listener sees them.
            List<Object> reported = new ArrayList<>();
            picker.setOnColorPickerChangeListener(new ColorPickerView.ColorChangeListener() {
                @Override
                public void onColorChanged(ColorPickerView view, int color) {
                    reported.add(color);
                }

                @Override
                public void onStartTrackingTouch(ColorPickerView view) {
                    reported.add("start");
                }

                @Override
                public void onStopTrackingTouch(ColorPickerView view) {
                    reported.add("stop");
                }
            });
            // Along the bar: 35 puts a vertical indicator where x == y; 300 is further along.
            int[] drag = {35, 300};
            List<Object> expected = new ArrayList<>(List.of("start"));
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            for (int i = 0; i < actions.length; i++) {
                // Math.min maps DOWN to 35 and both MOVE and UP to 300.
                int along = drag[Math.min(i, 1)];
                // The cross axis stays at the bar's middle: horizontal touches (along, 35),
                // vertical (35, along).
                picker.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), actions[i],
                        horizontal ? along : width / 2, horizontal ? height / 2 : along, 0));
                // Each of the three events should report the colour under the touch point.
                expected.add(horizontal ? screen.getPixel(along, height / 2) : screen.getPixel(width / 2, along));
            }
            // After the loop, expected is [start, c35, c300, c300]; inserting at 3 gives [start,
            // c35, c300, stop, c300], so "stop" must arrive before the colour of the UP event.
            expected.add(3, "stop");
            // The orientation is the failure message, naming which pass broke.
            assertEquals(orientation, expected, reported);

            // A new layout keeps the indicator where it was dragged.
            picker.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                    width / 2, 35, 0));
            // Same size as before, so only a picker that keeps its own drag position passes.
            picker.layout(0, 0, width, height);
            // The DOWN at (width / 2, 35) lands 210 px along a horizontal bar but 35 px along a
            // vertical one.
            int dragged = horizontal ? screen.getPixel(210, 35) : screen.getPixel(35, 35);
            // Read after the relayout, so the colour must not have reset to the start of the bar.
            assertEquals(orientation, dragged, picker.getColor());

            // Saved through a parcel, as after process death, the state gives a new picker that position.
            picker.setId(1);
            SparseArray<Parcelable> saved = new SparseArray<>();
            picker.saveHierarchyState(saved);
            // A parcel round trip checks that the state can be written and read back with the
            // picker's class loader.
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(saved.get(1), 0);
            // Rewinds the parcel to its start so the read sees what was just written.
            parcel.setDataPosition(0);
            saved.put(1, parcel.readParcelable(ColorPickerView.class.getClassLoader()));
            ColorPickerView restored = new ColorPickerView(RuntimeEnvironment.getApplication(), attrs, 0);
            restored.setId(1);
            restored.restoreHierarchyState(saved);
            restored.measure(widthSpec, heightSpec);
            restored.layout(0, 0, width, height);
            // The restored picker goes through the same measure, layout and draw steps as the
            // first before its colour is read.
            restored.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
            assertEquals(orientation, dragged, restored.getColor());
        }

        // Made in code, a picker has the inflated defaults: horizontal, with a white indicator.
        ColorPickerView plain = new ColorPickerView(RuntimeEnvironment.getApplication());
        // UNSPECIFIED equals a spec of mode UNSPECIFIED and size 0, so 420 is the picker's own
        // default width.
        plain.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(420, plain.getMeasuredWidth());
        assertEquals(Color.WHITE, plain.getIndicatorColor());
    }
}
