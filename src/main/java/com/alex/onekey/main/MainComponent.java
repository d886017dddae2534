package com.alex.onekey.main;

import android.content.Context;
import android.os.Bundle;

import cn.bmob.v3.BmobObject;

import com.alex.onekey.main.utils.BabyUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.calvilia.common.base.utils.AppUtils;

/**
 * Entry point for CC calls addressed to "MainComponent"; the action name picks which page to open,
 * and unknown actions do nothing.
 */
public class MainComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        Context context = cc.getContext();
        if (cc.getActionName().equals("Main_Start_Main_Page")) {
            // "time" is optional; it is forwarded in the Bundle only when present, otherwise the
            // page opens without extras.
            String time = (String) cc.getParamItem("time");
            if (time != null) {
                Bundle bundle = new Bundle();
                bundle.putString("time", time);
                AppUtils.startActivity(context, bundle, MainActivity.class);
            } else {
                AppUtils.startActivity(context, MainActivity.class);
            }
        } else if (cc.getActionName().equals("Main_Start_Story_Detail_Page")) {
            BmobObject data = (BmobObject) cc.getParamItem("data");
            // A missing "type" arrives as null, and unboxing it in the callee would throw if that
            // takes an int.
            Integer type = (Integer) cc.getParamItem("type");
            BabyUtils.toDetailActivity(context, type , data);
        } else if (cc.getActionName().equals("Main_RecommendStory_Detail_Page")) {
            BmobObject data = (BmobObject) cc.getParamItem("data");
            BabyUtils.toRecommendDetailActivity(context, data);
        }
        // Always false, whether or not an action matched.
        return false;
    }

    @Override
    public String getName() {
        return "MainComponent";
    }
}
