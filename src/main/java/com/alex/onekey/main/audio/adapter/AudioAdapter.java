/*
 * Binds each AudioGroup to an item_audio_list row, showing its title and loading its cover
 * drawable through Glide. The list passed to the constructor is the adapter's data, so callers
 * that keep the same list can map a clicked position straight back to its AudioGroup.
 */
package com.alex.onekey.main.audio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alex.onekey.main.R;
import com.alex.onekey.main.audio.bean.AudioGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvilia.common.base.utils.GlideUtils;

import java.util.List;

public class AudioAdapter extends BaseQuickAdapter<AudioGroup, BaseViewHolder> {
    public AudioAdapter(List<AudioGroup> data) {
        super(R.layout.item_audio_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioGroup item) {
        TextView textView = helper.getView(R.id.tv_title);
        ImageView imageView = helper.getView(R.id.iv_cover);
        textView.setText(item.getTitle());
        // The cover is an int drawable resource id, not a URL; the square placeholder shows while
        // loading and stays if loading fails.
        GlideUtils.with(mContext).load(item.getCoverImageRes())
                .placeholder(R.drawable.icon_placeholder_square)
                .error(R.drawable.icon_placeholder_square)
                .into(imageView);
    }
}
