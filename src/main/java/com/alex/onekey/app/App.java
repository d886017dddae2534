/*
 * Sets up the app when the process starts: it records itself for getInstance(), initialises Bmob
 * with the app's id and registers four CC components. It also holds the older screens' object
 * graph, built on the first call to getAppComponent() and then reused.
 */
package com.alex.onekey.app;

import com.alex.onekey.di.component.AppComponent;
import com.alex.onekey.di.component.DaggerAppComponent;
import com.alex.onekey.di.module.AppModule;
import com.alex.onekey.di.module.HttpModule;
import com.alex.onekey.main.MainComponent;
import com.alex.onekey.story.StoryComponent;
import com.alex.onekey.story.audio.AudioComponent;
import com.alex.onekey.user.UserComponent;
import com.billy.cc.core.component.CC;
import com.calvilia.common.base.base.BaseApplication;
import com.minolor.onekey.babybase.bmob.BmobConst;

import cn.bmob.v3.Bmob;

/**
 * The application: sets up what the program needs at start and registers the CC components by
 * name.
 */
public class App extends BaseApplication {

    private static App instance;
    private static AppComponent appComponent;

    /**
     * Null until onCreate() has run.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * The older screens' object graph, built on first use.
     */
    public static AppComponent getAppComponent() {
        // Kept in a static field once built, so every activity and fragment component built on top
        // of it shares its singletons.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule())
                    .httpModule(new HttpModule())
                    .build();
        }
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Bmob.initialize(this, BmobConst.BMOB_ID);
        registerComponents();
    }

    private void registerComponents() {
        // CC must be initialised before any component is registered with it.
        CC.init(this);
        CC.registerComponent(new MainComponent());
        CC.registerComponent(new StoryComponent());
        CC.registerComponent(new AudioComponent());
        CC.registerComponent(new UserComponent());
    }
}
