/*
 * Opens one of two story detail pages for the "Audio_Start_main_page" and
 * "Rec_Audio_Start_main_page" actions and hands each the caller's "data" parameter and the call id
 * as intent extras. Other actions are ignored, and onCall always returns false.
 */
package com.alex.onekey.story.audio;

import android.content.Context;
import android.content.Intent;

import cn.bmob.v3.BmobObject;

import com.alex.onekey.story.audio.detail.AudioStoryDetailActivity;
import com.alex.onekey.story.audio.detail.BabyStoryDetailActivity;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.calvilia.common.base.utils.AppUtils;

public class AudioComponent implements IComponent {
    @Override
    public String getName() {
        return "AudioComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        Context context = cc.getContext();
        String actionName = cc.getActionName();
        // Comparing from the literal side keeps a null action name from throwing.
        if ("Audio_Start_main_page".equals(actionName)) {
            // The "data" parameter must be a BmobObject or the cast throws; the detail page reads
            // it back under "key_story_bean".
            BmobObject data = (BmobObject) cc.getParamItem("data");
            Intent intent = new Intent(context, AudioStoryDetailActivity.class);
            intent.putExtra("key_story_bean", data);
            intent.putExtra("callId", cc.getCallId());  // 把调用的callId传给详情页
            AppUtils.startActivity(context, intent);
        } else if ("Rec_Audio_Start_main_page".equals(actionName)) {
            BmobObject data = (BmobObject) cc.getParamItem("data");
            Intent intent = new Intent(context, BabyStoryDetailActivity.class);
            intent.putExtra("key_story_bean", data);
            intent.putExtra("callId", cc.getCallId());  // 把调用的callId传给详情页
            AppUtils.startActivity(context, intent);
        }
        return false;
    }
}
