/*
 * Routes CC component calls to pages of the user module. Callers reach this component through the
 * name returned by getName, and onCall compares the action name with a fixed set of strings and
 * starts the matching activity. Plain pages and the two policy pages are started directly and the
 * method falls through to return false. The settings, history, login, baby-info and bind pages are
 * given the call id and return true, which tells CC that a result for that call will be sent
 * later.
 */
package com.alex.onekey.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alex.onekey.user.aboutus.AboutUsActivity;
import com.alex.onekey.user.collection.CollectionActivity;
import com.alex.onekey.user.feedback.FeedBackActivity;
import com.alex.onekey.user.history.HistoryActivity;
import com.alex.onekey.user.login.LoginActivity;
import com.alex.onekey.user.policy.UserServiceActivity;
import com.alex.onekey.user.policy.UserWebViewActivity;
import com.alex.onekey.user.settings.SettingsActivity;
import com.alex.onekey.user.user.BabyInfoActivity;
import com.alex.onekey.user.user.BindActivity;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.calvilia.common.base.utils.AppUtils;

/**
 * Description : CC组件开发 个人信息模块 统一进行页面跳转管理
 */

public class UserComponent implements IComponent {
    @Override
    public String getName() {
        // Callers pass this exact string to CC.obtainBuilder, so renaming it breaks every caller
        // that routes here.
        return "UserComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        Context context = cc.getContext();
        String actionName = cc.getActionName();

        // The branches up to the feedback page start their page without a call id and fall through
        // to return false, so no later result is expected for them.
        if (actionName.equals("User_Start_About_Us_Page")) {
            // 关于我们
            AppUtils.startActivity(context, AboutUsActivity.class);
        } else if (actionName.equals("User_Start_Collection_Page")) {
            // 收藏列表
            AppUtils.startActivity(context, CollectionActivity.class);
        } else if (actionName.equals("User_Start_Service_Association_Page")) {
            // 服务协议
            Bundle bundle = new Bundle();
            // The service agreement and the privacy policy both open UserWebViewActivity; the int
            // "type" extra (1 here, 2 in the privacy branch) tells it which one to show.
            bundle.putInt("type", 1);//服务协议
            AppUtils.startActivity(context, bundle, UserWebViewActivity.class);
        } else if (actionName.equals("User_Start_User_Service_Page")) {
            // 用户服务条款
            AppUtils.startActivity(context, UserServiceActivity.class);
        } else if (actionName.equals("User_Start_Privacy_Policy_Page")) {
            // 隐私条款
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);//隐私协议
            AppUtils.startActivity(context, bundle, UserWebViewActivity.class);
        } else if (actionName.equals("User_Start_FeedBack_Page")) {
            // 用户意见反馈
            AppUtils.startActivity(context, FeedBackActivity.class);
        } else if (actionName.equals("User_Start_Settings_Page")) {
            // 打开用户设置页面
            Intent intent = new Intent(context, SettingsActivity.class);
            // The call id travels with the intent so the started page can answer this particular
            // CC call. Returning true keeps the call waiting for that answer.
            intent.putExtra("callId", cc.getCallId());
            AppUtils.startActivity(context, intent);
            return true;
        } else if (actionName.equals("User_Start_History_Page")) {
            // 打开历史记录页面
            Intent intent = new Intent(context, HistoryActivity.class);
            intent.putExtra("callId", cc.getCallId());
            AppUtils.startActivity(context, intent);
            return true;
        } else if (actionName.equals("User_Start_Login_Page")) {
            // 打开登录页面
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("callId", cc.getCallId());
            AppUtils.startActivity(context, intent);
            return true;
        } else if (actionName.equals("User_Start_BabyInfo_Page")) {
            // 打开完善宝宝信息页面
            Intent intent = new Intent(context, BabyInfoActivity.class);
            intent.putExtra("callId", cc.getCallId());
            AppUtils.startActivity(context, intent);
            return true;
        } else if (actionName.equals("User_Start_Bind_Page")) {
            // 打开绑定页面
            Intent intent = new Intent(context, BindActivity.class);
            intent.putExtra("callId", cc.getCallId());
            AppUtils.startActivity(context, intent);
            return true;
        }
        // Unmatched action names end here, and so do the pages above that were opened without a
        // call id.
        return false;
    }
}
