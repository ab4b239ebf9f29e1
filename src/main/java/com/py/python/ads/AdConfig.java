/*
 * Holds the global ad switches, the frequency counters and the slot IDs. Each ID getter returns
 * the debug or the release ID depending on whether the installed app is flagged debuggable.
 * AdManager reads and updates the counters to throttle ads.
 */
package com.py.python.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 穿山甲广告平台全局配置文件
 */
public class AdConfig {

  public static boolean enabled = true; // 广告启用开关

  public static boolean blocked = false; // 广告屏蔽开关.

  /**
   * With an interval of N, AdManager shows one ad and then skips the next N requests, so 1 makes
   * calls alternate between showing and skipping.
   */
  public static int rewardVideoInterval = 1; // 激励视频广告频率(距离上次观看多少次视频开始播放广告)

  public static int rewardVideoCounter = 0; // 激励视频广告计数

  public static int nativeInsertInterval = 1; // 插屏广告频率(距离上次展示多少次后再次展示广告)

  public static int nativeInsertCounter = 0; // 插屏广告计数

  public static String getAppId(Context context) {
    boolean debug = isApkInDebug(context);
    Log.i("AdConfig", "isApkInDebug = " + debug);
    return debug ? "YOUR_DEBUG_APP_ID" : "YOUR_APP_ID";
  }

  public static String getBannerId(Context context) {
    return isApkInDebug(context) ? "YOUR_DEBUG_BANNER_CODE_ID" : "YOUR_BANNER_CODE_ID";
  }

  public static String getNativeInsertId(Context context) {
    return isApkInDebug(context) ? "YOUR_DEBUG_NATIVE_INSERT_CODE_ID" : "YOUR_NATIVE_INSERT_CODE_ID";
  }

  public static String getSplashId(Context context) {
    return isApkInDebug(context) ? "YOUR_DEBUG_SPLASH_CODE_ID" : "YOUR_SPLASH_CODE_ID";
  }

  public static String getRewardVideoId(Context context) {
    return isApkInDebug(context) ? "YOUR_DEBUG_REWARD_VIDEO_CODE_ID" : "YOUR_REWARD_VIDEO_CODE_ID";
  }

  public static boolean isApkInDebug(Context context) {
    try {
      ApplicationInfo info = context.getApplicationInfo();
      return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    } catch (Exception e) {
      // A failure to read the flags, such as a null context, counts as a release build.
      return false;
    }
  }

}
