/*
 * Groups shared string constants for an app ID and for splash, banner, native and insert placement
 * IDs.
 */
package com.minolor.adcore.utils;

public interface AdUtils {

    String APPID = "YOUR_GDT_APP_ID";
    String SplashPosID = "YOUR_SPLASH_POS_ID";
    String BannerPosID = "YOUR_BANNER_POS_ID";
    String NativePosID = "YOUR_NATIVE_POS_ID";
    String BannerPosID2 = "YOUR_BANNER_POS_ID_2";
    String InsertPosID = "YOUR_INSERT_POS_ID";
}
