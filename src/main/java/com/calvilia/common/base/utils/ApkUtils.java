package com.calvilia.common.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Handing things to other apps: the app market, the package installer, the gallery, WeChat.
 */
public class ApkUtils {

    /**
     * Opens the app's page in a market: the one named by marketPkg, or any when it is null.
     */
    public static void toMarket(Context context, String pkg, String marketPkg) {
        // When no market is installed, start catches the failure and shows a toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (marketPkg != null) {
            intent.setPackage(marketPkg);
        }
        start(context, intent, "没有找到应用市场");
    }

    /**
     * Asks the package installer to install the apk, shared through the app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the content uri for this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below Android 7 a file uri still works.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        start(context, intent, "无法安装");
    }

    /**
     * Tells the media scanner about a new picture so the gallery shows it.
     */
    public static void notifyGalleryRefresh(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }

    /**
     * Opens WeChat on its QR scanner.
     */
    public static void openWechatScan(Context context) {
        Intent intent = new Intent();
        // This is an explicit component, so if that app is not installed startActivity throws
        // ActivityNotFoundException, which start catches.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setAction(Intent.ACTION_VIEW);
        start(context, intent, "没有安装微信");
    }

    private static void start(Context context, Intent intent, String failMsg) {
        // A non-Activity context can start an activity only in a new task; without the flag the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.toast(context, failMsg);
        }
    }
}
