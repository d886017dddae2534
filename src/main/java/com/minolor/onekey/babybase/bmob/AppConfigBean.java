/*
 * Plain data holder: an outer envelope with a status string, an int code, a message of any type
 * and a Data payload, where Data carries an adshow string, an appAdInfo string, a flag defaulting
 * to false and two lists of nested ad entries. Every member is a getter/setter pair with no checks
 * or conversions, so each value is exactly what the last setter stored, and fields stay null (0
 * for code, false for the flag) until set.
 */
package com.minolor.onekey.babybase.bmob;

import java.util.List;

public class AppConfigBean {

    /**
     * Protected rather than private, so subclasses can read and write these fields directly
     * without going through the accessors.
     */
    protected Data data;
    protected String status;
    protected int code;
    /**
     * Typed Object, so whatever value is stored is kept as given; callers must check its type
     * before casting.
     */
    protected Object message;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }


    public static class Data {
        private String adshow;
        private List<AdConfigs> adConfigs;
        private List<AdParams> adParams;
        private String appAdInfo;
        // 用户自己开发的广告
        private boolean isUserSelfAD = false;

        /**
         * The pair isUserSelfAD/setUserSelfAD follows the JavaBean boolean pattern, so bean
         * introspection sees the property as userSelfAD rather than isUserSelfAD.
         */
        public boolean isUserSelfAD() {
            return isUserSelfAD;
        }

        public void setUserSelfAD(boolean userSelfAD) {
            isUserSelfAD = userSelfAD;
        }

        public String getAppAdInfo() {
            return appAdInfo;
        }

        public void setAppAdInfo(String appAdInfo) {
            this.appAdInfo = appAdInfo;
        }

        public String getAdshow() {
            return adshow;
        }

        public void setAdshow(String adshow) {
            this.adshow = adshow;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * show up in this bean; null when no list was set.
         */
        public List<AdConfigs> getAdConfigs() {
            return adConfigs;
        }

        public void setAdConfigs(List<AdConfigs> adConfigs) {
            this.adConfigs = adConfigs;
        }

        public List<AdParams> getAdParams() {
            return adParams;
        }

        public void setAdParams(List<AdParams> adParams) {
            this.adParams = adParams;
        }

        /**
         * One entry of adParams; its adchannel is a plain string, and nothing in this class ties
         * it to the adchannel of an AdConfigs entry.
         */
        public static class AdParams {
            private String adtype;
            private String posid;
            private String adchannel;
            private String adtag;
            private String adparamsInfo;

            public String getAdparamsInfo() {
                return adparamsInfo;
            }

            public void setAdparamsInfo(String adparamsInfo) {
                this.adparamsInfo = adparamsInfo;
            }

            public String getAdtype() {
                return adtype;
            }

            public void setAdtype(String adtype) {
                this.adtype = adtype;
            }

            public String getPosid() {
                return posid;
            }

            public void setPosid(String posid) {
                this.posid = posid;
            }

            public String getAdchannel() {
                return adchannel;
            }

            public void setAdchannel(String adchannel) {
                this.adchannel = adchannel;
            }

            public String getAdtag() {
                return adtag;
            }

            public void setAdtag(String adtag) {
                this.adtag = adtag;
            }
        }

        /**
         * One entry of adConfigs, holding four independent strings with no validation; any of them
         * may be null.
         */
        public static class AdConfigs {
            private String appkey;
            private String appid;
            private String adchannel;
            private String adconfigInfo;

            public String getAdconfigInfo() {
                return adconfigInfo;
            }

            public void setAdconfigInfo(String adconfigInfo) {
                this.adconfigInfo = adconfigInfo;
            }

            public String getAdchannel() {
                return adchannel;
            }

            public void setAdchannel(String adchannel) {
                this.adchannel = adchannel;
            }

            public String getAppkey() {
                return appkey;
            }

            public void setAppkey(String appkey) {
                this.appkey = appkey;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }
        }
    }
}
