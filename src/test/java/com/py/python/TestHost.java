package com.py.python;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.py.python.ads.AdConfig;
import com.py.python.ads.AdSdkInitializer;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import localoss.LocalOssServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * The host's part for tests and the starter: the local OSS server from stubs/, the app's requests
 * pointed at it, and the main looper driven while background work finishes.
 */
public final class TestHost {

    private static LocalOssServer server;
    private static File root;
    /** Requests made through RxHttp since the last pointAtLocalServer. */
    public static final AtomicInteger requests = new AtomicInteger();

    private TestHost() {
    }

    /**
     * Starts the local OSS server once, on a copy of the sample buckets in stubs/, and points the ad
     * config request (through RxHttp) and the OSS endpoint setting at it.
     */
    public static synchronized String pointAtLocalServer() throws IOException {
        if (server == null) {
            Path from = Paths.get("stubs/localoss/buckets");
            Path to = Files.createTempDirectory("buckets");
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            root = to.toFile();
            server = new LocalOssServer(root);
        }
        String endpoint = server.endpoint();
        HttpUrl local = HttpUrl.parse(endpoint + "/python-course/");
        requests.set(0);
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            requests.incrementAndGet();
            HttpUrl url = chain.request().url();
            return chain.proceed(chain.request().newBuilder()
                    .url(local.resolve(url.encodedPath().substring(1) + "?" + url.encodedQuery())).build());
        }).build());
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("oss_endpoint", endpoint).commit();
        return endpoint;
    }

    /**
     * Ads as a fresh start has them: the SDK set up, enabled, default intervals, counters at 0.
     */
    public static void resetAds() {
        AdSdkInitializer.init(RuntimeEnvironment.getApplication());
        AdConfig.enabled = true;
        AdConfig.blocked = false;
        AdConfig.rewardVideoInterval = 1;
        AdConfig.nativeInsertInterval = 1;
        AdConfig.rewardVideoCounter = 0;
        AdConfig.nativeInsertCounter = 0;
    }

    /**
     * A file of the served bucket, for a test to change.
     */
    public static File bucketFile(String name) {
        return new File(root, "python-course/" + name);
    }

    /**
     * Runs the main looper, moving its clock in steps of 100 ms, until done holds or 20 s of real
     * time pass.
     */
    public static boolean runUntil(BooleanSupplier done) {
        return runUntil(done, 20_000);
    }

    public static boolean runUntil(BooleanSupplier done, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /**
     * The URL that a MediaPlayer was given.
     */
    public static String url(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String title(Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    /**
     * The visible texts under view, each in brackets.
     */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        StringBuilder texts = new StringBuilder(text != null && text.length() > 0 ? " [" + text + "]" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * The texts of the newest dialog, such as a tip.
     */
    public static String dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Waits for activity to start another activity and returns that intent, or null.
     */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
