/*
 * Reads and writes one private SharedPreferences file named by the subclass. The file is opened
 * once in the constructor through the application context, so the helper holds no Activity.
 */
package com.calvilia.common.base.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper; subclasses name the preferences file.
 */
public abstract class BaseSPHelper {

    protected final SharedPreferences mSp;

    public BaseSPHelper(Context context) {
        // getSpName is called from this constructor before subclass fields are initialised, so it
        // must return a constant rather than a field value.
        mSp = context.getApplicationContext().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    protected abstract String getSpName();

    public void setBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void setString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
