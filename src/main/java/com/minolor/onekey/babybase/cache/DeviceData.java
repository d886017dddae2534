/*
 * Holds a snapshot of app and device details as plain mutable fields, each with a getter and a
 * setter that returns the same instance so calls can be chained. DeviceUtils fills one and hands
 * it to Gson, which reads the fields by reflection, so each field name becomes a JSON key and
 * renaming a field changes that output. The class is Serializable and every field is a String, int
 * or long, so instances can also go through Java serialization. toString prints every field, one
 * per line, for logs.
 */
package com.minolor.onekey.babybase.cache;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance starts with every String null and every number
 * zero until a setter runs.
 */
public class DeviceData implements Serializable {
    private String appName; // 应用名称
    private String versionName; // 应用版本
    private String bundleId; // android包名
    private String networkType; // 网络类型
    private String manufacturer; // 设置生产厂家
    /**
     * The screenWidth/screenHeight pair and the realScreenWidth/realScreenHeight pair are filled
     * by separate OsUtils calls, so the two pairs can differ on the same device; this class does
     * no comparison or validation.
     */
    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度
    private int realScreenWidth; // 屏幕真实宽度
    private int realScreenHeight; // 屏幕真实高度
    private String model; // 设备型号
    private String brand; // 品牌
    private String osVersion; // os版本好
    private String androidId; // android_id
    /**
     * serial, imei, imsi and mac have no default and stay null unless a caller sets them.
     */
    private String serial;
    private String imei;
    private String imsi;
    private String mac;
    private String carrier; // 运营商
    private String locale; // 语言地址
    private String country;
    private String deviceLanguage;
    private String timeZoneName; // 时区名字
    /**
     * A long is used so any offset fits without overflow; the value, sign included, is stored
     * exactly as the setter receives it.
     */
    private long timeZoneOffset; // 时区偏移，单位ms
    private String ip; // ip地址

    public String getVersionName() {
        return versionName;
    }

    /**
     * Each setter assigns and returns this, so a chain like new
     * DeviceData().setAppName(a).setModel(m) builds one object; none of the setters check for null
     * or range.
     */
    public DeviceData setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public DeviceData setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getBundleId() {
        return bundleId;
    }

    public DeviceData setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public DeviceData setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public DeviceData setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public String getModel() {
        return model;
    }

    public DeviceData setModel(String model) {
        this.model = model;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public DeviceData setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public DeviceData setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getLocale() {
        return locale;
    }

    public DeviceData setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public String getCarrier() {
        return carrier;
    }

    public DeviceData setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public String getNetworkType() {
        return networkType;
    }

    public DeviceData setNetworkType(String networkType) {
        this.networkType = networkType;
        return this;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public DeviceData setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public DeviceData setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public int getRealScreenWidth() {
        return realScreenWidth;
    }

    public DeviceData setRealScreenWidth(int realScreenWidth) {
        this.realScreenWidth = realScreenWidth;
        return this;
    }

    public int getRealScreenHeight() {
        return realScreenHeight;
    }

    public DeviceData setRealScreenHeight(int realScreenHeight) {
        this.realScreenHeight = realScreenHeight;
        return this;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public DeviceData setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
        return this;
    }

    public long getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public DeviceData setTimeZoneOffset(long timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
        return this;
    }

    public String getSerial() {
        return serial;
    }

    public DeviceData setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public DeviceData setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getImsi() {
        return imsi;
    }

    public DeviceData setImsi(String imsi) {
        this.imsi = imsi;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public DeviceData setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public DeviceData setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public DeviceData setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public DeviceData setIp(String ip) {
        this.ip = ip;
        return this;
    }

    @Override
    public String toString() {
        // Each field goes on its own line, followed by a comma, before the closing brace. A null
        // String field prints as imei='null', which looks the same as a field holding the text
        // null. The ints, the long and ip print without quotes, so a null ip reads ip=null.
        return "DeviceData{" + "\n" + "appName='" + appName + '\'' + ", \n" + "versionName='" + versionName + '\'' + ", \n" + "bundleId='" + bundleId + '\'' + ", \n" + "networkType='" + networkType + '\'' + ", \n" + "manufacturer='" + manufacturer + '\'' + ", \n" + "screenWidth=" + screenWidth + ", \n" + "screenHeight=" + screenHeight + ", \n" + "realScreenWidth=" + realScreenWidth + ", \n" + "realScreenHeight=" + realScreenHeight + ", \n" + "model='" + model + '\'' + ", \n" + "brand='" + brand + '\'' + ", \n" + "osVersion='" + osVersion + '\'' + ", \n" + "androidId='" + androidId + '\'' + ", \n" + "serial='" + serial + '\'' + ", \n" + "imei='" + imei + '\'' + ", \n" + "imsi='" + imsi + '\'' + ", \n" + "mac='" + mac + '\'' + ", \n" + "carrier='" + carrier + '\'' + ", \n" + "locale='" + locale + '\'' + ", \n" + "country='" + country + '\'' + ", \n" + "deviceLanguage='" + deviceLanguage + '\'' + ", \n" + "timeZoneName='" + timeZoneName + '\'' + ", \n" + "timeZoneOffset=" + timeZoneOffset + ", \n" + "ip=" + ip + ", \n" + '}';
    }
}
