package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the CC component bus (com.billy.cc, not served by any registry). Components are
 * registered by name at start; a call is dispatched to the component named in obtainBuilder, with
 * its action, params and a call id. A component that returns false from onCall and sent no result
 * answers with an error; one that returns true keeps the call open until
 * {@link #sendCCResult(String, CCResult)} is called with its call id.
 */
public class CC {
    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static Application application;

    private final String componentName;
    private final String callId;
    private Context context;
    private String actionName;
    private final Map<String, Object> params = new HashMap<>();
    private IComponentCallback callback;
    private boolean callbackOnMainThread;
    private CCResult result;

    private CC(String componentName) {
        this.componentName = componentName;
        this.callId = componentName + "_" + NEXT_ID.incrementAndGet();
    }

    /**
     * A call built without a context gets the application's.
     */
    public static void init(Application app) {
        application = app;
    }

    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public Context getContext() {
        return context != null ? context : application;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /**
     * Synchronous call: the result when the component answered at once, else an error.
     */
    public CCResult call() {
        // A kept call returns an error here at once, unlike CC, where a synchronous call blocks
        // until the result arrives or the call times out.
        dispatch();
        return result != null ? result : CCResult.error("pending");
    }

    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        this.callback = callback;
        this.callbackOnMainThread = true;
        dispatch();
        return callId;
    }

    private void dispatch() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            finish(CCResult.error("no component named " + componentName));
            return;
        }
        // A kept call stays pending until sendCCResult; this stub has no timeout, unlike CC.
        PENDING.put(callId, this);
        boolean keepsCall = component.onCall(this);
        if (!keepsCall && PENDING.containsKey(callId)) {
            finish(CCResult.error("component sent no result"));
        }
    }

    public static void sendCCResult(String callId, CCResult result) {
        if (callId == null) return;
        CC cc = PENDING.get(callId);
        if (cc != null) cc.finish(result);
    }

    private void finish(CCResult result) {
        PENDING.remove(callId);
        this.result = result;
        final IComponentCallback cb = callback;
        if (cb == null) return;
        if (callbackOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onResult(this, result));
        } else {
            cb.onResult(this, result);
        }
    }

    public static class Builder {
        private final CC cc;

        Builder(String componentName) {
            cc = new CC(componentName);
        }

        public Builder setContext(Context context) {
            cc.context = context;
            return this;
        }

        public Builder setActionName(String actionName) {
            cc.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            cc.params.put(key, value);
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            cc.params.clear();
            if (params != null) cc.params.putAll(params);
            return this;
        }

        public CC build() {
            return cc;
        }
    }
}
