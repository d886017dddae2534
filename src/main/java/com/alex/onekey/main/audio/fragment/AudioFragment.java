/*
 * Shows the six audio categories as a two-column grid and opens AudioListActivity for the tapped
 * one. The groups are built in code when the view is created, and the same list backs both the
 * adapter and the click handler. A click packs the group's title, type and cover resource into
 * extras under "title", "type" and "bg_icon", the keys the list screen reads.
 */
package com.alex.onekey.main.audio.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.main.R;
import com.alex.onekey.main.audio.adapter.AudioAdapter;
import com.alex.onekey.main.audio.bean.AudioGroup;
import com.alex.onekey.main.audio.list.AudioListActivity;
import com.calvilia.common.base.base.BaseFragment;
import com.calvilia.common.base.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseFragment {
    private RecyclerView recycler;
    private AudioAdapter mAdapter;
    private List<AudioGroup> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio;
    }

    @Override
    protected void beforeOnCreateView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreateView(View rootView) {
        initView();
    }

    private void initView() {
        recycler = findViewById(R.id.recycler_view);
        // Two columns, vertical scrolling, not reversed, so the six tiles lay out as three rows.
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));

        // The third argument must match the type numbering in AudioListActivity, where 0 alone
        // switches to the story query. The list outlives a recreated view, so it is refilled.
        mList.clear();
        mList.add(new AudioGroup(R.drawable.ic_taijiao_story, "胎教故事", 0));
        mList.add(new AudioGroup(R.drawable.ic_taijiao_music, "胎教音乐", 1));
        mList.add(new AudioGroup(R.drawable.ic_zhumian_music, "助眠音乐", 2));
        mList.add(new AudioGroup(R.drawable.ic_fangsong_music, "放松身心", 3));
        mList.add(new AudioGroup(R.drawable.ic_jiaolv_music, "消除焦虑", 4));
        mList.add(new AudioGroup(R.drawable.ic_yiyu_music, "抵抗抑郁", 5));
        mAdapter = new AudioAdapter(mList);
        recycler.setAdapter(mAdapter);

        // The position indexes mList directly because the adapter was built on this same list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AudioGroup audioGroup = mList.get(position);
            int type = audioGroup.getType();
            Bundle extras = new Bundle();
            extras.putString("title", audioGroup.getTitle());
            extras.putInt("type", type);
            // The cover resource is reused by the list screen as its toolbar background.
            extras.putInt("bg_icon", audioGroup.getCoverImageRes());
            AppUtils.startActivity(mContext, extras, AudioListActivity.class);
        });
    }
}
