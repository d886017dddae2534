/*
 * Holds app-wide constants: integer type codes numbered 107 to 114, one intent extra key, and
 * storage paths that are built once when the class is first loaded.
 */
package com.alex.onekey;

import android.os.Environment;

import com.alex.onekey.app.App;

import java.io.File;

public class Constant {

    public static final int TYPE_GANK = 107;
    public static final int TYPE_GOLD = 108;
    public static final int TYPE_VTEX = 109;

    //宝宝故事机
    public static final int TYPE_BABY_STORY = 110;
    public static final int TYPE_BABY_KNOWLEDGE = 111;
    public static final int TYPE_BABY_PIC = 112;
    public static final int TYPE_LIKE = 113;
    public static final int TYPE_ABOUT = 114;
    /**
     * intent key
     */
    public static final String IT_VTEX_TYPE = "vtex_type";

    /**
     * Static initialization calls App.getInstance().getCacheDir(), so the App instance must exist
     * before any code touches Constant. If the cache dir is /x/cache, this is /x/cache/data and
     * PATH_CACHE is /x/cache/data/NetCache.
     */
    public static final String PATH_DATA = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
    public static final String PATH_CACHE = PATH_DATA + "/NetCache";
    /**
     * Resolves to the external storage root followed by anky/onekey, for example
     * /sdcard/anky/onekey.
     */
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "anky" + File.separator + "onekey";

}
