/*
 * Binds each CategoryClassBean to a single TextView in a recycler list. The bean's activated flag
 * sets both the view's activated state and its text colour.
 */
package com.alex.onekey.story.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.alex.onekey.story.R;
import com.alex.onekey.story.category.bean.CategoryClassBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StoryClassAdapter extends CommonAdapter<CategoryClassBean> {

    public StoryClassAdapter(Context context, int layoutId, List<CategoryClassBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CategoryClassBean bean, int position) {
        TextView tvTextview = holder.getView(R.id.tv_textview);
        tvTextview.setActivated(bean.isActivated());
        tvTextview.setText(bean.getText());
        // Activated items are drawn black; every other item uses one fixed grey.
        tvTextview.setTextColor(bean.isActivated() ? Color.BLACK : Color.parseColor("#666970"));
    }
}
