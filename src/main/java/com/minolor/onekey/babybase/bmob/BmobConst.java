/*
 * Shared constants: the Bmob app id, two keys for passing a story and its type, and integer codes
 * for story, banner and sex kinds. SexInt has source retention, so it leaves no trace in compiled
 * classes.
 */
package com.minolor.onekey.babybase.bmob;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BmobConst {

    String BMOB_ID = "YOUR_BMOB_APP_ID";

    String KEY_STORY_BEAN = "key_story_bean";
    String KEY_STORY_TYPE = "key_story_type";


    interface StoryType {
        int BEST_STORY = 0;//四合一精彩
        int TOP_BABY_STORY = 1;//最新亲子分享
        int BABY_STORY = 2;//故事列表
        /**
         * At -1 it sits outside the 0–2 range of the listed kinds.
         */
        int OTHER_STORY = -1;//其它
    }

    interface BannerType {
        int NATIVE = 0;// APP自定义地址内跳转
        int WEB_URL = 1;// 页面网址跳转
        int TAOBAO = 2;// 淘宝地址跳转
        int BOTTOM_TAB = 3;// 底部tab
        int OTHER = 4;// 其他
        int BANNER_AD = 5;// 横幅广告
    }

    interface Sex {//0.未知  1 男  2 女
        int UNKNOWN = 0;//未知
        int BOY = 1;//男
        int GIRL = 2;//女
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SexInt {

    }
}
