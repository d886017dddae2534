// Stand-in for the com.tengdong EasySDK pay SDK (not served by any registry): the page WeChat opens
// with a payment answer. Without WeChat no payment is made, so there is nothing to hand on.
package com.tengdong.pay.wechat;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEntryBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
