/*
 * Dispatches calls addressed to this story component by their action name, opening the best-story,
 * top-best-story or category page with the caller's context. An action name that matches none of
 * the three opens nothing, and onCall returns false in every case without sending a result from
 * here.
 */
package com.alex.onekey.story;

import android.content.Context;

import com.alex.onekey.story.beststory.BestStoryActivity;
import com.alex.onekey.story.category.CategoryActivity;
import com.alex.onekey.story.topbeststory.TopBestStoryActivity;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.calvilia.common.base.utils.AppUtils;

public class StoryComponent implements IComponent {


    @Override
    public String getName() {
        return "StoryComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        Context context = cc.getContext();
        String actionName = cc.getActionName();
        if (actionName.equals("Story_Start_Best_Story_Page")) {
            AppUtils.startActivity(context, BestStoryActivity.class);
        } else if (actionName.equals("Story_Start_Top_Best_Story_Page")) {
            AppUtils.startActivity(context, TopBestStoryActivity.class);
        } else if (actionName.equals("Story_Start_Category_Story_Page")) {
            AppUtils.startActivity(context, CategoryActivity.class);
        }
        return false;
    }
}
