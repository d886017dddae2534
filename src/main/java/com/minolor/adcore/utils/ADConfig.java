/*
 * Pairs the GDT type key with its fully qualified provider class name.
 */
package com.minolor.adcore.utils;

public interface ADConfig {

    interface ADClassName {
        String GDT = "com.minolor.adcore.provider.GDTProvider";
    }

    interface ADType {
        String GDT = "GDT";
    }
}
