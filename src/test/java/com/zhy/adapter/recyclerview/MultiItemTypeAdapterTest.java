/*
 * Robolectric tests for the recycler adapters. Each test builds an adapter over a short list of
 * strings and shows it through show(). show() attaches a listener that logs calls into the clicks
 * list, then measures and lays out the RecyclerView so its rows exist as child views. The tests
 * then read each row's bound text and fire clicks on the children. The first test covers
 * CommonAdapter binding with the row position and click delivery. The second covers which of two
 * delegates binds each row.
 */
package com.zhy.adapter.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiItemTypeAdapterTest {

    /**
     * Listener log entries read "click N" or "long N". JUnit 4 makes a new test instance for every
     * test method, so each test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<>();

    private RecyclerView show(Activity activity, MultiItemTypeAdapter<String> adapter) {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicks.add("click " + position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicks.add("long " + position);
                // Returns true so the long click counts as handled; the first test asserts that
                // performLongClick() reports true.
                return true;
            }
        });
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        // An exact 480x800 measure and layout makes the RecyclerView create and bind its visible
        // rows now, so getChildAt works without waiting for a frame.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler;
    }

    private static String text(RecyclerView recycler, int row) {
        // row is a child index. It equals the adapter position here because both two-row lists fit
        // in 800 px without scrolling.
        return ((TextView) recycler.getChildAt(row).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void commonAdapterBindsRowsWithTheirPositionAndDeliversClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b")) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(android.R.id.text1, position + ":" + s);
            }
        };
        RecyclerView recycler = show(activity, adapter);

        assertEquals("0:a", text(recycler, 0));
        assertEquals("1:b", text(recycler, 1));
        // The click goes to row 1 and then the long click to row 0, so the expected log order also
        // checks that each position reaches the right callback.
        recycler.getChildAt(1).performClick();
        assertTrue(recycler.getChildAt(0).performLongClick());
        assertEquals(Arrays.asList("click 1", "long 0"), clicks);
    }

    @Test
    public void theLastRegisteredDelegateThatAcceptsARowBindsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As BestStoryActivity: a general delegate first, a more specific one ("ad" rows) after it.
        MultiItemTypeAdapter<String> adapter = new MultiItemTypeAdapter<>(activity, Arrays.asList("story", "ad"));
        // Both delegates accept "ad", since the null one accepts every row. The assertions below
        // show the later one binds it.
        adapter.addItemViewDelegate(new Delegate(android.R.layout.simple_list_item_1, null));
        adapter.addItemViewDelegate(new Delegate(android.R.layout.simple_list_item_2, "ad"));
        RecyclerView recycler = show(activity, adapter);

        // simple_list_item_1 has no text2, so null here means row 0 ("story") got the general
        // delegate. Row 1 has text2, so it got simple_list_item_2.
        assertNull(recycler.getChildAt(0).findViewById(android.R.id.text2));
        assertNotNull(recycler.getChildAt(1).findViewById(android.R.id.text2));
        assertEquals("story", text(recycler, 0));
        assertEquals("ad", text(recycler, 1));
        recycler.getChildAt(1).performClick();
        assertEquals(Arrays.asList("click 1"), clicks);
    }

    private static class Delegate implements ItemViewDelegate<String> {
        private final int layoutId;
        private final String only;

        Delegate(int layoutId, String only) {
            this.layoutId = layoutId;
            this.only = only;
        }

        @Override
        public int getItemViewLayoutId() {
            return layoutId;
        }

        @Override
        public boolean isForViewType(String item, int position) {
            // A null only accepts every item; otherwise only an item equal to it is accepted.
            return only == null || only.equals(item);
        }

        @Override
        public void convert(ViewHolder holder, String s, int position) {
            holder.setText(android.R.id.text1, s);
        }
    }
}
