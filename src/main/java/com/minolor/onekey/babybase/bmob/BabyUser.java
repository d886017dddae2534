/*
 * Bmob account record with plain getters and setters. No method checks or converts a value, so
 * callers must keep the formats the class comment gives. userBirthday, deviceId and thirdId have
 * setters only.
 */
package com.minolor.onekey.babybase.bmob;

import cn.bmob.v3.BmobObject;

/**
 * Account record. Dates are epoch milliseconds kept as strings, except userBirthday (yyyy-MM-dd).
 */
public class BabyUser extends BmobObject {
    private String userName;
    private String babyBirthDay;
    private String lastMensesDate;
    /**
     * Cycle length in days, as a string.
     */
    private String mensesDays;
    /**
     * Held as an int code; a new object holds 0 until setSex is called.
     */
    private int sex;//见 BmobConst.Sex
    private String userBirthday;
    private String userId;//android id 或 微信 userId
    private String mobile;
    private String password;
    private String deviceInfo;
    private String deviceId;
    private String thirdId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBabyBirthDay() {
        return babyBirthDay;
    }

    public void setBabyBirthDay(String babyBirthDay) {
        this.babyBirthDay = babyBirthDay;
    }

    public String getLastMensesDate() {
        return lastMensesDate;
    }

    /**
     * Takes epoch milliseconds as text, for example String.valueOf(System.currentTimeMillis()).
     */
    public void setLastMensesDate(String lastMensesDate) {
        this.lastMensesDate = lastMensesDate;
    }

    public String getMensesDays() {
        return mensesDays;
    }

    /**
     * No parse or range check is done; callers pass digits such as "28".
     */
    public void setMensesDays(String mensesDays) {
        this.mensesDays = mensesDays;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The only date kept as yyyy-MM-dd text; with no getter, this class only writes it.
     */
    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
