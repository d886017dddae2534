/*
 * Static helpers shared by the tests. row builds a Bmob object from JSON with Gson, save stores
 * rows through Bmob's save call, and login saves a user both as a row and in BabySpUtils.
 * startMain launches MainActivity by calling MainComponent's start action, and startNext then
 * builds whatever activity intent the app queued. record registers a component under a given name
 * that only records action names. Many helpers end by idling the main looper for 100 ms so posted
 * callbacks run before the caller asserts.
 */
package com.alex.onekey.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.minolor.onekey.babybase.bmob.BabyUser;
import com.minolor.onekey.babybase.utils.BabySpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows through the Bmob replacement, pages started as the app starts them, recorded CC calls.
 */
final class MainRows {

    private MainRows() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Gson fills fields by name from the JSON, so the keys must match field names of cls.
     */
    static <T extends BmobObject> T row(Class<T> cls, String json) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * A failed save throws AssertionError from its callback. idle runs once after all saves are
     * queued, so callbacks posted to the main looper run before this returns.
     */
    static void save(BmobObject... rows) {
        for (BmobObject row : rows) {
            row.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    if (e != null) {
                        throw new AssertionError(e);
                    }
                }
            });
        }
        idle();
    }

    static void idle() {
        // Advances the main looper clock by 100 ms and runs everything due by then; longer delays
        // need their own idleFor, as the ad params check does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws NullPointerException for such an item.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static BabyUser login() {
        BabyUser user = row(BabyUser.class, "{\"userName\":\"妈妈\"}");
        save(user);
        // The user is both saved as a row and stored in BabySpUtils; the tests treat every click
        // after this call as signed in.
        BabySpUtils.getInstance(app()).saveUserInfo(user);
        return user;
    }

    /** The page an app call or a click started, built and shown. */
    static <A extends Activity> A startNext(Class<A> cls) {
        // getNextStartedActivity consumes the intent, so each started page can be taken only once;
        // null fails with the message.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        // setup drives the activity through create, start and resume and makes it visible.
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** MainActivity as the app starts it: MainComponent's start action from a context. */
    static MainActivity startMain() {
        // The call goes through the CC component bus rather than a direct intent; the intent it
        // starts is then taken by startNext.
        CC.obtainBuilder("MainComponent").setContext(app()).setActionName("Main_Start_Main_Page").build().call();
        return startNext(MainActivity.class);
    }

    /** Stands in for a component of another module; its action names are recorded. */
    static List<String> record(String componentName) {
        List<String> actions = new ArrayList<>();
        // No result is sent back to the caller; only the action name is kept, in call order.
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return componentName;
            }

            @Override
            public boolean onCall(CC cc) {
                actions.add(cc.getActionName());
                return false;
            }
        });
        return actions;
    }
}
