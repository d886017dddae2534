/*
 * Keeps the host context and the inflated root view in fields for subclasses. onAttach stores the
 * context and activity, and onCreateView inflates the layout without attaching it to the
 * container, because the framework adds the returned view itself.
 */
package com.calvilia.common.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base fragment: beforeOnCreateView runs before the layout of getLayoutId is inflated, then
 * afterOnCreateView gets the root view.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeOnCreateView(savedInstanceState);
        mRootView = inflater.inflate(getLayoutId(), container, false);
        afterOnCreateView(mRootView);
        return mRootView;
    }

    /**
     * Only valid after onCreateView has stored mRootView; called earlier, it throws a
     * NullPointerException.
     */
    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected void beforeOnCreateView(Bundle savedInstanceState) {
    }

    protected abstract int getLayoutId();

    protected abstract void afterOnCreateView(View rootView);
}
