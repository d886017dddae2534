/*
 * Turns ad channel names into classes by reflection and runs each request through a chain of
 * providers. init must run first: it starts each channel's SDK and records the channel, and chain
 * builds providers only for recorded channels. A request links one provider per usable position
 * through nextADProvider, in list order, and calls only the first. Moving on to the next provider
 * is left to the providers.
 */
package com.dorrilor.adcore;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.adcore.base.IADInitialize;
import com.dorrilor.adcore.base.IADProvider;
import com.dorrilor.adcore.bean.ADConfig;
import com.dorrilor.adcore.bean.ADParam;
import com.dorrilor.adcore.utils.ADLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ad mediation: each channel's SDK lives in com.dorrilor.adcore.impl.&lt;channel&gt; as
 * &lt;CHANNEL&gt;ADInitialize and &lt;CHANNEL&gt;ADProvider (e.g. impl.csj.CSJADProvider). init starts the
 * SDK of each configured channel; a request builds one provider per position, in the given order,
 * each falling back to the next.
 */
public class ADManager {
    public static final int ERROR_NO_PROVIDER = 10004;

    /**
     * Eager singleton; timeout and initedChannels are plain fields with no locking.
     */
    private static final ADManager INSTANCE = new ADManager();

    /**
     * Milliseconds; providers read it when they start their timers.
     */
    private int timeout = 5000;
    private final Set<String> initedChannels = new HashSet<>();

    public static ADManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param ms how long a request may take before it falls through to the next provider
     */
    public ADManager timeout(int ms) {
        this.timeout = ms;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public void init(Activity activity, ADConfig[] configs) {
        for (ADConfig config : configs) {
            String channel = config.getAdChannel();
            // A null param selects the no-argument constructor; for example, channel "abc" loads
            // impl.abc.ABCADInitialize.
            IADInitialize initialize = newInstance(channel, "ADInitialize", null);
            if (initialize == null) {
                ADLog.e("no ad SDK for channel " + channel);
                continue;
            }
            // The varargs data are appKey then androidId, and the SDK gets the application
            // context, not the activity.
            initialize.init(activity.getApplicationContext(), config.getAppId(), channel, config.getAppKey(), config.getAndroidId());
            // Only channels whose initialize class loaded are recorded, so a null or empty channel
            // name never is.
            initedChannels.add(channel);
        }
    }

    public void getRewardVideoAD(AppCompatActivity activity, List<ADParam> params, ADCallback callback) {
        IADProvider first = chain(params, callback);
        if (first != null) first.getRewardVideoAD(activity, callback);
    }

    public void getSplashAD(AppCompatActivity activity, List<? extends ADParam> params, ADCallback callback) {
        IADProvider first = chain(params, callback);
        if (first != null) first.getSplashAD(activity, callback);
    }

    private IADProvider chain(List<? extends ADParam> params, ADCallback callback) {
        IADProvider first = null;
        IADProvider last = null;
        for (ADParam param : params) {
            // If init has not run for this channel, the position is skipped; with no positions
            // left, the caller gets ERROR_NO_PROVIDER.
            if (!initedChannels.contains(param.getAdChannel())) {
                continue;
            }
            IADProvider provider = newInstance(param.getAdChannel(), "ADProvider", param);
            if (provider == null) {
                continue;
            }
            if (first == null) {
                first = provider;
            } else {
                // last is non-null here because first and last are both set by the first provider.
                last.nextADProvider = provider;
            }
            last = provider;
        }
        // The error is reported synchronously, and the request method then does nothing because
        // first is null.
        if (first == null && callback != null) {
            callback.onError(ERROR_NO_PROVIDER, "没有可用的广告");
        }
        return first;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(String channel, String suffix, ADParam param) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        // The package is the lowercased channel and the class prefix is the uppercased one.
        String name = "com.dorrilor.adcore.impl." + channel.toLowerCase() + "." + channel.toUpperCase() + suffix;
        try {
            Class<?> cls = Class.forName(name);
            return (T) (param == null ? cls.getConstructor().newInstance()
                    : cls.getConstructor(ADParam.class).newInstance(param));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
