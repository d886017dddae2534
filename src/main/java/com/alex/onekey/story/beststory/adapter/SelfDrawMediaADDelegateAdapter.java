/*
 * Binds native feed ad rows that carry a media view. isForViewType requires an ad row with
 * non-null feed ad info whose hasMediaView is true. convert sets the platform icon, registers the
 * close button, places the media view into flMediaContainer and registers that container for
 * clicks.
 */
package com.alex.onekey.story.beststory.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.alex.onekey.story.R;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SelfDrawMediaADDelegateAdapter implements ItemViewDelegate<BestStory> {

    private Context mContext;

    public SelfDrawMediaADDelegateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_native_ad_native_ad_media3;
    }

    @Override
    public boolean isForViewType(BestStory item, int position) {
        // The && chain short-circuits, so the cast and hasMediaView run only after the null and
        // type checks pass.
        return item.isAd() && !(item.getAdInfo() == null) && item.getAdInfo() instanceof ADSuyiNativeFeedAdInfo && ((ADSuyiNativeFeedAdInfo) item.getAdInfo()).hasMediaView();
    }

    @Override
    public void convert(ViewHolder holder, BestStory bestStory, int position) {
        FrameLayout flContainer = holder.getView(R.id.flMediaContainer);
        ImageView ivAdTarget = holder.getView(R.id.ivAdTarget);
        ImageView ivClose = holder.getView(R.id.ivClose);
        ADSuyiNativeAdInfo adInfo = bestStory.getAdInfo();
        if (adInfo instanceof ADSuyiNativeFeedAdInfo) {
            ADSuyiNativeFeedAdInfo nativeFeedAdInfo = (ADSuyiNativeFeedAdInfo) adInfo;
            // ivAdTarget and ivClose are used without null checks, so this layout must contain
            // them.
            ivAdTarget.setImageResource(nativeFeedAdInfo.getPlatformIcon());
            nativeFeedAdInfo.registerCloseView(ivClose);
            ADSuyiViewUtil.addAdViewToAdContainer(flContainer, nativeFeedAdInfo.getMediaView(flContainer));
            // holder.itemView is cast to ViewGroup, so the row root must be one. The media
            // container is the view registered for interaction.
            nativeFeedAdInfo.registerViewForInteraction(((ViewGroup) holder.itemView), flContainer);
        }
    }
}
