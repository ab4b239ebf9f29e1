// Local stand-in for the ad SDK used by the app: no network; every request is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }

    public enum RitScenes {
        CUSTOMIZE_SCENES,
        HOME_OPEN_BONUS
    }
}
