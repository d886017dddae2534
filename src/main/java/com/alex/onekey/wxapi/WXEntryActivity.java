/*
 * Runs the inherited WeChatAuthActivity setup in onCreate and then closes itself at once, so the
 * screen never lingers; creation and destruction are logged under the class name.
 */
package com.alex.onekey.wxapi;

import android.os.Bundle;

import com.tengdong.base.utils.EasyLog;
import com.tengdong.lib.wechat.WeChatAuthActivity;

public class WXEntryActivity extends WeChatAuthActivity {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyLog.d(TAG, "onCreate");
        // Comes after super.onCreate so the parent's work in that call completes first.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EasyLog.d(TAG, "onDestroy");
    }
}
