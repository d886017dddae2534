/*
 * Initializes the CSJ ad SDK through TTAdSdk.init with a TTAdConfig built from the given app id
 * plus fixed settings such as TextureView video playback, multi-process support and debug mode;
 * adapterName and the extra data strings are not used.
 */
package com.dorrilor.adcore.impl.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorrilor.adcore.base.IADInitialize;
import com.dorrilor.adcore.utils.ADLog;

public class CSJADInitialize implements IADInitialize {

    @Override
    public void init(Context context, String appId, String adapterName, String... data) {
        //init CSJ
        ADLog.d("csj init");
        // Any exception from init is caught and printed, so this method never throws to its
        // caller.
        try {
            TTAdSdk.init(context,
                    new TTAdConfig.Builder()
                            .appId(appId)
                            .useTextureView(true) //使用TextureView控件播放视频
                            .appName("TD广告")
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .debug(true)
                            .directDownloadNetworkType(4, 5, 3)
                            .supportMultiProcess(true)
                            .needClearTaskReset()
                            .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
