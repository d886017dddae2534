/*
 * Application that also serves as the stack container, keeping registered children in a list in
 * the order they were added. Children join through addActivity and leave through removeActivity,
 * and exitApp finishes every listed child that is an Activity.
 */
package com.calvilia.common.base.base;

import android.app.Activity;
import android.app.Application;

import com.calvilia.common.base.base.stack.IStackChild;
import com.calvilia.common.base.base.stack.IStackContainer;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application implements IStackContainer {
    private final List<IStackChild> mActivitys = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void addActivity(IStackChild activity) {
        mActivitys.add(activity);
    }

    @Override
    public void removeActivity(IStackChild activity) {
        mActivitys.remove(activity);
    }

    @Override
    public void exitApp() {
        for (IStackChild activity : mActivitys) {
            // Children that are not Activity instances are skipped, and exitApp removes no entries
            // from the list.
            if (activity instanceof Activity)
                ((Activity) activity).finish();
        }
    }
}
