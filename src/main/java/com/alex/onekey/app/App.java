package com.alex.onekey.app;

import com.alex.onekey.user.UserComponent;
import com.billy.cc.core.component.CC;
import com.calvilia.common.base.base.BaseApplication;

/**
 * The application: sets up what the program needs at start and registers the CC components by
 * name.
 */
public class App extends BaseApplication {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerComponents();
    }

    private void registerComponents() {
        CC.registerComponent(new UserComponent());
    }
}
