package cn.bmob.v3.listener;

/**
 * Stand-in for the Bmob SDK's listener base: onFinish runs on the main thread after done(...).
 */
public abstract class BmobCallback {

    public void onFinish() {
    }
}
