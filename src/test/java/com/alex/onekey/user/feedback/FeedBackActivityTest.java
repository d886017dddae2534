/*
 * Tests the feedback page, which each test opens fresh through UserPages. The commit button must
 * enable once content and contact are filled. A commit must save one BabyFeedback row holding the
 * content, the phone and the signed-in user, and then end the page. A blank contact or a failing
 * save must keep the page open with a toast. The image grid must take gallery picks, refuse
 * repeats and unsupported formats, and hold at most three pictures.
 */
package com.alex.onekey.user.feedback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.user.R;
import com.alex.onekey.user.UserPages;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minolor.onekey.babybase.bmob.BabyFeedback;
import com.minolor.onekey.babybase.bmob.BabyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Built per test instance, so every test opens a fresh page with its own host and result list.
     */
    private final ActivityController<FeedBackActivity> feedback = new UserPages().open("User_Start_FeedBack_Page");

    @Test
    public void feedbackIsSavedWithTheUser() {
        // Signed in before the commit so the saved row can be linked to this user.
        BabyUser user = UserPages.signIn("13812345678");
        FeedBackActivity page = feedback.get();
        TextView commit = page.findViewById(R.id.feed_back_commit);
        ((EditText) page.findViewById(R.id.feed_back_content)).setText("声音太小了");
        // Content alone leaves commit disabled; it enables only once the phone is filled.
        assertFalse(commit.isEnabled());
        // The counter reads 5 for the five characters of 声音太小了, out of 200.
        assertEquals("5/200", ((TextView) page.findViewById(R.id.content_size)).getText().toString());
        ((EditText) page.findViewById(R.id.feed_back_phone)).setText("13812345678");
        assertTrue(commit.isEnabled());

        commit.performClick();
        UserPages.idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        List<BabyFeedback> rows = new ArrayList<>();
        new BmobQuery<BabyFeedback>().findObjects(new FindListener<BabyFeedback>() {
            @Override
            public void done(List<BabyFeedback> list, BmobException e) {
                rows.addAll(list);
            }
        });
        UserPages.idle();
        assertEquals(1, rows.size());
        // Reading the row through Gson's JSON tree gives its fields by name, and the user as a
        // nested object carrying its objectId.
        JsonObject row = new Gson().toJsonTree(rows.get(0)).getAsJsonObject();
        assertEquals("声音太小了", row.get("content").getAsString());
        assertEquals("13812345678", row.get("mobile").getAsString());
        assertEquals(user.getObjectId(), row.getAsJsonObject("babyUser").get("objectId").getAsString());
    }

    @Test
    public void aBlankContactOrAFailedSaveKeepsThePage() {
        FeedBackActivity page = feedback.get();
        TextView commit = page.findViewById(R.id.feed_back_commit);
        ((EditText) page.findViewById(R.id.feed_back_content)).setText("声音太小了");
        ((EditText) page.findViewById(R.id.feed_back_phone)).setText("   ");
        // A contact of only spaces is refused.
        commit.performClick();
        UserPages.idle();
        assertEquals("亲，请输入有效的联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // the feedback table cannot be read, as when the network fails
        new java.io.File(page.getFilesDir(), "bmob/BabyFeedback.json").mkdirs();
        ((EditText) page.findViewById(R.id.feed_back_phone)).setText("13812345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        commit.performClick();
        UserPages.idle();
        assertEquals("亲，网络好像有点问题呢！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void galleryAddsUpToThreeDifferentImages() {
        // Granted first so the tap on the camera cell leads to the gallery intent that pick()
        // expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView images = feedback.get().findViewById(R.id.feed_back_recycler);
        pick(images, "/sdcard/DCIM/a.jpg");
        pick(images, "/sdcard/DCIM/a.jpg");
        assertEquals("该图片已选择", ShadowToast.getTextOfLatestToast());
        pick(images, "/sdcard/DCIM/b.gif");
        assertEquals("暂不支持此格式文件", ShadowToast.getTextOfLatestToast());
        // The repeat and the GIF added nothing: the grid still has 2 cells, one picture and the
        // camera cell.
        assertEquals(2, images.getAdapter().getItemCount());

        // Two more accepted formats, png and jpeg, bring the grid to three pictures.
        pick(images, "/sdcard/DCIM/b.png");
        pick(images, "/sdcard/DCIM/c.jpeg");
        // three pictures and no camera cell left
        assertEquals(3, images.getAdapter().getItemCount());

        // Deleting a picture from the full grid leaves the count at 3: two pictures and, as with
        // fewer than three before, the camera cell.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_feedback_iv_delete).performClick();
        UserPages.idle();
        assertEquals(3, images.getAdapter().getItemCount());
    }

    /** Taps the last cell (the camera) and picks the file in the gallery. */
    private void pick(RecyclerView images, String path) {
        // A 1000 by 200 layout gives every cell a view holder, so the last one can be found.
        images.measure(0, 0);
        images.layout(0, 0, 1000, 200);
        // While fewer than three pictures are chosen, the last cell is the camera.
        int last = images.getAdapter().getItemCount() - 1;
        images.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.item_feedback_iv).performClick();
        // getNextStartedActivity removes the intent, so each pick sees only the one its own tap
        // started.
        Intent gallery = shadowOf(feedback.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers the page's gallery request with RESULT_OK and a file URI for the path, as a
        // gallery would.
        shadowOf(feedback.get()).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new java.io.File(path))));
        // Idles so the picked file is handled before the next check.
        UserPages.idle();
    }
}
