package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Stand-in for the Bmob SDK's query listener. The row class is read from the type argument of the
 * subclass (new FindListener&lt;BabyConfig&gt;() {...}).
 */
public abstract class FindListener<T> extends BmobCallback {

    public abstract void done(List<T> list, BmobException e);
}
