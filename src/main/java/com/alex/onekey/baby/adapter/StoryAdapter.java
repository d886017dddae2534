/*
 * Shows StoryBean rows with summary, title and image, and opens StoryActivity on tap, passing the
 * bean and also its infoUrl under "html". load swaps in a whole new list, while loadData appends
 * to the held list, so both depend on mDatas being the list the base adapter shows.
 */
package com.alex.onekey.baby.adapter;

import android.content.Intent;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.alex.onekey.R;
import com.alex.onekey.baby.activity.StoryActivity;
import com.alex.onekey.baby.bean.StoryBean;
import com.alex.onekey.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoryAdapter extends BaseQuickAdapter<StoryBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private List<StoryBean> mDatas;
    public StoryAdapter(@LayoutRes int layoutResId, @Nullable List<StoryBean> data) {
        super(layoutResId, data);
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryBean item) {
      helper.setText(R.id.tv_info, item.info);
        helper.setText(R.id.tv_title, item.title);
        ImageLoader.load(mContext, item.imgUrl, helper.getView(R.id.iv));

        // Taps are handled by the row view itself; onItemClick below runs only if this adapter is
        // also registered as an item click listener.
        helper.itemView.setOnClickListener(
                view -> {
                    Intent intent = new Intent(mContext, StoryActivity.class);
                    intent.putExtra("html", item.infoUrl);
                    intent.putExtra("bean", item);
                    mContext.startActivity(intent);
                }
        );
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Toast.makeText(mContext, "hello .....", Toast.LENGTH_SHORT).show();
    }

    /**
     * Points mDatas and the base adapter at the new list, then rebinds all rows.
     */
    public void load(List<StoryBean> datas) {
        mDatas = datas;
        setNewData(datas);
    }

    /**
     * Appends to mDatas in place and redraws every row; mDatas must be non-null and be the base
     * adapter's list. For example, load(a) then loadData(b) shows the rows of a followed by those
     * of b.
     */
    public void loadData(List<StoryBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
