package com.dorrilor.adcore.base;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrilor.adcore.ADManager;
import com.dorrilor.adcore.bean.ADParam;

/**
 * One channel's ads for one position. Providers are chained through nextADProvider: a provider that
 * cannot serve hands the request on. A request has a timeout: when it fires before the provider
 * settled the request, the request goes to the next provider or, at the end of the chain, ends in
 * an error; later SDK callbacks of this provider are then dropped.
 */
public abstract class IADProvider {
    public static final int ERROR_TIMEOUT = 10003;

    protected AppCompatActivity mActivity;
    protected ADCallback mCallback;
    protected ADParam mADParam;
    protected final TimerHelper mTimerHelper = new TimerHelper();
    protected boolean isInterrupt;
    /**
     * Set when the timeout fires; nothing in this class clears it, so it stays set for this
     * provider.
     */
    protected boolean isTimeout;
    public IADProvider nextADProvider;

    public IADProvider(ADParam adParam) {
        this.mADParam = adParam;
    }

    /**
     * False once the timeout fired; SDK callbacks arriving after that are to be dropped.
     */
    protected boolean isCanCallback() {
        return !isTimeout;
    }

    public abstract void getRewardVideoAD(AppCompatActivity activity, ADCallback callback);

    public abstract void getBannerAD(AppCompatActivity activity, ADCallback callback);

    public abstract void getInsertAD(AppCompatActivity activity, ADCallback callback);

    public abstract void getSplashAD(AppCompatActivity activity, ADCallback callback);

    public abstract void getNativeExpressAD(AppCompatActivity activity, ADCallback callback);

    /**
     * Only ad types 1 and 2 fall through to the next provider; any other type ends in the timeout
     * error even when a next provider exists.
     */
    private void onTimeout() {
        isTimeout = true;
        if (nextADProvider == null) {
            if (mCallback != null) mCallback.onError(ERROR_TIMEOUT, "广告加载超时");
        } else if (mADParam.getAdType() == 1) {
            // Passes on mActivity and mCallback, so a subclass sets them before starting the
            // timer.
            nextADProvider.getRewardVideoAD(mActivity, mCallback);
        } else if (mADParam.getAdType() == 2) {
            nextADProvider.getSplashAD(mActivity, mCallback);
        } else if (mCallback != null) {
            mCallback.onError(ERROR_TIMEOUT, "广告加载超时");
        }
    }

    /**
     * The request's timeout, as set on ADManager when the request started.
     */
    public class TimerHelper {
        /**
         * Main looper, so onTimeout runs on the main thread whichever thread started the timer.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable fire = IADProvider.this::onTimeout;

        public void startTimer() {
            // A restart replaces the pending timeout instead of adding a second one.
            handler.removeCallbacks(fire);
            handler.postDelayed(fire, ADManager.getInstance().getTimeout());
        }

        public void cancelTimer() {
            handler.removeCallbacks(fire);
        }
    }
}
