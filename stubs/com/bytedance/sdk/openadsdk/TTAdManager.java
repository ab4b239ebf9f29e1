// Local stand-in for the ad SDK used by the app: no network; every request is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public void setDirectDownloadNetworkType(int... types) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
