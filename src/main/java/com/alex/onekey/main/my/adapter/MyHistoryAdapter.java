/*
 * Binds each saved history entry to a list row: the title goes into the text view, a play icon
 * shows only for entries that have audio, and the cover image is loaded through Glide.
 */
package com.alex.onekey.main.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alex.onekey.main.R;
import com.minolor.onekey.babybase.cache.HistoryBean;
import com.calvilia.common.base.utils.GlideUtils;
import com.calvilia.common.log.XLog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyHistoryAdapter extends CommonAdapter<HistoryBean> {

    public MyHistoryAdapter(Context context, int layoutId, List<HistoryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HistoryBean bean, final int position) {
        holder.setText(R.id.item_my_history_tv, bean.getTitle());
        // The play icon is visible only when the audio URL is neither null nor empty; otherwise it
        // is hidden.
        holder.setVisible(R.id.item_my_history_play, !TextUtils.isEmpty(bean.getAudioUrl()));
        XLog.d("bean.getImageUrl()" + bean.getImageUrl());
        // The same square placeholder is shown while the image loads and when loading fails.
        GlideUtils.with(mContext).load(bean.getImageUrl()).placeholder(R.drawable.icon_placeholder_square).error(R.drawable.icon_placeholder_square).into((ImageView) holder.getView(R.id.item_my_history_iv));
    }


}
