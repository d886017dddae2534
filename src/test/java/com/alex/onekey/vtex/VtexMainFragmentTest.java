/*
 * Hosts the pager fragment in a bare activity. It checks the tab count and the first label, then
 * checks that selecting a tab moves the pager to the page for that position.
 */
package com.alex.onekey.vtex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tabbed pager: one tab per node, each page shows the node it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class VtexMainFragmentTest {

    @Test
    public void tabsAndPagesFollowTheNodes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VtexMainFragment fragment = new VtexMainFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // Idling lets the pager create its page fragments, so pageText has pages to find.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, fragment.mTabLayout.getTabCount());
        assertEquals("技术", fragment.mTabLayout.getTabAt(0).getText().toString());
        assertEquals("tech", pageText(fragment, 0));

        fragment.mTabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.mViewPager.getCurrentItem());
        assertEquals("apple", pageText(fragment, 3));
    }

    private static String pageText(VtexMainFragment fragment, int position) {
        // Finds the created page whose vtex_type argument matches the type at this position, in
        // the order tech, creative, play, apple, and returns its text. It returns null when no
        // such page exists yet.
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            String type = page.getArguments().getString("vtex_type");
            if (type.equals(new String[]{"tech", "creative", "play", "apple"}[position])) {
                return ((VtexPagerFragment) page).tvText.getText().toString();
            }
        }
        return null;
    }
}
