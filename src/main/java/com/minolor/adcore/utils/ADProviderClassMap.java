/*
 * Maps an ad type key to a provider class name and falls back to the GDT provider.
 */
package com.minolor.adcore.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class ADProviderClassMap extends HashMap<String, String> {

    public ADProviderClassMap() {
        super();
        put(ADConfig.ADType.GDT, ADConfig.ADClassName.GDT);
    }

    @Override
    public String get(Object key) {
        String value = super.get(key);
        // A missing key, for example "CSJ", yields the GDTProvider class name.
        if (TextUtils.isEmpty(value)) value = ADConfig.ADClassName.GDT;
        return value;
    }
}
