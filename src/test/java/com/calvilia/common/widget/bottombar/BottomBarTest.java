/*
 * Builds a BottomBar with numbered tabs and a listener that logs each callback into calls. It
 * checks which tab is selected and the order of selected, unselected and reselected reports after
 * clicks, after setCurrentItem, and after the bar is rebuilt.
 */
package com.calvilia.common.widget.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calvilia.common.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * The listener is set after the tabs are added, and the tests expect nothing logged for the
     * first tab's initial selection.
     */
    private BottomBar barWithTabs(int count) {
        BottomBar bar = new BottomBar(context, null);
        for (int i = 0; i < count; i++) {
            bar.addItem(new BottomBarTab(context, R.drawable.ic_launcher, "tab" + i));
        }
        bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                calls.add("selected " + position + " from " + prePosition);
            }

            @Override
            public void onTabUnselected(int position) {
                calls.add("unselected " + position);
            }

            @Override
            public void onTabReselected(int position) {
                calls.add("reselected " + position);
            }
        });
        return bar;
    }

    @Test
    public void clickingTabsSelectsOneAtATimeAndReportsIt() {
        BottomBar bar = barWithTabs(3);
        assertTrue(bar.getChildAt(0).isSelected());

        bar.getChildAt(2).performClick();
        assertFalse(bar.getChildAt(0).isSelected());
        assertTrue(bar.getChildAt(2).isSelected());
        bar.getChildAt(2).performClick();

        // The new tab is reported selected before the old one is reported unselected. A second
        // click on the current tab reports only reselected.
        assertEquals(List.of("selected 2 from 0", "unselected 0", "reselected 2"), calls);
    }

    @Test
    public void setCurrentItemSelectsLikeAClickAndARebuiltBarStartsAtTheFirstTab() {
        BottomBar bar = barWithTabs(3);
        // Setting the tab that is already current counts as a reselect. Moving to tab 1 then
        // reports the same pair a click would.
        bar.setCurrentItem(0);
        bar.setCurrentItem(1);
        assertTrue(bar.getChildAt(1).isSelected());
        assertEquals(List.of("reselected 0", "selected 1 from 0", "unselected 0"), calls);

        // After every tab is removed, the first tab added again starts selected.
        bar.removeAllItem();
        bar.addItem(new BottomBarTab(context, R.drawable.ic_launcher, "a"));
        bar.addItem(new BottomBarTab(context, R.drawable.ic_launcher, "b"));
        assertEquals(2, bar.getChildCount());
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(bar.getChildAt(1).isSelected());
    }
}
