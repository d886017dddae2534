/*
 * Tests the login and register pages opened through UserPages, with BabyUser rows in Bmob and the
 * signed-in user in BabySpUtils. Phone login is checked for success, and for picking the row whose
 * password matches when one number has two rows. It is also checked for each refusal in turn.
 * Registering is checked once to succeed and end both pages, then for its refusals. WeChat login
 * is checked for when its entry shows and for acting only once EasySDK holds a login result.
 */
package com.alex.onekey.user.login;

import static com.alex.onekey.user.UserPages.users;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alex.onekey.user.R;
import com.alex.onekey.user.UserPages;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.tengdong.base.login.LoginResult;
import com.tengdong.base.login.LoginType;
import com.tengdong.core.EasySDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final UserPages pages = new UserPages();

    @After
    public void tearDown() {
        // Clears any login result a test set on EasySDK, so the next test starts without one.
        EasySDK.get().setLoginResult(null);
    }

    /**
     * Fills login and register pages alike, since they share these ids; login tests leave the
     * repeat password empty. Idles after the tap so the Bmob answer is handled.
     */
    private static void fill(Activity page, String mobile, String pwd, String again, boolean agree) {
        ((EditText) page.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_pwd)).setText(pwd);
        ((EditText) page.findViewById(R.id.login_pwd_again)).setText(again);
        ((CheckBox) page.findViewById(R.id.login_policy_checkbox)).setChecked(agree);
        page.findViewById(R.id.login_commit).performClick();
        UserPages.idle();
    }

    private static BabySpUtils sp() {
        return BabySpUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A user row that is not signed in. */
    private static BabyUser account() {
        // signIn saves the row with password abc123; removing the stored user then leaves only the
        // row.
        BabyUser row = UserPages.signIn("13812345678");
        sp().deleteUserInfo();
        return row;
    }

    @Test
    public void phoneLoginSignsInTheUserAndAnswersTheCaller() {
        BabyUser row = account();
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");

        fill(login.get(), "13812345678", "abc123", "", true);

        assertTrue(login.get().isFinishing());
        // The stored user's objectId is the row's, so the row matching the mobile and password was
        // signed in.
        assertEquals(row.getObjectId(), sp().getUserObjectId());
        login.pause().stop().destroy();
        // Checked after destroying the page, once the caller's answer has been sent.
        assertTrue(pages.results.get(0).isSuccess());
    }

    @Test
    public void theRowWhosePasswordMatchesIsSignedIn() {
        account();
        // the same number registered again with another password
        BabyUser second = new BabyUser();
        second.setMobile("13812345678");
        second.setPassword("xyz789");
        UserPages.save(second);
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");

        fill(login.get(), "13812345678", "xyz789", "", true);

        assertTrue(login.get().isFinishing());
        // Both rows share the mobile; the objectId shows the second one, whose password matched,
        // was signed in.
        assertEquals(second.getObjectId(), sp().getUserObjectId());
    }

    @Test
    public void loginChecksEachFieldBeforeTheRows() {
        account();
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");
        // Each case gives mobile, password, whether the policy box is ticked, and the expected
        // toast. The first has valid fields but no tick, so the tick is checked first. 13900000000
        // has no row, and abc999 is wrong for the row's abc123.
        Object[][] cases = {
                {"13812345678", "abc123", false, "请阅读并同意用户协议和隐私协议"},
                {"", "abc123", true, "请输入手机号"},
                {"12345678901", "abc123", true, "请输入有效的手机号"},
                {"13812345678", "", true, "请输入密码"},
                {"13900000000", "abc123", true, "账号不存在，请去注册后登录"},
                {"13812345678", "abc999", true, "密码错误，请重新输入密码"},
        };
        for (Object[] c : cases) {
            fill(login.get(), (String) c[0], (String) c[1], "", (Boolean) c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // No case ends the page.
            assertFalse(login.get().isFinishing());
        }
        // After all six refusals no user is stored.
        assertNull(sp().getUserInfo());
        // Skipping and destroying sends the caller the login-cancel error, and the page is no
        // longer registered on the default EventBus.
        login.get().findViewById(R.id.tv_skip_login).performClick();
        login.pause().stop().destroy();
        assertEquals("CCResult{error=login cancel}", pages.results.get(0).toString());
        assertFalse(EventBus.getDefault().isRegistered(login.get()));
    }

    @Test
    public void registerAddsTheUserOnceAndEndsTheLogin() {
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");
        // The register page is started from the login activity, so its intent is read from that
        // activity's shadow.
        login.get().findViewById(R.id.register_or_login).performClick();
        Activity register = UserPages.start(shadowOf(login.get()).getNextStartedActivity()).get();
        assertTrue(register instanceof RegisterActivity);

        fill(register, "13812345678", "abc123", "abc123", true);

        assertTrue(register.isFinishing());
        // Exactly one BabyUser row exists, and it is now the signed-in user.
        assertEquals(1, users().size());
        assertEquals("13812345678", sp().getUserInfo().getMobile());
        // Registering also ends the login page, which then answers its caller with success.
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        assertTrue(pages.results.get(0).isSuccess());

        // A second register page built straight from an intent, for the refusals.
        Activity again = UserPages.start(new Intent(register, RegisterActivity.class)).get();
        // abc12 has 5 characters, under the 6 required; abc124 differs from abc123; the last pair
        // is valid, but the number now has a row.
        String[][] refused = {
                {"abc12", "abc12", "密码不能低于6位"},
                {"abc123", "abc124", "两次输入的密码不一致"},
                {"abc123", "abc123", "该账号已存在~"},
        };
        for (String[] c : refused) {
            fill(again, "13812345678", c[0], c[1], true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(again.isFinishing());
        // None of the refusals added a row.
        assertEquals(1, users().size());
    }

    @Test
    public void wechatLoginShowsWithWechatAndWorksOnlyWhenTheSdkAnswers() {
        ActivityController<LoginActivity> without = pages.open("User_Start_Login_Page");
        // No package com.tencent.mm is installed yet, so the WeChat entry is hidden and phone
        // login shown.
        assertEquals(View.GONE, without.get().findViewById(R.id.card_login_wechat).getVisibility());
        assertEquals(View.VISIBLE, without.get().findViewById(R.id.ll_phone_login).getVisibility());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs a package under WeChat's package name in the shadow package manager, after
        // which a newly opened page shows the entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");
        View entry = login.get().findViewById(R.id.card_login_wechat);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(View.GONE, login.get().findViewById(R.id.ll_phone_login).getVisibility());
        ((CheckBox) login.get().findViewById(R.id.login_policy_checkbox)).setChecked(true);
        // the SDK answers an error and nothing changes
        entry.performClick();
        UserPages.idle();
        assertFalse(login.get().isFinishing());
        assertNull(sp().getUserInfo());

        // With a WECHAT result for wx-user-1 set, the tap signs in: the page ends, the stored
        // user's id is wx-user-1 and one BabyUser row exists.
        EasySDK.get().setLoginResult(new LoginResult(LoginType.WECHAT, "wx-user-1"));
        entry.performClick();
        UserPages.idle();
        assertTrue(login.get().isFinishing());
        assertEquals("wx-user-1", sp().getUserInfo().getUserId());
        assertEquals(1, users().size());
    }
}
