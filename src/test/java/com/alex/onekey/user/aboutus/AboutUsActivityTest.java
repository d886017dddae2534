package com.alex.onekey.user.aboutus;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.alex.onekey.user.R;
import com.alex.onekey.user.UserPages;
import com.calvilia.common.widget.UpdateDialog;
import com.minolor.onekey.babybase.bmob.BabyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void checkUpdateComparesTheConfigVersion() {
        UserPages pages = new UserPages();
        ActivityController<AboutUsActivity> about = pages.open("User_Start_About_Us_Page");
        AboutUsActivity page = about.get();
        // a page without a call id answers the caller at once
        assertFalse(pages.results.get(0).isSuccess());
        assertEquals("V1.0.0", ((TextView) page.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("Copyright © 宝宝故事 All Rights Reserved",
                ((TextView) page.findViewById(R.id.copyrights)).getText().toString());

        page.findViewById(R.id.check_update).performClick();
        // Idles so the check's answer is handled before the toast is read.
        UserPages.idle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // The row names package com.alex.onekey and channel onekey_huawei; its 1.0.1 is above the
        // V1.0.0 the page shows, so the second tap finds an update.
        BabyConfig config = new BabyConfig();
        config.setPackageName("com.alex.onekey");
        config.setChannel("onekey_huawei");
        config.setVersion("1.0.1");
        UserPages.save(config);
        page.findViewById(R.id.check_update).performClick();
        UserPages.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
