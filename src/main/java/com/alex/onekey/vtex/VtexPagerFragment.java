/*
 * Tab page that shows the type string from its arguments in one text view.
 */
package com.alex.onekey.vtex;

import android.widget.TextView;

import butterknife.BindView;

import com.alex.onekey.Constant;
import com.alex.onekey.R;
import com.alex.onekey.base.SimpleFragment;

public class VtexPagerFragment extends SimpleFragment {


    @BindView(R.id.tv_text)
    TextView tvText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pager_vtex;
    }


    @Override
    protected void initEventAndData() {

        // Needs an arguments bundle set before display; without one, getArguments returns null and
        // this line throws.
        String vtexType = getArguments().getString(Constant.IT_VTEX_TYPE);
        tvText.setText(vtexType);

    }


}
