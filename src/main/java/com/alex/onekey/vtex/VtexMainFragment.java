/*
 * Fragment that fills a ViewPager with one VtexPagerFragment per entry of TYPES, giving each page
 * its entry under Constant.IT_VTEX_TYPE, and links the TabLayout so each tab shows the TITLES
 * entry at the same position. The two arrays are read by the same index, so they must keep the
 * same length and order.
 */
package com.alex.onekey.vtex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alex.onekey.Constant;
import com.alex.onekey.R;
import com.alex.onekey.base.SimpleFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Tabs over a pager with one VtexPagerFragment per node.
 */
public class VtexMainFragment extends SimpleFragment {

    private static final String[] TYPES = {"tech", "creative", "play", "apple"};
    private static final String[] TITLES = {"技术", "创意", "好玩", "Apple"};

    @BindView(R.id.tl_main_vtex)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vtex_main;
    }

    @Override
    protected void initEventAndData() {
        // The child fragment manager ties the pages to this fragment's lifecycle; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed and the others
        // stay started.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // A state pager can rebuild pages from saved state without calling getItem, so the
                // type travels in the arguments, which are restored with the page.
                VtexPagerFragment fragment = new VtexPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IT_VTEX_TYPE, TYPES[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Runs after setAdapter so the tabs are built from the adapter's count and page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
