/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * No network: a load answers with a placeholder ad or an error (see TTAdSdk).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Ads are served only after init with an app id, and only for a non-empty code id; otherwise a
 * load ends in onError.
 */
public class TTAdSdk {
    private static String appId;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean canServe(AdSlot slot) {
        return !TextUtils.isEmpty(appId) && slot != null && !TextUtils.isEmpty(slot.getCodeId());
    }
}
