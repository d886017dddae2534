/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * No network: a load answers with a placeholder ad or an error (see TTAdSdk).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

/**
 * Loads answer on the main looper, as the SDK does: a placeholder ad (a plain view marked as an
 * ad) when the SDK can serve the slot, else onError. A splash ad shows for three seconds, then
 * reports its time over; its skip button reports a skip.
 */
class PlaceholderAdNative implements TTAdNative {
    static final int ERROR_NO_AD = 20001;
    static final long SPLASH_SHOW_MS = 3000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    private View placeholder(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x5C, 0x6B, 0xC0));
        return view;
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (!TTAdSdk.canServe(slot)) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            listener.onRewardVideoAdLoad(new RewardAd());
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        main.post(() -> {
            if (!TTAdSdk.canServe(slot)) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            View view = placeholder("广告");
            listener.onBannerAdLoad(() -> view);
        });
    }

    /**
     * The timeout is ignored and onTimeout is never called, while the SDK calls onTimeout when a
     * splash load outruns it.
     */
    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        main.post(() -> {
            if (!TTAdSdk.canServe(slot)) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            listener.onSplashAdLoad(new SplashAd());
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> {
            if (!TTAdSdk.canServe(slot)) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            View view = placeholder("广告");
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd() {
                @Override
                public View getExpressAdView() {
                    return view;
                }

                // This and setVideoAdListener drop their listener, so no download or video events
                // ever arrive, as they can from the SDK.
                @Override
                public void setDownloadListener(TTAppDownloadListener l) {
                }

                @Override
                public void setVideoAdListener(ExpressVideoAdListener l) {
                }

                // Does nothing here; the view already exists at load.
                @Override
                public void render() {
                }

                @Override
                public void destroy() {
                }
            }));
        });
    }

    private class SplashAd implements TTSplashAd {
        private final FrameLayout view = new FrameLayout(context);
        private AdInteractionListener listener;
        private boolean ended;
        private final Runnable timeOver = () -> end(false);

        SplashAd() {
            view.addView(placeholder("开屏广告"));
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> end(true));
            view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 0);
            });
        }

        private void end(boolean skipped) {
            if (ended) return;
            ended = true;
            main.removeCallbacks(timeOver);
            if (listener == null) return;
            if (skipped) listener.onAdSkip();
            else listener.onAdTimeOver();
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener l) {
            listener = l;
            main.post(() -> {
                if (!ended) l.onAdShow(view, 0);
            });
            main.postDelayed(timeOver, SPLASH_SHOW_MS);
        }
    }

    private static class RewardAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener l) {
        }

        /**
         * The four callbacks fire at once, in this order, and no screen opens, with the reward
         * amount fixed at 1; the SDK plays the video and reports as the user watches.
         */
        @Override
        public void showRewardVideoAd(Activity activity) {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onAdClose();
        }
    }
}
