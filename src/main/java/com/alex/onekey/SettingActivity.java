/*
 * Settings screen with four clickable rows, of which only theme and rate have actions. Picking a
 * colour swatch in a grid dialog saves its index as the theme preference, posts an EventBus event
 * and restarts this activity so the new theme applies. The rate row opens the app's store page
 * through a market URI.
 */
package com.alex.onekey;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alex.onekey.base.SimpleActivity;
import com.alex.onekey.main.adapter.ColorsListAdapter;
import com.alex.onekey.util.ThemeUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends SimpleActivity {

    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEventAndData() {
        mToolbar.setTitle("设置");
        // Toolbar back arrow uses finishAfterTransition on API 21 and later so shared-element
        // return transitions can run, and plain finish on older devices.
        mToolbar.setNavigationOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_theme, R.id.tv_like, R.id.tv_pay, R.id.tv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_theme:
                changeTheme();
                break;
            case R.id.tv_like:
                giveFavor();
                break;
            case R.id.tv_pay:
                break;
            case R.id.tv_feedback:
                break;
        }
    }

    private void giveFavor() {
        try {
            // Builds a market URI from this app's package name; if no installed app handles the
            // market scheme, ActivityNotFoundException is caught and only logged.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void changeTheme() {
        AlertDialog.Builder builder = generateDialogBuilder();
        builder.setTitle(R.string.change_theme);
        // Each drawable's index in this array becomes the grid position that is saved and passed
        // to mapValueToTheme. Reordering the array therefore changes which theme each swatch
        // selects.
        Integer[] res = {R.drawable.red_round, R.drawable.brown_round, R.drawable.blue_round,
                R.drawable.blue_grey_round, R.drawable.yellow_round, R.drawable
                .deep_purple_round, R.drawable.pink_round, R.drawable.green_round};
        List<Integer> list = Arrays.asList(res);
        ColorsListAdapter adapter = new ColorsListAdapter(mContext, list);
        // Marks the swatch whose index equals the stored theme value, so the current theme appears
        // checked.
        adapter.setCheckItem(getCurrentTheme().getIntValue());
        GridView gridView = (GridView) LayoutInflater.from(mContext).inflate(R.layout.colors_panel_layout, null);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setCacheColorHint(0);
        gridView.setAdapter(adapter);
        builder.setView(gridView);
        final AlertDialog dialog = builder.show();
        // The dialog is dismissed on every tap, but the preference is written and the activity
        // restarted only when the tapped position differs from the current theme value. Tapping
        // the already-checked swatch does nothing else.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            int value = getCurrentTheme().getIntValue();
            if (value != position) {
                preferenceUtils.saveParam(getString(R.string.change_theme_key), position);
                changeTheme(ThemeUtils.Theme.mapValueToTheme(position));
            }
        });
    }

    private void changeTheme(ThemeUtils.Theme theme) {
        // Posts the Integer 2 on the default bus for any subscriber of Integer events; the theme
        // argument is not read here.
        EventBus.getDefault().post(2);
        reload(false);
    }

    /**
     * Restarts the screen by finishing it and relaunching its own intent. When anim is false,
     * transitions are zeroed both before and after finish, and FLAG_ACTIVITY_NO_ANIMATION is
     * added, so the swap appears instant.
     */
    public void reload(boolean anim) {
        Intent intent = getIntent();
        if (!anim) {
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        finish();
        if (!anim) {
            overridePendingTransition(0, 0);
        }
        startActivity(intent);
    }
}
