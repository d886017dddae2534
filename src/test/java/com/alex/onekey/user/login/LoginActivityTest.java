package com.alex.onekey.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.user.R;
import com.alex.onekey.user.UserPages;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.tengdong.base.login.LoginResult;
import com.tengdong.base.login.LoginType;
import com.tengdong.core.EasySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private UserPages pages;

    @Before
    public void setUp() {
        pages = new UserPages();
    }

    @After
    public void tearDown() {
        EasySDK.get().setLoginResult(null);
    }

    private static void fill(Activity page, String mobile, String pwd, String again, boolean agree) {
        ((EditText) page.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_pwd)).setText(pwd);
        ((EditText) page.findViewById(R.id.login_pwd_again)).setText(again);
        ((CheckBox) page.findViewById(R.id.login_policy_checkbox)).setChecked(agree);
        page.findViewById(R.id.login_commit).performClick();
        UserPages.idle();
    }

    private static List<BabyUser> users() {
        List<BabyUser> rows = new ArrayList<>();
        new BmobQuery<BabyUser>().findObjects(new FindListener<BabyUser>() {
            @Override
            public void done(List<BabyUser> list, BmobException e) {
                rows.addAll(list);
            }
        });
        UserPages.idle();
        return rows;
    }

    private BabyUser signedIn() {
        return BabySpUtils.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    @Test
    public void phoneLoginSignsInTheUserAndAnswersTheCaller() {
        BabyUser row = UserPages.signIn("13812345678");
        BabySpUtils.getInstance(RuntimeEnvironment.getApplication()).deleteUserInfo();
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");

        fill(login.get(), "13812345678", "abc123", "", true);

        assertTrue(login.get().isFinishing());
        assertEquals(row.getObjectId(), signedIn().getObjectId());
        login.pause().stop().destroy();
        assertEquals(1, pages.results.size());
        assertTrue(pages.results.get(0).isSuccess());
    }

    @Test
    public void loginChecksEachFieldBeforeTheRows() {
        UserPages.signIn("13812345678");
        BabySpUtils.getInstance(RuntimeEnvironment.getApplication()).deleteUserInfo();
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");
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
            assertFalse(login.get().isFinishing());
        }
        assertNull(signedIn());
        // skipping the login answers the caller with an error
        login.get().findViewById(R.id.tv_skip_login).performClick();
        login.pause().stop().destroy();
        assertEquals("login cancel", pages.results.get(0).getErrorMessage());
    }

    @Test
    public void registerAddsTheUserAndEndsTheLogin() {
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");
        login.get().findViewById(R.id.register_or_login).performClick();
        ActivityController<?> register = UserPages.start(shadowOf(login.get()).getNextStartedActivity());
        Activity page = register.get();
        assertTrue(page instanceof RegisterActivity);

        fill(page, "13812345678", "abc123", "abc123", true);

        assertTrue(page.isFinishing());
        assertEquals(1, users().size());
        assertEquals("13812345678", signedIn().getMobile());
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        assertTrue(pages.results.get(0).isSuccess());
    }

    @Test
    public void registerRefusesBadPasswordsAndTakenNumbers() {
        UserPages.signIn("13812345678");
        Activity page = UserPages.start(new android.content.Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).get();
        Object[][] cases = {
                {"abc12", "abc12", "密码不能低于6位"},
                {"abc123", "abc124", "两次输入的密码不一致"},
                {"abc123", "abc123", "该账号已存在~"},
        };
        for (Object[] c : cases) {
            fill(page, "13812345678", (String) c[0], (String) c[1], true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(page.isFinishing());
        assertEquals(1, users().size());
    }

    @Test
    public void wechatLoginWorksOnlyWhenTheSdkAnswers() {
        ActivityController<LoginActivity> login = pages.open("User_Start_Login_Page");
        ((CheckBox) login.get().findViewById(R.id.login_policy_checkbox)).setChecked(true);
        // no WeChat here: the SDK answers an error and nothing changes
        login.get().findViewById(R.id.ll_login_wechat).performClick();
        UserPages.idle();
        assertFalse(login.get().isFinishing());
        assertNull(signedIn());

        EasySDK.get().setLoginResult(new LoginResult(LoginType.WECHAT, "wx-user-1"));
        login.get().findViewById(R.id.card_login_wechat).performClick();
        UserPages.idle();
        assertTrue(login.get().isFinishing());
        assertEquals("wx-user-1", signedIn().getUserId());
        assertEquals(1, users().size());

        // a second WeChat login finds the same row
        ActivityController<LoginActivity> again = pages.open("User_Start_Login_Page");
        ((CheckBox) again.get().findViewById(R.id.login_policy_checkbox)).setChecked(true);
        again.get().findViewById(R.id.ll_login_wechat).performClick();
        UserPages.idle();
        assertTrue(again.get().isFinishing());
        assertEquals(1, users().size());
    }
}
