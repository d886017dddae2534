package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's save listener; done gets the new row's objectId.
 */
public abstract class SaveListener<T> extends BmobCallback {

    public abstract void done(T result, BmobException e);
}
