package com.dorrilor.adcore.base;

import android.content.Context;

/**
 * Starts one channel's ad SDK.
 */
public interface IADInitialize {
    /**
     * ADManager passes the channel name as adapterName, and appKey then androidId as data.
     */
    void init(Context context, String appId, String adapterName, String... data);
}
