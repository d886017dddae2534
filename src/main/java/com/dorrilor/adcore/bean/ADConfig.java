package com.dorrilor.adcore.bean;

/**
 * One ad channel's account: the channel name picks the SDK, appId and appKey identify the app.
 */
public class ADConfig {
    private final String adChannel;
    private final String appId;
    private final String appKey;
    /**
     * Handed to the channel SDK's init after appKey; see ADManager.init.
     */
    private final String androidId;

    /**
     * adChannel names the impl package; ADManager lowercases it for the package and uppercases it
     * for the class prefix.
     */
    public ADConfig(String adChannel, String appId, String appKey, String androidId) {
        this.adChannel = adChannel;
        this.appId = appId;
        this.appKey = appKey;
        this.androidId = androidId;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAndroidId() {
        return androidId;
    }
}
