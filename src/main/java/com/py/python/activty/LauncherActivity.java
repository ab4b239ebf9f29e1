/*
 * Runs the splash screen. It initialises the ad SDK and fetches a remote JSON ad configuration
 * into the static AdConfig fields. It then waits one second and either loads a splash ad or goes
 * straight to MainActivity. Control moves through loadAdConfig, delayLaunch, dispatchLaunch and,
 * when ads are enabled, loadSplashAd. Each error, timeout, skip or end-of-countdown callback of
 * the splash ad ends in gotoMain, which starts MainActivity and finishes this screen.
 */
package com.py.python.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.py.python.MainActivity;
import com.py.python.R;
import com.py.python.ads.AdConfig;
import com.py.python.ads.AdSdkInitializer;
import com.py.python.base.BaseActivity;
import com.py.python.loginAndVip.UserSessionHelper;
import com.rxjava.rxlife.RxLife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative adNative;
    /**
     * Bound to the looper of the thread that builds the activity; it only carries the delayed
     * launch, which onDestroy removes.
     */
    private final Handler handler = new Handler();
    private int retryCount = 1;

    @Override
    protected void initData() {
        AdSdkInitializer.init(this);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this
        // screen closes instead of showing the splash again. The SDK is initialised before this
        // check either way.
        int flags = getIntent().getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        loadAdConfig();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    private void loadAdConfig() {
        String url = "https://config.example/adConfig.json?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=36001611404859&Signature=YOUR_SIGNATURE";
        RxHttp.get(url)
                .asClass(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    try {
                        // The response must hold a data array of objects; a missing array or wrong
                        // types throw into the catch, which only logs.
                        JsonObject json = new Gson().fromJson(result, JsonObject.class);
                        for (JsonElement element : json.getAsJsonArray("data")) {
                            JsonObject item = element.getAsJsonObject();
                            // An entry counts only if it has both a key and a field named by the
                            // channel string resource. The first entry whose key equals the app
                            // id, ignoring case, is applied, and then the loop stops.
                            if (item.has("key") && item.has(getString(R.string.channel))) {
                                String key = item.get("key").getAsString();
                                if (AdConfig.getAppId(context).equalsIgnoreCase(key)) {
                                    JsonElement config = item.get(getString(R.string.channel));
                                    // blocked is true only when the channel value is exactly the
                                    // string 1.1. That case forces the intervals to 5 and 10;
                                    // otherwise videoCount and dialogCount override them only when
                                    // present.
                                    AdConfig.blocked = "1.1".equals(config.getAsString());
                                    if (AdConfig.blocked) {
                                        AdConfig.rewardVideoInterval = 5;
                                        AdConfig.nativeInsertInterval = 10;
                                    } else {
                                        if (item.has("videoCount")) {
                                            AdConfig.rewardVideoInterval = item.get("videoCount").getAsInt();
                                        }
                                        if (item.has("dialogCount")) {
                                            AdConfig.nativeInsertInterval = item.get("dialogCount").getAsInt();
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after both success and a parse failure, so a bad response still
                        // leads on to launch.
                        delayLaunch();
                    }
                }, error -> {
                    // Trace: failures with retryCount 1, 2 and 3 each re-request and then bump it;
                    // the fourth failure sees 4 and launches without config. That makes one
                    // request plus three retries. The increment after the call is fine because
                    // loadAdConfig returns before its next result arrives.
                    if (retryCount > 3) {
                        delayLaunch();
                    } else {
                        loadAdConfig();
                    }
                    retryCount++;
                });
    }

    private void dispatchLaunch() {
        // AdConfig.enabled gates the user, VIP and session refreshes as well as the splash ad;
        // when it is false the app goes straight to MainActivity.
        if (AdConfig.enabled) {
            UserSessionHelper.refreshUser();
            UserSessionHelper.refreshVip();
            UserSessionHelper.refreshSession();
            loadSplashAd();
        } else {
            gotoMain();
        }
    }

    private void loadSplashAd() {   //创建TTAdNative对象，用于调用广告请求接口
        adNative = AdSdkInitializer.getAdManager().createAdNative(this);    //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashId(this))
                .setImageAcceptedSize(1080, 1920)
                .build();
        // 3000 is passed to the SDK as the load timeout in milliseconds; if it expires, onTimeout
        // moves on to MainActivity.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("LauncherActivity", String.valueOf(message));
                gotoMain();
            }

            @Override
            public void onTimeout() {
                gotoMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("LauncherActivity", "开屏广告请求成功");
                if (ad == null) {
                    gotoMain();
                    return;
                }    //获取SplashView
                View view = ad.getSplashView();

                // The view is shown only if the SDK supplied one, the container is bound and the
                // activity is not finishing; otherwise the app moves on at once.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                } else {
                    gotoMain();
                }    //设置SplashView的交互监听器
                // Clicks and shows are only logged; skipping or letting the countdown run out is
                // what leaves the splash.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        gotoMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        gotoMain();
                    }
                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    private void delayLaunch() {
        // The one-second wait starts after the config step finishes or gives up, not before the
        // request.
        handler.postDelayed(this::dispatchLaunch, 1000);
    }

    private void gotoMain() {
        Intent home = new Intent(context, MainActivity.class);
        startActivity(home);
        // Finishing here removes the splash from the back stack, so back from MainActivity does
        // not return to it.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes every finish of this screen close without a
        // transition, including the early one in initData.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before a content view exists, so both window
        // calls come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the ad view and any pending dispatchLaunch, so the delayed launch cannot run
        // after destruction.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
