/*
 * Holds one remote app configuration record as a Bmob object: plain string and boolean fields
 * behind getters and setters, with no logic of their own. Only setBottomTabs and
 * setTmp_tengdong_adparam return the object for chaining; every other setter returns void, so a
 * chain can use just those two. The update group covers the version name, version code, update
 * link, package names, a market flag and a forced-update flag.
 */
package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

public class BabyConfig extends BmobObject {

    private String bottomTabs;//控制底部的tab列表  ","为分隔符  哪些可以显示 哪些可以不显示的
    private String channel;//渠道
    private String tmp_tengdong_adparam;//腾动的投放广告参数
    private String audioToday;
    private String adparams;
    private String recommend;
    private String dialog;
    private String qqCustomService;
    private String title;
    private String message;
    private String marketPackageName;

    /**
     * Primitive flags start as false on a new object, while the string fields start as null.
     */
    private boolean updateToMarket;
    private boolean showAd;
    private String version;
    private boolean forceUpdate;
    /**
     * The version code is kept as text, so any numeric comparison has to parse it first.
     */
    private String versionCode;
    private String updateUrl;
    private String packageName;

    private String thirdParam;

    public String getThirdParam() {
        return thirdParam;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    /**
     * Returned unsplit; per the field note a value like "home,mine" names two tabs separated by a
     * comma.
     */
    public String getBottomTabs() {
        return bottomTabs;
    }

    /**
     * Returns this so it can start a chain, unlike most setters in this class.
     */
    public BabyConfig setBottomTabs(String bottomTabs) {
        this.bottomTabs = bottomTabs;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTmp_tengdong_adparam() {
        return tmp_tengdong_adparam;
    }

    /**
     * The second setter here that returns this for chaining.
     */
    public BabyConfig setTmp_tengdong_adparam(String tmp_tengdong_adparam) {
        this.tmp_tengdong_adparam = tmp_tengdong_adparam;
        return this;
    }

    public String getAudioToday() {
        return audioToday;
    }

    public void setAudioToday(String audioToday) {
        this.audioToday = audioToday;
    }

    public String getAdparams() {
        return adparams;
    }

    public void setAdparams(String adparams) {
        this.adparams = adparams;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getQqCustomService() {
        return qqCustomService;
    }

    public void setQqCustomService(String qqCustomService) {
        this.qqCustomService = qqCustomService;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMarketPackageName() {
        return marketPackageName;
    }

    public void setMarketPackageName(String marketPackageName) {
        this.marketPackageName = marketPackageName;
    }

    public boolean isUpdateToMarket() {
        return updateToMarket;
    }

    public void setUpdateToMarket(boolean updateToMarket) {
        this.updateToMarket = updateToMarket;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * Package name for the update, distinct from marketPackageName, which has its own field.
     */
    public String getPackageName() {
        return packageName;
    }

    public String getDialog() {
        return dialog;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
