/*
 * Binds each KnowledgeBean to a list row by setting its title and loading its image from imgUrl,
 * and makes a tap on the row open KnowledgeActivity with that bean under the key "bean". The
 * constructor and load both keep mDatas pointing at the same list the base adapter shows.
 */
package com.alex.onekey.baby.adapter;

import android.content.Intent;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.View;

import com.alex.onekey.R;
import com.alex.onekey.baby.activity.KnowledgeActivity;
import com.alex.onekey.baby.bean.KnowledgeBean;
import com.alex.onekey.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 宝宝知识列表适配器
 */
public class KnowledgeAdapter extends BaseQuickAdapter<KnowledgeBean, BaseViewHolder> {

    /**
     * Same list object that was handed to the base adapter; it is set by the constructor and by
     * load, and may be null.
     */
    private List<KnowledgeBean> mDatas;

    public KnowledgeAdapter(@LayoutRes int layoutResId, @Nullable List<KnowledgeBean> data) {
        super(layoutResId, data);
        mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeBean item) {
        System.out.println(item);
        helper.setText(R.id.tv_title, item.title);
        ImageLoader.load(mContext, item.imgUrl, helper.getView(R.id.iv));
        helper.itemView.setOnClickListener(
                view -> {
                    Intent intent = new Intent(mContext, KnowledgeActivity.class);
                    // The whole bean can go into the Intent because KnowledgeBean implements
                    // Serializable.
                    intent.putExtra("bean", item);
                    mContext.startActivity(intent);
                }
        );
    }

    /**
     * Points mDatas and the base adapter at the new list and asks every visible row to rebind.
     */
    public void load(List<KnowledgeBean> datas) {
        mDatas = datas;
        this.setNewData(datas);
    }
}
