package com.alex.onekey.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alex.onekey.R;
import com.alex.onekey.util.PreferenceUtils;
import com.alex.onekey.util.ThemeUtils;

/**
 * Activity without a presenter: sets the layout, binds the views, then calls initEventAndData().
 */
public abstract class SimpleActivity extends AppCompatActivity {

    protected Activity mContext;
    protected PreferenceUtils preferenceUtils;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        preferenceUtils = new PreferenceUtils(this);
        setBeforeContent();
        setContentView(getLayout());
        mUnBinder = ButterKnife.bind(this);
        onViewCreated();
        initEventAndData();
    }

    /**
     * Runs before the layout is set.
     */
    protected void setBeforeContent() {
    }

    protected void onViewCreated() {
    }

    protected void setToolBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * The colour swatch last chosen in the settings (the first one until then).
     */
    protected ThemeUtils.Theme getCurrentTheme() {
        int value = preferenceUtils.getIntParam(getString(R.string.change_theme_key), 0);
        return ThemeUtils.Theme.mapValueToTheme(value);
    }

    protected AlertDialog.Builder generateDialogBuilder() {
        return new AlertDialog.Builder(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
