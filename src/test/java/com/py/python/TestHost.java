package com.py.python;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    private TestHost() {
    }

    /**
     * Starts the local OSS server once and points the ad config request (through RxHttp) and the
     * OSS endpoint setting at it.
     */
    public static synchronized String pointAtLocalServer() throws IOException {
        if (server == null) {
            server = new LocalOssServer(new File("stubs/localoss/buckets"));
        }
        String endpoint = server.endpoint();
        HttpUrl local = HttpUrl.parse(endpoint + "/python-course/");
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(local.resolve(chain.request().url().encodedPath().substring(1) + "?" + chain.request().url().encodedQuery()))
                .build())).build());
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("oss_endpoint", endpoint).commit();
        return endpoint;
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
     * Waits for activity to start another activity and returns that intent, or null.
     */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
