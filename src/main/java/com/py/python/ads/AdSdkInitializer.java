/*
 * Initializes the ad SDK once with this app's ID and hands out its manager. It also sets, on each
 * request for the manager, which network types allow direct downloads. init must run before
 * getAdManager, which throws until then.
 */
package com.py.python.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告初始化
 */
public class AdSdkInitializer {

  /**
   * Stops a second TTAdSdk.init; nothing resets it.
   */
  private static boolean initialized = false;

  private static TTAdConfig buildConfig(Context context) {
    return new TTAdConfig.Builder()
        .appId(AdConfig.getAppId(context))
        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
        .allowShowNotify(true) //是否允许Sdk展示通知栏提示
        .debug(false)
        .supportMultiProcess(true)
        .needClearTaskReset()
        .build();
  }

  private static void initSdk(Context context) {
    if (!initialized) {
      TTAdSdk.init(context, buildConfig(context));
      initialized = true;
    }
  }

  public static TTAdManager getAdManager() {
    if (!initialized) {
      throw new RuntimeException("TTAdSdk is not init, please check.");
    }
    TTAdManager ret = TTAdSdk.getAdManager();
    // 允许直接下载的网络类型
    if (!AdConfig.blocked) {
      ret.setDirectDownloadNetworkType(4, 5, 3);
    } else {
      ret.setDirectDownloadNetworkType(2);
    }
    return ret;
  }

  public static void init(Context context) {
    initSdk(context);
  }
}
