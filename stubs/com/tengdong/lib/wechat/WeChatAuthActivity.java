// Stand-in for the com.tengdong EasySDK sign-in SDK (not served by any registry): the page WeChat
// opens with a sign-in answer. Without WeChat no answer comes, so there is nothing to hand on.
package com.tengdong.lib.wechat;

import android.app.Activity;
import android.os.Bundle;

public class WeChatAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
