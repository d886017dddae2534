package com.billy.cc.core.component;

/**
 * Stand-in for the CC component bus: receives the result of an asynchronous call.
 */
public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
