/*
 * Builds a DeviceData from the given Context through OsUtils and returns it as a JSON string.
 */
package com.minolor.onekey.babybase.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.calvilia.common.base.utils.OsUtils;

public class DeviceUtils {
    /**
     * Creates a fresh DeviceData on every call and fills it in one pass; the setters are
     * independent, so their order does not matter. Fields not set here, such as imei, mac, carrier
     * and ip, stay null, and a default Gson leaves null fields out, so those keys are absent from
     * the JSON.
     */
    public static String getDeviceInfo(Context context) {
        DeviceData deviceData = new DeviceData();
        // 应用名称
        deviceData.setAppName(OsUtils.getAppName(context));
        deviceData.setAndroidId(OsUtils.getAndroidIdStr(context));
        deviceData.setOsVersion(OsUtils.getOSVersion());
        // The bundle id comes straight from Context.getPackageName rather than from OsUtils.
        deviceData.setBundleId(context.getPackageName());
        deviceData.setNetworkType(OsUtils.getNetworkTypeStr(context));
        deviceData.setVersionName(OsUtils.getVersionName(context));
        deviceData.setTimeZoneName(OsUtils.getTimeZoneName());
        deviceData.setTimeZoneOffset(OsUtils.getTimeZoneOffset());
        deviceData.setManufacturer(OsUtils.getManufacturer());
        deviceData.setScreenHeight(OsUtils.getScreenHeight(context));
        deviceData.setScreenWidth(OsUtils.getScreenWidth(context));
        deviceData.setRealScreenWidth(OsUtils.getRealScreenWidth(context));
        deviceData.setRealScreenHeight(OsUtils.getRealScreenHeight(context));
        deviceData.setModel(OsUtils.getModel());
        deviceData.setBrand(OsUtils.getBrand());
        deviceData.setLocale(OsUtils.getLocale(context));
        deviceData.setCountry(OsUtils.getCountry());
        deviceData.setDeviceLanguage(OsUtils.getLanguage());
        return new Gson().toJson(deviceData);
    }
}
