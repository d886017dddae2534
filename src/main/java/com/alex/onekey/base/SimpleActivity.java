/*
 * Base activity for screens without a presenter. onCreate() applies the theme chosen in the
 * settings, runs setBeforeContent() and sets the layout from getLayout(). It then binds the views
 * with ButterKnife and calls onViewCreated() and initEventAndData() in that order. Subclasses hook
 * into these steps rather than overriding onCreate(). The binding is undone in onDestroy().
 */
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

    /**
     * One theme per colour swatch, in the order of ThemeUtils.Theme's values.
     */
    private static final int[] THEMES = {R.style.AppTheme_Red, R.style.AppTheme_Brown,
            R.style.AppTheme_Blue, R.style.AppTheme_BlueGrey, R.style.AppTheme_Yellow,
            R.style.AppTheme_DeepPurple, R.style.AppTheme_Pink, R.style.AppTheme};

    protected Activity mContext;
    protected PreferenceUtils preferenceUtils;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must exist before the theme lookup below, which reads from it.
        preferenceUtils = new PreferenceUtils(this);
        // The theme must be set before setContentView so the inflated views use it; the stored
        // value maps to a Theme, whose int value indexes THEMES.
        setTheme(THEMES[getCurrentTheme().getIntValue()]);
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
        // The up arrow acts like the back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * The colour swatch last chosen in the settings (green, the app's own colour, until then).
     */
    protected ThemeUtils.Theme getCurrentTheme() {
        int value = preferenceUtils.getIntParam(getString(R.string.change_theme_key),
                ThemeUtils.Theme.GREEN.getIntValue());
        return ThemeUtils.Theme.mapValueToTheme(value);
    }

    protected AlertDialog.Builder generateDialogBuilder() {
        return new AlertDialog.Builder(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate() stopped before binding.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
