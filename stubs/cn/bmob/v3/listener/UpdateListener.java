package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's update/delete listener.
 */
public abstract class UpdateListener extends BmobCallback {

    public abstract void done(BmobException e);
}
