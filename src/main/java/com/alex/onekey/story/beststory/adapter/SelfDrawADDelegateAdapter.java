/*
 * Binds self-drawn native feed ad rows, where the app lays out the ad's fields itself.
 * isForViewType accepts ad rows carrying ADSuyiNativeFeedAdInfo. convert looks up the row's views
 * and skips all binding if the ad data has been released. Otherwise it fills each optional view
 * only when the layout has it, sets the platform icon, and registers the close button and the
 * clickable area with the ad.
 */
package com.alex.onekey.story.beststory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.alex.onekey.story.R;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SelfDrawADDelegateAdapter implements ItemViewDelegate<BestStory> {

    private Context mContext;

    public SelfDrawADDelegateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_native_ad_native_ad4;
    }

    @Override
    public boolean isForViewType(BestStory item, int position) {
        // A null ad info fails instanceof, so such rows are not claimed.
        return item.isAd() && item.getAdInfo() instanceof ADSuyiNativeFeedAdInfo;
    }

    @Override
    public void convert(ViewHolder holder, BestStory bestStory, int position) {
        ViewGroup rlAdContainer = holder.getView(R.id.rlAdContainer);
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        ImageView ivAdTarget = holder.getView(R.id.ivAdTarget);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvDesc = holder.getView(R.id.tvDesc);
        TextView tvAdType = holder.getView(R.id.tvAdType);
        ImageView ivClose = holder.getView(R.id.ivClose);
        ImageView ivImage = holder.getView(R.id.ivImage);
        ADSuyiNativeAdInfo adInfo = bestStory.getAdInfo();
        if (adInfo instanceof ADSuyiNativeFeedAdInfo) {
            ADSuyiNativeFeedAdInfo nativeFeedAdInfo = (ADSuyiNativeFeedAdInfo) adInfo;
            // 在使用广告数据之前判断广告数据是否已释放
            if (!ADSuyiAdUtil.adInfoIsRelease(nativeFeedAdInfo)) {
                // 开发者请在使用返回Bean中的数据前做空判断
                if (ivImage != null) {
                    Glide.with(mContext).load(nativeFeedAdInfo.getImageUrl()).into(ivImage);
                }
                if (ivIcon != null) {
                    // The close button's grey tint is applied only inside the icon check, so a
                    // layout without ivIcon leaves ivClose untinted.
                    ivClose.setColorFilter(Color.parseColor("#999999"));//颜色：#999999
                    Glide.with(mContext).load(nativeFeedAdInfo.getIconUrl()).into(ivIcon);
                }
                if (tvTitle != null) {
                    tvTitle.setText(nativeFeedAdInfo.getTitle());
                }
                if (tvDesc != null) {
                    tvDesc.setText(nativeFeedAdInfo.getDesc());
                }
                if (tvAdType != null) {
                    // tvAdType shows the call-to-action text and is reused below as an extra click
                    // target.
                    tvAdType.setText(nativeFeedAdInfo.getCtaText());
                }
                // ivAdTarget and ivClose are used without null checks, so the layout must provide
                // both.
                ivAdTarget.setImageResource(nativeFeedAdInfo.getPlatformIcon());

                // 添加广告关闭按钮点击事件
                nativeFeedAdInfo.registerCloseView(ivClose);
                // 设置点击事件
                if (tvAdType != null) {
                    // holder.itemView is cast to ViewGroup, so the row's root must be a ViewGroup.
                    // rlAdContainer, plus the CTA text when it is present, are the views handed
                    // over for interaction.
                    nativeFeedAdInfo.registerViewForInteraction(((ViewGroup) holder.itemView), rlAdContainer, tvAdType);
                } else {
                    nativeFeedAdInfo.registerViewForInteraction(((ViewGroup) holder.itemView), rlAdContainer);
                }
            }
        }
    }
}
