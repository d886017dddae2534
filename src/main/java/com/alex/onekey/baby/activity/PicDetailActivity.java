/*
 * Screen for a single picture, binding an ImageView and a toolbar from activity_pic_detail; this
 * class loads no image itself.
 */
package com.alex.onekey.baby.activity;

import androidx.appcompat.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.alex.onekey.R;
import com.alex.onekey.base.SimpleActivity;

public class PicDetailActivity extends SimpleActivity {
    @BindView(R.id.iv_girl_detail)
    ImageView ivGirlDetail;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    @Override
    protected int getLayout() {
        return R.layout.activity_pic_detail;
    }

    @Override
    protected void initEventAndData() {
        // Sets up the toolbar with an empty title.
        setToolBar(toolBar,"");
    }


}
