/*
 * Binds template-rendered (express) native ad rows in the BestStory list. isForViewType claims a
 * row only when it is flagged as an ad and carries express ad info. convert then shows the
 * container, places the ad's express view in it and renders it.
 */
package com.alex.onekey.story.beststory.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.alex.onekey.story.R;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ExpressADDelegateAdapter implements ItemViewDelegate<BestStory> {
    private Context mContext;

    public ExpressADDelegateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_native_ad_container_normal;
    }

    @Override
    public boolean isForViewType(BestStory item, int position) {
        // instanceof is false for null, so an ad row without ad info is never claimed here.
        return item.isAd() && item.getAdInfo() instanceof ADSuyiNativeExpressAdInfo;
    }

    @Override
    public void convert(ViewHolder holder, BestStory bestStory, int position) {
        holder.setVisible(R.id.ad_container, true);
        FrameLayout adContainer = holder.getView(R.id.ad_container);
        ADSuyiNativeAdInfo adInfo = bestStory.getAdInfo();
        // Repeats the type check from isForViewType so the cast below cannot fail.
        if (adInfo instanceof ADSuyiNativeExpressAdInfo) {
            ADSuyiNativeExpressAdInfo nativeExpressAdInfo = (ADSuyiNativeExpressAdInfo) adInfo;
            // 模板渲染无需手动调用registerView
            ADSuyiViewUtil.addAdViewToAdContainer(adContainer, nativeExpressAdInfo.getNativeExpressAdView(adContainer));
            nativeExpressAdInfo.render(adContainer);
        }
    }
}
