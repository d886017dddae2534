/*
 * Builds ExitDialog through its Builder on a Robolectric activity and checks what it shows and
 * what it passes on. The title is formatted with the app name and the exit_content view is hidden.
 * The confirm and refuse listeners receive a star rating and text, and neither button dismisses
 * the dialog.
 */
package com.minolor.onekey.babybase.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.minolor.onekey.babybase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void showsTheAppNameAndHandsRatingAndTextToTheConfirmListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Each listener records which button fired along with the star and content it received.
        // The refuse entry quotes the content so that an empty string is visible in the result.
        new ExitDialog.Builder(activity)
                .setOnConfirmClickListener((dialog, star, content) -> results.add("confirm " + star + " " + content))
                .setOnRefuseClickListener((dialog, star, content) -> results.add("refuse " + star + " '" + content + "'"))
                .create()
                .show();
        // show() returns nothing, so the shown dialog is taken from the shadow instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView title = dialog.findViewById(R.id.header_tips);
        assertEquals(activity.getString(R.string.exit_title, "宝宝故事"), title.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.exit_content).getVisibility());

        RatingBar ratingBar = dialog.findViewById(R.id.ratingbar);
        // Half a star is kept as set, so the confirm entry reads 4.5.
        ratingBar.setRating(4.5f);
        ((EditText) dialog.findViewById(R.id.exit_edit)).setText("很好");
        dialog.findViewById(R.id.exit_confirm).performClick();
        // Although it is clicked right after confirm, refuse reports 0.0 and an empty string
        // rather than the rating and text entered above.
        dialog.findViewById(R.id.exit_refuse).performClick();
        assertEquals("[confirm 4.5 很好, refuse 0.0 '']", results.toString());
        // No button closes the dialog by itself.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }
}
