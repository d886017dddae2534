/*
 * Bridges the androidx lifecycle to onDestroy. On ON_DESTROY it removes itself from the owner
 * before calling onDestroy, so it fires once per registration and the owner keeps no reference to
 * it afterwards.
 */
package com.dorrilor.adcore.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Tells an ad provider that its page is destroyed.
 */
public abstract class ADLifecycleObserver implements LifecycleEventObserver {
    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner.getLifecycle().removeObserver(this);
            onDestroy();
        }
    }

    public abstract void onDestroy();
}
