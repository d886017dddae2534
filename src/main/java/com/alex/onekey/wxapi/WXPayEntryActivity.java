/*
 * Runs the inherited WXPayEntryBaseActivity setup in onCreate and then closes itself immediately,
 * so nothing stays on screen; creation and destruction are logged under the class name.
 */
package com.alex.onekey.wxapi;

import android.os.Bundle;

import com.tengdong.base.utils.EasyLog;
import com.tengdong.pay.wechat.WXPayEntryBaseActivity;

public class WXPayEntryActivity extends WXPayEntryBaseActivity {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyLog.d(TAG, "onCreate");

        // Placed after super.onCreate so the parent's handling finishes before closing.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasyLog.d(TAG, "onDestroy");
    }
}
