package com.alex.onekey.main.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.calvilia.common.base.utils.AppUtils;

/**
 * Opens a Taobao goods page in the Taobao app, or in the browser when the app is not installed.
 */
public class TaoBaoUtils {

    private static final String TAO_BAO = "com.taobao.taobao";

    public static void startTaoBaoGoodsDetailPage(Context context, String goodsUrl) {
        // A null or empty link opens nothing.
        if (TextUtils.isEmpty(goodsUrl)) {
            return;
        }
        Intent intent;
        if (isInstalled(context)) {
            // The app opens an http(s) goods link given with its own scheme.
            String url = goodsUrl.replaceFirst("^https?://", "taobao://");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Pinning the intent to the Taobao app stops any other handler of the scheme from
            // taking it.
            intent.setPackage(TAO_BAO);
        } else {
            // Without the app, the original http(s) link goes to whatever handles it, usually the
            // browser.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goodsUrl));
        }
        AppUtils.startActivity(context, intent);
    }

    private static boolean isInstalled(Context context) {
        try {
            // This throws NameNotFoundException when the package is absent, which is read as not
            // installed.
            context.getPackageManager().getPackageInfo(TAO_BAO, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
