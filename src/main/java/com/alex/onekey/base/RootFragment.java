package com.alex.onekey.base;

import android.util.TypedValue;

import com.alex.onekey.R;

/**
 * Fragment whose layout has a view_main: a loading and an error view are added beside it, and
 * exactly one of the three shows at a time.
 */
public abstract class RootFragment<T extends BasePresenter> extends BaseFragment<T> {

    private StateViews mStates;

    @Override
    protected void initEventAndData() {
        // Runs from onViewCreated after binding, so view_main exists inside mView. The same parent
        // rule as in RootActivity applies.
        mStates = new StateViews(mView.findViewById(R.id.view_main));
    }

    @Override
    public void stateError() {
        mStates.showError();
    }

    @Override
    public void stateEmpty() {
        mStates.showMain();
    }

    @Override
    public void stateLoading() {
        mStates.showLoading();
    }

    @Override
    public void stateMain() {
        mStates.showMain();
    }

    /**
     * The theme's colorPrimary.
     */
    protected int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, references are followed, so data holds the colour value
        // itself rather than a resource id.
        mContext.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }
}
