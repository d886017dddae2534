/*
 * Fragment base that delays subclass setup in onLazyInit until the fragment has been prepared and
 * is then shown. onActivityCreated marks it prepared, and onHiddenChanged with hidden false runs
 * onLazyInit once, then clears isFirst so later shows skip it. onLazyInit is reached only from
 * onHiddenChanged. The other overrides only log lifecycle events.
 */
package com.calvilia.common.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calvilia.common.log.XLog;

public abstract class LazyFragment extends BaseFragment {

    private boolean isFirst = true;
    private boolean isPrepared;

    @Override
    public void onResume() {
        super.onResume();
        XLog.d("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        XLog.d("onPause");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XLog.d("onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XLog.d("onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        XLog.d("onActivityCreated");
        // Set here so that a show event arriving before the activity is created does not trigger
        // onLazyInit.
        isPrepared = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        XLog.d("onHiddenChanged: " + hidden);
        // Run the lazy initialisation only once, the first time the prepared fragment becomes visible
        if (!hidden && isFirst && isPrepared) {
            onLazyInit();
            isFirst = !isFirst;
        }
    }

    protected abstract void onLazyInit();

}
