package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's count listener.
 */
public abstract class CountListener extends BmobCallback {

    public abstract void done(Integer count, BmobException e);
}
