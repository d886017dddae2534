/*
 * Routes CC component calls by action name to one of three screens in the main module, reading the
 * parameters each action needs from the call. "Main_Start_Main_Page" opens MainActivity and
 * forwards an optional "time" string in a Bundle. The two detail actions hand a BmobObject, plus
 * an Integer type for stories, to BabyUtils. Each matched branch then reports success under the
 * call's id.
 */
package com.alex.onekey.main;

import android.content.Context;
import android.os.Bundle;

import cn.bmob.v3.BmobObject;

import com.alex.onekey.main.utils.BabyUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.calvilia.common.base.utils.AppUtils;

public class MainComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        Context context = cc.getContext();
        if (cc.getActionName().equals("Main_Start_Main_Page")) {
            // The cast expects a String; a "time" param of any other type throws
            // ClassCastException, and an absent one takes the no-Bundle branch.
            String time = (String) cc.getParamItem("time");
            if (time != null) {
                Bundle bundle = new Bundle();
                bundle.putString("time", time);
                AppUtils.startActivity(context, bundle, MainActivity.class);
            } else {
                AppUtils.startActivity(context, MainActivity.class);
            }
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (cc.getActionName().equals("Main_Start_Story_Detail_Page")) {
            BmobObject data = (BmobObject) cc.getParamItem("data");
            // The Integer is passed through unchecked, so it is null when the caller sends no
            // "type".
            Integer type = (Integer) cc.getParamItem("type");
            BabyUtils.toDetailActivity(context, type , data);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (cc.getActionName().equals("Main_RecommendStory_Detail_Page")) {
            BmobObject data = (BmobObject) cc.getParamItem("data");
            BabyUtils.toRecommendDetailActivity(context, data);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        // Always false: a matched action has sent its result already, and an unknown one sends
        // none, which CC reports to the caller as a failure.
        return false;
    }

    @Override
    public String getName() {
        // Callers reach this component by this exact string, so it must match the name they use.
        return "MainComponent";
    }
}
