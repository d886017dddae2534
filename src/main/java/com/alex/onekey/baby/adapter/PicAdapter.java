/*
 * Binds each PicBean to a row, showing its title and loading picUrl into the image view; tapping a
 * row starts PicShowActivity with the bean under "bean".
 */
package com.alex.onekey.baby.adapter;

import android.content.Intent;
import androidx.annotation.LayoutRes;
import android.view.View;

import com.alex.onekey.R;
import com.alex.onekey.baby.activity.PicShowActivity;
import com.alex.onekey.baby.bean.PicBean;
import com.alex.onekey.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PicAdapter extends BaseQuickAdapter<PicBean, BaseViewHolder> {

    /**
     * Starts with no data; rows appear only once a list is given to the base adapter.
     */
    public PicAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        helper.setText(R.id.tv_title, item.title);
        ImageLoader.load(mContext, item.picUrl, helper.getView(R.id.iv));
        // A new listener is set on every bind, so a recycled row opens the bean it currently shows
        // rather than the one it showed before.
        helper.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PicShowActivity.class);
                        intent.putExtra("bean", item);
                        mContext.startActivity(intent);
                    }
                }
        );
    }
}
