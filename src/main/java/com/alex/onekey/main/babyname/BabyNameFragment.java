package com.alex.onekey.main.babyname;

import android.view.View;

import com.alex.onekey.main.R;
import com.calvilia.common.base.base.BaseFragment;

/**
 * The "name" tab's native page: its titled page, with no content of its own yet.
 */
public class BabyNameFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_name;
    }

    /**
     * There is nothing to bind; the page is only its layout.
     */
    @Override
    protected void afterOnCreateView(View rootView) {

    }
}
