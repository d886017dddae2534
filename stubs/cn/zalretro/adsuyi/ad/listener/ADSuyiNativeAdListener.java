// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener), not
// served: the callbacks of a native ad load and of the ads it gave.
package cn.zalretro.adsuyi.ad.listener;

import java.util.List;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiNativeAdListener {

    void onAdReceive(List<ADSuyiNativeAdInfo> adInfoList);

    void onAdExpose(ADSuyiNativeAdInfo adInfo);

    void onAdClick(ADSuyiNativeAdInfo adInfo);

    void onAdClose(ADSuyiNativeAdInfo adInfo);

    void onAdFailed(ADSuyiError error);

    void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error);
}
