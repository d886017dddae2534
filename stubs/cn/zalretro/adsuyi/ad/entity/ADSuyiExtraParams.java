// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams), not served: the
// sizes of a native ad and of its media view.
package cn.zalretro.adsuyi.ad.entity;

public class ADSuyiExtraParams {

    private ADSuyiAdSize adSize;
    private ADSuyiAdSize nativeAdMediaViewSize;

    private ADSuyiExtraParams() {
    }

    public ADSuyiAdSize getAdSize() {
        return adSize;
    }

    public ADSuyiAdSize getNativeAdMediaViewSize() {
        return nativeAdMediaViewSize;
    }

    public static class Builder {
        private final ADSuyiExtraParams params = new ADSuyiExtraParams();

        public Builder adSize(ADSuyiAdSize adSize) {
            params.adSize = adSize;
            return this;
        }

        public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
            params.nativeAdMediaViewSize = size;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            return this;
        }

        public ADSuyiExtraParams build() {
            return params;
        }
    }
}
