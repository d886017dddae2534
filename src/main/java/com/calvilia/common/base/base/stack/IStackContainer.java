package com.calvilia.common.base.base.stack;

/**
 * Keeps the open pages of the app.
 */
public interface IStackContainer {
    /**
     * BaseActivity calls this in onCreate and removeActivity in onDestroy.
     */
    void addActivity(IStackChild activity);

    void removeActivity(IStackChild activity);

    void exitApp();
}
