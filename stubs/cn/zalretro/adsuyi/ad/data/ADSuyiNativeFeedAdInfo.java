// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo), not served: a
// native ad whose texts and images the app lays out itself; it may carry a media (video) view.
package cn.zalretro.adsuyi.ad.data;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;

public class ADSuyiNativeFeedAdInfo extends ADSuyiNativeAdInfo {

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imageUrl;
    private final String ctaText;
    private final boolean hasMediaView;
    private View mediaView;

    public ADSuyiNativeFeedAdInfo(String title, String desc, String iconUrl, String imageUrl,
                                  String ctaText, boolean hasMediaView) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.ctaText = ctaText;
        this.hasMediaView = hasMediaView;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrlList() {
        List<String> list = new ArrayList<>();
        if (imageUrl != null) {
            list.add(imageUrl);
        }
        return list;
    }

    public String getCtaText() {
        return ctaText;
    }

    /**
     * The drawable of the ad platform's mark; the stand-in belongs to no platform, so 0 (none).
     */
    public int getPlatformIcon() {
        return 0;
    }

    public boolean hasMediaView() {
        return hasMediaView;
    }

    /**
     * The video surface of a media ad (a dark frame, since the stand-in plays nothing), as wide as
     * the media view size asked for and 16:9; null when the ad has none.
     */
    public View getMediaView(ViewGroup container) {
        if (!hasMediaView) {
            return null;
        }
        if (mediaView == null) {
            mediaView = new FrameLayout(container.getContext());
            mediaView.setBackgroundColor(Color.DKGRAY);
            ADSuyiAdSize size = getExtraParams() == null ? null : getExtraParams().getNativeAdMediaViewSize();
            int width = size == null || size.getWidth() <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : size.getWidth();
            int height = size == null || size.getWidth() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : size.getHeight() > 0 ? size.getHeight() : size.getWidth() * 9 / 16;
            mediaView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        return mediaView;
    }

    public void registerCloseView(View closeView) {
        if (closeView != null) {
            closeView.setOnClickListener(v -> close());
        }
    }

    /**
     * Clicks on the given views count as ad clicks; the ad counts as exposed once adView is shown.
     */
    public void registerViewForInteraction(ViewGroup adView, View... clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> click());
            }
        }
        trackExposure(adView);
    }
}
