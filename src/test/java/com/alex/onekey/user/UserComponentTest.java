package com.alex.onekey.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alex.onekey.user.aboutus.AboutUsActivity;
import com.alex.onekey.user.collection.CollectionActivity;
import com.alex.onekey.user.feedback.FeedBackActivity;
import com.alex.onekey.user.history.HistoryActivity;
import com.alex.onekey.user.login.LoginActivity;
import com.alex.onekey.user.policy.UserServiceActivity;
import com.alex.onekey.user.policy.UserWebViewActivity;
import com.alex.onekey.user.settings.SettingsActivity;
import com.alex.onekey.user.user.BabyInfoActivity;
import com.alex.onekey.user.user.BindActivity;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's CC calls to UserComponent (registered by App): each action opens its page; the pages
 * that answer later get the call id, the others answer at once.
 */
@RunWith(RobolectricTestRunner.class)
public class UserComponentTest {

    @Test
    public void eachActionOpensItsPage() {
        UserPages pages = new UserPages();
        Object[][] cases = {
                {"User_Start_About_Us_Page", AboutUsActivity.class, false, 0},
                {"User_Start_Collection_Page", CollectionActivity.class, false, 0},
                {"User_Start_Service_Association_Page", UserWebViewActivity.class, false, 1},
                {"User_Start_User_Service_Page", UserServiceActivity.class, false, 0},
                {"User_Start_Privacy_Policy_Page", UserWebViewActivity.class, false, 2},
                {"User_Start_FeedBack_Page", FeedBackActivity.class, false, 0},
                {"User_Start_Settings_Page", SettingsActivity.class, true, 0},
                {"User_Start_History_Page", HistoryActivity.class, true, 0},
                {"User_Start_Login_Page", LoginActivity.class, true, 0},
                {"User_Start_BabyInfo_Page", BabyInfoActivity.class, true, 0},
                {"User_Start_Bind_Page", BindActivity.class, true, 0},
        };
        for (Object[] c : cases) {
            String action = (String) c[0];
            CC cc = CC.obtainBuilder("UserComponent").setContext(pages.host).setActionName(action).build();
            CCResult result = cc.call();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(action, ((Class<?>) c[1]).getName(), started.getComponent().getClassName());
            assertEquals(action, c[3], started.getIntExtra("type", 0));
            if ((Boolean) c[2]) {
                assertEquals(action, cc.getCallId(), started.getStringExtra("callId"));
                assertEquals("pending", result.getErrorMessage());
            } else {
                assertNull(action, started.getStringExtra("callId"));
                assertFalse(result.isSuccess());
            }
        }
        CCResult unknown = CC.obtainBuilder("UserComponent").setContext(pages.host)
                .setActionName("User_Start_Nothing").build().call();
        assertFalse(unknown.isSuccess());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
