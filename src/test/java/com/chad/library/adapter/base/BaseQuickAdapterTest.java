/*
 * Shows a BaseQuickAdapter over three strings in a RecyclerView. It checks what convert bound on
 * each row, and that a row click and a child-view click each reach only their own listener.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    /**
     * Exact measure specs and a layout give the RecyclerView a size, so it creates and binds its
     * rows before the assertions run.
     */
    static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
    }

    @Test
    public void bindsEachRowAndDeliversRowAndChildClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        List<Object> contexts = new ArrayList<>();
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                android.R.layout.simple_list_item_2, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Records the adapter's context on each bind. The first entry must be the activity
                // that hosts the RecyclerView.
                contexts.add(mContext);
                helper.setText(android.R.id.text1, item.toUpperCase());
                // As DialogService does: no line above the first row.
                helper.setVisible(android.R.id.text2, helper.getLayoutPosition() != 0);
                helper.setOnClickListener(android.R.id.text2, v -> clicks.add("child " + item));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> clicks.add("row " + position));
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        layout(recycler);

        assertEquals(3, recycler.getChildCount());
        TextView first = recycler.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("A", first.getText().toString());
        assertEquals(View.GONE, recycler.getChildAt(0).findViewById(android.R.id.text2).getVisibility());
        assertEquals(View.VISIBLE, recycler.getChildAt(2).findViewById(android.R.id.text2).getVisibility());
        assertSame(activity, contexts.get(0));

        recycler.getChildAt(1).performClick();
        // Clicking row 1 logs its position. Clicking text2 in row 2 logs only the child entry for
        // c, with no row click.
        recycler.getChildAt(2).findViewById(android.R.id.text2).performClick();
        assertEquals(Arrays.asList("row 1", "child c"), clicks);
    }
}
