/*
 * Fetches this app's config row from a Bmob table and turns it into update prompts, ad parameters,
 * dialog data, bottom tabs and third-party parameters. Every query matches the row on the app's
 * package name and its channel, and each result arrives later through a FindListener callback.
 * checkUpdate stores the update fields that startUpdate and okCallback read later, so checkUpdate
 * must report onNeedUpdate before startUpdate is shown. Ad parameters and bottom tabs are looked
 * up in memory first, then in the copy stored through BabySpUtils, and only then on the server.
 * onDestroy clears the Context and dialog, which makes any later callback return early.
 */
package com.minolor.onekey.babybase.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.minolor.onekey.babybase.bmob.AppConfigBean;
import com.minolor.onekey.babybase.bmob.BabyConfig;
import com.minolor.onekey.babybase.bmob.BottomTabsBean;
import com.minolor.onekey.babybase.cache.DialogBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calvilia.common.base.utils.ApkUtils;
import com.calvilia.common.base.utils.AppUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Updater {

    /**
     * Cleared by onDestroy; each query callback checks it for null so that results arriving after
     * teardown are dropped.
     */
    private Context mActivity;
    private String mUpdateUrl;
    private String mVersion;
    /**
     * Created by startUpdate and reused by the download callbacks to show progress, errors and the
     * install button.
     */
    private UpdateDialog mUpdateDialog;

    /**
     * These update fields are filled only by checkUpdate when the server version is newer, then
     * read by startUpdate and okCallback.
     */
    private boolean isForceUpdate;
    private String appPackageName;
    private String marketPackageName;
    private boolean isToMarket = false;
    private String title;
    private String message;
    /**
     * In-memory copy of the ad-parameter JSON, shared by updateAdParams and checkIsShowAD.
     */
    private String adParams;

    /**
     * 更新确认回调
     */
    private final UpdateDialog.OnBtnClickCallback okCallback = new UpdateDialog.OnBtnClickCallback() {
        @Override
        public void onClick(UpdateDialog dialog, View view) {

            // With isToMarket set, the app store is opened instead of downloading, and the dialog
            // is left as it was.
            if (isToMarket) {
                // 跳转到应用市场
                String pkg = TextUtils.isEmpty(appPackageName) ? mActivity.getPackageName() : appPackageName;
                // An empty market package name is passed on as null to ApkUtils.toMarket.
                String market = TextUtils.isEmpty(marketPackageName) ? null : marketPackageName;
                ApkUtils.toMarket(mActivity, pkg, market);
                return;
            }
            // 在应用内下载新版本
            mUpdateDialog.setTitle("正在下载")
                    .setMessage("下载进度：0%")
                    .setShowProgressBar(true)
                    .setShowBtnLayout(false)
                    .setProgress(0);

            // Downloads the file at mUpdateUrl through OkGo, while the callbacks below move the
            // dialog through its start, progress, success and error states.
            OkGo.<File>get(mUpdateUrl).execute(new FileCallback() {
                @Override
                public void onSuccess(Response<File> response) {
                    // The dialog is null after onDestroy, so a late result is ignored.
                    if (mUpdateDialog == null) return;
                    mUpdateDialog.setShowBtnLayout(true)
                            .setShowCancelBtn(false)
                            .setMessage("下载进度：100%")
                            .setProgress(100)
                            .setOkBtn("安装", new UpdateDialog.OnBtnClickCallback() {
                                @Override
                                public void onClick(UpdateDialog dialog, View view) {
                                    // The install button lets the user start the install again if
                                    // the automatic install below is left.
                                    ApkUtils.installApk(mActivity,response.body().getAbsolutePath());
                                }
                            });
                    //自动安装
                    ApkUtils.installApk(mActivity, response.body().getAbsolutePath());
                }

                @Override
                public void onError(Response<File> response) {
                    if (mUpdateDialog == null) return;
                    // The retry button reuses okCallback itself, so a retry starts the whole
                    // download again from 0%.
                    mUpdateDialog.setTitle("温馨提示")
                            .setShowBtnLayout(true)
                            .setShowCancelBtn(false)
                            .setShowProgressBar(false)
                            .setMessage("下载出错了")
                            .setOkBtn("重试", okCallback);
                }

                @Override
                public void onStart(Request<File, ? extends Request> request) {
                    mUpdateDialog.setTitle("下载中...")
                            .setShowBtnLayout(false)
                            .setShowProgressBar(true)
                            .setMessage("下载进度：0%");
                }

                @Override
                public void downloadProgress(Progress progress) {
                    // An unknown total size (-1 or 0) gives no percentage.
                    if (mUpdateDialog == null || progress.totalSize <= 0) return;
                    // Worked example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25, shown as 25%.
                    int precent = (int) (progress.currentSize * 100.0F / progress.totalSize);
                    mUpdateDialog.setMessage("下载进度：" + precent + "%")
                            .setProgress(precent);
                }
            });
        }
    };
    /**
     * In-memory tab cache; getBottomTabs returns it before looking at the stored copy or the
     * server.
     */
    private List<BottomTabsBean.BottomTabs> mBottomTabs = new ArrayList<>();


    /**
     * The Context is kept until onDestroy and is used for the package name, metadata, storage and
     * dialogs.
     */
    public Updater(Context activity) {
        this.mActivity = activity;
    }


    /** The query for this app's own config row: its package name and its channel. */
    private BmobQuery<BabyConfig> newAppConfigQuery() {
        List<BmobQuery<BabyConfig>> andQuerys = new ArrayList<>();

        BmobQuery<BabyConfig> packageNameQuery = new BmobQuery<>();
        BmobQuery<BabyConfig> channelQuery = new BmobQuery<>();
        packageNameQuery.addWhereEqualTo("packageName", mActivity.getPackageName());
        // The channel comes from the BABY_CHANNEL_NAME metadata key, with onekey_huawei as the
        // fallback passed in, so both conditions must match for a row to be found.
        String channelName = AppUtils.getMetaDataString(mActivity, "BABY_CHANNEL_NAME", "onekey_huawei");
        channelQuery.addWhereEqualTo("channel", channelName);
        andQuerys.add(packageNameQuery);
        andQuerys.add(channelQuery);

        BmobQuery<BabyConfig> query = new BmobQuery<>();
        // Combines the two conditions with AND, so the match is on package name and channel
        // together.
        query.and(andQuerys);
        return query;
    }

    /** The tab config from its JSON, or null when that is not valid JSON. */
    private static BottomTabsBean parseBottomTabs(String json) {
        try {
            // Gson returns null for null input, so a missing stored config also gives null here.
            return new Gson().fromJson(json, BottomTabsBean.class);
        } catch (JsonSyntaxException ce) {
            ce.printStackTrace();
            return null;
        }
    }

    /**
     * Refreshes the ad parameters from the server without a callback, caching them in memory and
     * in storage, and updates the self-ad flag when ads are on.
     */
    public void updateAdParams() {
        List<BmobQuery<BabyConfig>> andQuerys = new ArrayList<>();

        BmobQuery<BabyConfig> packageNameQuery = new BmobQuery<>();
        BmobQuery<BabyConfig> channelQuery = new BmobQuery<>();
        packageNameQuery.addWhereEqualTo("packageName", mActivity.getPackageName());
        XLog.d("AD_PPPAA  ---> packageName: " +mActivity.getPackageName());
        String channelName = AppUtils.getMetaDataString(mActivity, "BABY_CHANNEL_NAME", "onekey_huawei");
        XLog.d("AD_PPPAA  ---> BABY_CHANNEL_NAME: " +channelName);
        channelQuery.addWhereEqualTo("channel", channelName);
        andQuerys.add(packageNameQuery);
        andQuerys.add(channelQuery);

        BmobQuery<BabyConfig> query = new BmobQuery<>();
        query.and(andQuerys);
        // Only the first matching row and only its adparams column are fetched.
        query.setLimit(1);
        query.addQueryKeys("adparams");
        query.findObjects(new FindListener<BabyConfig>() {
            @Override
            public void done(List<BabyConfig> list, BmobException e) {
                if (mActivity == null) return;
                XLog.d("AD_PPPAA  ---> e: " +e);
                XLog.d("AD_PPPAA  ---> list: " +list);
                if (e == null && list != null && !list.isEmpty()) {
                    BabyConfig babyConfig = list.get(0);
                    String adparams = babyConfig.getAdparams();
                    XLog.d("AD_PPPAA: " + adparams);
                    if (!TextUtils.isEmpty(adparams)) {
                        try {
                            adParams = adparams;
                            // The raw string is saved before parsing, so even JSON that fails to
                            // parse is kept in storage.
                            BabySpUtils.getInstance(mActivity).saveAdParams(adparams);
                            AppConfigBean appConfigBean = new Gson().fromJson(adparams, AppConfigBean.class);
                            if (appConfigBean != null && appConfigBean.getData() != null) {
                                // adshow is compared as the string "true", so any other value
                                // leaves the LoginUtils flag as it was.
                                if ("true".equals(appConfigBean.getData().getAdshow())) {
                                    LoginUtils.setIsUserSelfAD(appConfigBean.getData().isUserSelfAD());
                                }
                            }
                        } catch (JsonSyntaxException ce) {
                            ce.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Answers from memory, then from storage, then from the server. isSuccess is true with the
     * JSON when it is found, true with null when the row's adparams is empty, and false when the
     * query fails or finds no row.
     */
    public void checkIsShowAD(ADParamsCallBack adParamsCallBack){
        if(!TextUtils.isEmpty(adParams)){
            adParamsCallBack.onCallback(true, adParams);
            return;
        }

        String params = BabySpUtils.getInstance(mActivity).getAdParams();
        // The stored value is copied to adParams even when empty; the empty check below then sends
        // the lookup on to the server.
        adParams = params;
        if(!TextUtils.isEmpty(params)){
            adParamsCallBack.onCallback(true, adParams);
            return;
        }

        List<BmobQuery<BabyConfig>> andQuerys = new ArrayList<>();

        BmobQuery<BabyConfig> packageNameQuery = new BmobQuery<>();
        BmobQuery<BabyConfig> channelQuery = new BmobQuery<>();
        packageNameQuery.addWhereEqualTo("packageName", mActivity.getPackageName());
        XLog.d("AD_PPPAA  ---> packageName: " +mActivity.getPackageName());
        String channelName = AppUtils.getMetaDataString(mActivity, "BABY_CHANNEL_NAME", "onekey_huawei");
        XLog.d("AD_PPPAA  ---> BABY_CHANNEL_NAME: " +channelName);
        channelQuery.addWhereEqualTo("channel", channelName);
        andQuerys.add(packageNameQuery);
        andQuerys.add(channelQuery);

        BmobQuery<BabyConfig> query = new BmobQuery<>();
        query.and(andQuerys);
        query.setLimit(1);
        query.addQueryKeys("adparams");
        query.findObjects(new FindListener<BabyConfig>() {
            @Override
            public void done(List<BabyConfig> list, BmobException e) {
                if (mActivity == null) return;
                XLog.d("AD_PPPAA  ---> e: " +e);
                XLog.d("AD_PPPAA  ---> list: " +list);
                if (e == null && list != null && !list.isEmpty()) {
                    BabyConfig babyConfig = list.get(0);
                    String adparams = babyConfig.getAdparams();
                    XLog.d("AD_PPPAA: " + adparams);
                    if (!TextUtils.isEmpty(adparams)) {
                        try {
                            adParams = adparams;
                            BabySpUtils.getInstance(mActivity).saveAdParams(adparams);
                            adParamsCallBack.onCallback(true,adparams);
                        } catch (JsonSyntaxException ce) {
                            ce.printStackTrace();
                        }
                    } else {
                        // The row exists but has no ad parameters, so the call counts as
                        // successful with no data.
                        adParamsCallBack.onCallback(true,null);
                    }
                } else {
                    adParamsCallBack.onCallback(false,null);
                }
            }
        });
    }

    /**
     * Parses the row's dialog JSON into a DialogBean, stores it, and then passes it to the
     * callback.
     */
    public void getDialogData(final OnDialogConfigCallback onDialogConfigCallback){
        BmobQuery<BabyConfig> query = newAppConfigQuery();
        query.setLimit(1);
        query.addQueryKeys("dialog");
        query.findObjects(new FindListener<BabyConfig>() {
            @Override
            public void done(List<BabyConfig> list, BmobException e) {
                if (mActivity == null) return;
                if (e == null && list != null && !list.isEmpty()) {
                    BabyConfig babyConfig = list.get(0);
                    String dialog = babyConfig.getDialog();
                    XLog.d("VV==dialog: " + dialog);
                    if (!TextUtils.isEmpty(dialog)) {
                        try {
                            DialogBean dialogBean = new Gson().fromJson(dialog, DialogBean.class);
                            BabySpUtils.getInstance(mActivity).saveDialogData(dialogBean);
                            if(onDialogConfigCallback != null){
                                onDialogConfigCallback.onCallback(dialogBean);
                            }
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Calls onNeedUpdate only when the server version is newer than the installed one; a query
     * error, a missing row or an equal or older version all call onNeedNotUpdate.
     */
    public void checkUpdate(OnUpdateListener onUpdateListener) {
        BmobQuery<BabyConfig> query = newAppConfigQuery();
        query.setLimit(1);
        query.addQueryKeys("title,message,version,updateUrl,marketPackageName,updateToMarket,forceUpdate,packageName,qqCustomService,versionCode");
        query.findObjects(new FindListener<BabyConfig>() {
            @Override
            public void done(List<BabyConfig> list, BmobException e) {
                if (mActivity == null) return;
                if (e == null && list != null && !list.isEmpty()) {
                    BabyConfig babyConfig = list.get(0);
                    mVersion = babyConfig.getVersion();
                    XLog.d("VV==NewVersion: " + mVersion);
                    XLog.d("VV==CurVersion: " + OsUtils.getVersionName(mActivity));
                    // Example: server 1.2.10 against installed 1.2.9 compares 10 > 9 in the third
                    // part, so an update is needed.
                    if (isNeedUpdate(mVersion, OsUtils.getVersionName(mActivity))) {
                        isForceUpdate = babyConfig.isForceUpdate();
                        mUpdateUrl = babyConfig.getUpdateUrl();
                        appPackageName = babyConfig.getPackageName();
                        marketPackageName = babyConfig.getMarketPackageName();
                        isToMarket = babyConfig.isUpdateToMarket();
                        // The customer-service value is stored only on this branch, that is, only
                        // when an update is needed.
                        BabySpUtils.getInstance(mActivity).saveQQCustomService(babyConfig.getQqCustomService());
                        title = babyConfig.getTitle();
                        message = babyConfig.getMessage();
                        if (onUpdateListener != null) {
                            onUpdateListener.onNeedUpdate(mVersion, isForceUpdate, isToMarket, marketPackageName, mUpdateUrl);
                        }
                    } else {
                        if (onUpdateListener != null) {
                            onUpdateListener.onNeedNotUpdate();
                        }
                    }

                } else {
                    if (onUpdateListener != null) {
                        onUpdateListener.onNeedNotUpdate();
                    }
                }
            }
        });

    }

    /**
     * 判断是否需要更新
     */
    private boolean isNeedUpdate(String newVersion, String currentVersion) {
        // Compares dot-separated parts as integers from the left, and the first differing part
        // decides.
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        String[] newSplit = newVersion.split("\\.");
        String[] oldSplit = currentVersion.split("\\.");
        // A version made only of dots splits into no parts, since split drops trailing empty
        // strings.
        if (newSplit.length == 0 || oldSplit.length == 0) {
            return false;
        }
        try {
            for (int i = 0; i < newSplit.length; i++) {
                // The new version has more parts and all earlier parts were equal, so 2.0 against
                // 1 counts as newer.
                if (oldSplit.length < i + 1) {
                    return true;
                }
                String newSub = newSplit[i];
                String oldSub = oldSplit[i];
                if (TextUtils.isEmpty(newSub.trim())) {
                    return false;
                }
                if (TextUtils.isEmpty(newSub.trim())) {
                    return false;
                }
                // A non-numeric part makes parseInt throw, and the catch below then turns that
                // into false.
                int newSubInt = Integer.parseInt(newSub);
                int oldSubInt = Integer.parseInt(oldSub);
                if (newSubInt < oldSubInt) {
                    return false;
                } else if (newSubInt > oldSubInt) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        // All compared parts were equal, so 1.3 against 1.3.1 needs no update.
        return false;
    }

    /**
     * 开始更新
     */
    public void startUpdate(boolean isForceUpdate) {

        // The title and message fall back to default texts when checkUpdate found none; the dialog
        // cannot be closed by back or by an outside touch.
        mUpdateDialog = new UpdateDialog(mActivity)
                .setTitle(TextUtils.isEmpty(title) ? "更新提示" : title)
                .setMessage(TextUtils.isEmpty(message) ? "发现新版本，是否更新？" : message)
                .cancelable(false)
                .canceledOnTouchOutside(false);
        // A forced update hides the cancel button, so the dialog can only lead to updating.
        if (isForceUpdate) {
            mUpdateDialog.setShowCancelBtn(false);
        } else {
            mUpdateDialog.setShowCancelBtn(true)
                    .setCancelBtn("稍后", new UpdateDialog.OnBtnClickCallback() {
                        @Override
                        public void onClick(UpdateDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
        }
        // The update button runs okCallback, which either opens the app store or downloads the
        // file in place.
        mUpdateDialog.setOkBtn("更新", okCallback)
                .show();
    }

    /**
     * 更新底部tabs
     */
    public void updateBottomBars() {
        // Refreshes only the stored tab JSON; mBottomTabs is not changed here, so new tabs take
        // effect the next time the stored copy is read.
        BmobQuery<BabyConfig> query = newAppConfigQuery();
        query.setLimit(1);
        query.addQueryKeys("bottomTabs");
        query.findObjects(new FindListener<BabyConfig>() {
            @Override
            public void done(List<BabyConfig> list, BmobException e) {
                if (mActivity == null) return;
                XLog.d(" bottomTabs list： list "  );
                if (e == null && list != null && !list.isEmpty()) {
                    BabyConfig babyConfig = list.get(0);
                    XLog.d("bottomTabs  list： list.size= " + list.size());
                    String bottomTabs =babyConfig.getBottomTabs();
                    XLog.d("bottomTabs  list： bottomTabs= " + bottomTabs);
                    BabySpUtils.getInstance(mActivity).saveBottomBars(bottomTabs);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     * 获取底部的tabs
     */
    public void getBottomTabs(final OnBottomTabsCallBack callback) {
        // A cached list is returned at once, and the stored copy is still refreshed in the
        // background for later runs.
        if (!mBottomTabs.isEmpty()) {
            if (callback != null) {
                callback.onCallback(mBottomTabs);
            }
            updateBottomBars();
            return;
        }
        // Parsing the stored JSON fills the memory cache, so later calls take the first branch.
        String tabs = BabySpUtils.getInstance(mActivity).getBottomBars();
        BottomTabsBean  bottomTabsBeans  = parseBottomTabs(tabs);
        XLog.d("bottomTabs  list： bottomTabsBean= " + bottomTabsBeans);
        // A stored config that is not valid JSON or lacks the tab list is fetched again.
        if(bottomTabsBeans !=null && bottomTabsBeans.getBottomTabs() != null){
            XLog.d("bottomTabs  list： bottomTabsBeans getBottomTabs size= " + bottomTabsBeans.getBottomTabs().size());
            mBottomTabs.clear();
            mBottomTabs.addAll(bottomTabsBeans.getBottomTabs());
            if (callback != null) {
                callback.onCallback(mBottomTabs);
            }
            updateBottomBars();
            return;
        }

        BmobQuery<BabyConfig> query = newAppConfigQuery();
        query.setLimit(1);
        query.addQueryKeys("bottomTabs");
        // Neither cache has tabs, so the list is fetched from the server, stored, and then parsed
        // into the memory cache.
        query.findObjects(new FindListener<BabyConfig>() {
            @Override
            public void done(List<BabyConfig> list, BmobException e) {
                if (mActivity == null) return;
                XLog.d(" bottomTabs list： list "  );
                if (e == null && list != null && !list.isEmpty()) {
                    BabyConfig babyConfig = list.get(0);
                    XLog.d("bottomTabs  list： list.size= " + list.size());
                    String bottomTabs =babyConfig.getBottomTabs();
                    XLog.d("bottomTabs  list： bottomTabs= " + bottomTabs);
                    BabySpUtils.getInstance(mActivity).saveBottomBars(bottomTabs);
                    BottomTabsBean  bottomTabsBeans  = parseBottomTabs(bottomTabs);
                    XLog.d("bottomTabs  list： bottomTabsBean= " + bottomTabsBeans);
                    if(bottomTabsBeans !=null && bottomTabsBeans.getBottomTabs() != null){
                        XLog.d("bottomTabs  list： bottomTabsBeans getBottomTabs size= " + bottomTabsBeans.getBottomTabs().size());
                        mBottomTabs.clear();
                        mBottomTabs.addAll(bottomTabsBeans.getBottomTabs());
                    }

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    // Called in onFinish, so the callback fires after both success and failure; on
                    // failure it gets whatever mBottomTabs holds, which may be empty.
                    callback.onCallback(mBottomTabs);
                }
            }
        });
    }

    /**
     * 获取第三方平台参数
     */
    public void getThirdParams(final OnThirdParamsCallback callback) {
        List<BmobQuery<BabyConfig>> andQuerys = new ArrayList<>();

        BmobQuery<BabyConfig> packageNameQuery = new BmobQuery<>();
        BmobQuery<BabyConfig> channelQuery = new BmobQuery<>();
        packageNameQuery.addWhereEqualTo("packageName", mActivity.getPackageName());
        XLog.d("VV==adparams  ---> packageName: " + mActivity.getPackageName());
        String channelName = AppUtils.getMetaDataString(mActivity, "BABY_CHANNEL_NAME", "onekey_huawei");
        XLog.d("VV==adparams  ---> BABY_CHANNEL_NAME: " + channelName);
        channelQuery.addWhereEqualTo("channel", channelName);
        andQuerys.add(packageNameQuery);
        andQuerys.add(channelQuery);

        BmobQuery<BabyConfig> query = new BmobQuery<>();
        query.and(andQuerys);
        query.setLimit(1);
        query.addQueryKeys("thirdParam");
        query.findObjects(new FindListener<BabyConfig>() {
            @Override
            public void done(List<BabyConfig> list, BmobException e) {
                // The callback is called only when a row is found; on an error or no row it is
                // never called.
                if (e == null && list != null && !list.isEmpty()) {
                    BabyConfig babyConfig = list.get(0);
                    callback.onCallback(babyConfig.getThirdParam());
                }
            }
        });
    }

    /**
     * Call this when the owner is torn down so that pending query and download callbacks stop
     * touching the Context and dialog.
     */
    public void onDestroy() {
        mActivity = null;
        mUpdateDialog = null;
    }

    /**
     * 更新回调
     */
    public interface OnUpdateListener {
        /**
         * 需要更新回调
         *
         * @param newVersion        新版本号
         * @param isForceUpdate     是否强制更新
         * @param isToMarket        是否通过应用市场更新
         * @param marketPackageName 应用市场包名
         * @param newVersionUrl     新版本下载地址
         */
        void onNeedUpdate(String newVersion, boolean isForceUpdate, boolean isToMarket, String marketPackageName, String newVersionUrl);

        /**
         * 无需更新
         */
        void onNeedNotUpdate();
    }

    /**
     * 获取底部的tab回调
     */
    public interface OnBottomTabsCallBack {
        void onCallback(List<BottomTabsBean.BottomTabs> bottomTabs);
    }

    public interface OnDialogConfigCallback {
        void onCallback(DialogBean dialogBean);
    }

    public interface ADParamsCallBack {
        /**
         * isSuccess tells whether the lookup reached a result; params holds the ad JSON, or null
         * when none exists.
         */
        void onCallback(boolean isSuccess, String params);
    }

    /**
     * 获取第三方平台参数回调
     */
    public interface OnThirdParamsCallback {
        void onCallback(String params);
    }
}
