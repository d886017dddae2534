package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob SDK's entry point (cn.bmob.v3.Bmob). The cloud backend is replaced by a
 * local store: one JSON file per table under the app's files folder (files/bmob/&lt;Table&gt;.json,
 * a JSON array of rows). A run can start from seed data: every asset bmob/&lt;Table&gt;.json is
 * copied into the store at initialize when the store has no file for that table yet.
 */
public class Bmob {

    /**
     * appId is ignored here; the SDK uses it to reach the app's cloud backend.
     */
    public static void initialize(Context context, String appId) {
        LocalStore.init(context, appId);
    }
}
