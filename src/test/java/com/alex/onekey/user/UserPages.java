/*
 * Drives the user module's pages under Robolectric. The constructor initialises Bmob with the
 * app's id and builds a plain host activity. open() sends an action to UserComponent through CC
 * from that host and adds each result its callback delivers to results. It then builds, through
 * start(), the activity the application was asked to start. start() and the static row helpers end
 * by idling the main looper, so work and listeners queued there have run before they return. Tests
 * read results only where the callback can have fired, such as after a page is destroyed.
 */
package com.alex.onekey.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.bmob.BmobConst;
import com.minolor.onekey.babybase.utils.BabySpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens user pages as the app does: a page calls UserComponent through CC and the activity it
 * starts is built; the results sent back to the caller are kept in {@link #results}.
 */
public class UserPages {

    /**
     * Context for every CC call made by open(); setup() takes it through its lifecycle to a
     * resumed activity.
     */
    public final Activity host;
    public final List<CCResult> results = new ArrayList<>();

    public UserPages() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), BmobConst.BMOB_ID);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Calls the action, then builds and shows the page it started (null when none). */
    @SuppressWarnings("unchecked")
    public <T extends Activity> ActivityController<T> open(String action) {
        CC.obtainBuilder("UserComponent")
                .setContext(host)
                .setActionName(action)
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> results.add(result));
        // getNextStartedActivity removes the intent it returns, so each open() takes the one its
        // own call started; with none, start() returns null and so does open().
        return (ActivityController<T>) start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static ActivityController<? extends Activity> start(Intent intent) {
        if (intent == null) return null;
        try {
            // Loads the activity class named by the intent's component; a class name that cannot
            // be found fails the test with an AssertionError.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves the row and idles so the listener has run, where a failed save throws. The same row is
     * returned so callers can use its objectId.
     */
    public static <T extends BmobObject> T save(T row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e != null) throw new AssertionError(e);
            }
        });
        idle();
        return row;
    }

    public static List<BabyUser> users() {
        List<BabyUser> rows = new ArrayList<>();
        new BmobQuery<BabyUser>().findObjects(new FindListener<BabyUser>() {
            @Override
            public void done(List<BabyUser> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows;
    }

    /** Saves a user row and signs it in, as a login does. */
    public static BabyUser signIn(String mobile) {
        BabyUser user = new BabyUser();
        user.setMobile(mobile);
        // The login tests type this same password to sign in as this row.
        user.setPassword("abc123");
        user.setUserName("宝宝");
        save(user);
        // Saving it through BabySpUtils makes it the signed-in user; the collection tests sign in
        // twice and the page then lists the second user's rows.
        BabySpUtils.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
        return user;
    }
}
