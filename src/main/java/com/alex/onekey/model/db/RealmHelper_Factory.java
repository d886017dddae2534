/*
 * Supplies RealmHelper objects for injection through one enum constant; each get call builds a
 * fresh RealmHelper.
 */
package com.alex.onekey.model.db;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public enum RealmHelper_Factory implements Factory<RealmHelper> {
    INSTANCE;

    @Override
    public RealmHelper get() {
        return new RealmHelper();
    }

    public static Factory<RealmHelper> create() {
        return INSTANCE;
    }
}
