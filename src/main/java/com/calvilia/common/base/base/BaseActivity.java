/*
 * Gives every page one creation sequence and one progress dialog. onCreate calls the subclass
 * hooks in a fixed order around the framework's own onCreate, and onDestroy hides the dialog and
 * undoes the stack registration. Registration only happens when the Application implements
 * IStackContainer; otherwise pages run without it.
 */
package com.calvilia.common.base.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvilia.common.base.base.stack.IStackChild;
import com.calvilia.common.base.base.stack.IStackContainer;
import com.calvilia.common.widget.dialog.ProgressCommonDialog;

/**
 * Base page: beforeOnCreate runs before the layout is built, then the layout of getLayoutId is set
 * and onCreate() runs. The page registers itself with the application's stack.
 */
public abstract class BaseActivity extends AppCompatActivity implements IStackChild {

    protected AppCompatActivity mActivity;
    private ProgressCommonDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first so subclasses can already use mActivity inside beforeOnCreate.
        mActivity = this;
        // Runs before super.onCreate, so anything that must precede the AppCompat setup, such as
        // choosing a theme, belongs in beforeOnCreate.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof IStackContainer) {
            ((IStackContainer) getApplication()).addActivity(this);
        }
        setContentView(getLayoutId());
        onCreate();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (getApplication() instanceof IStackContainer) {
            ((IStackContainer) getApplication()).removeActivity(this);
        }
        super.onDestroy();
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; a second call while it is showing
     * only changes its text.
     */
    public void showProgressDialog(String text) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressCommonDialog(this).circularStyle();
        }
        mProgressDialog.setText(text);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void beforeOnCreate(Bundle savedInstanceState);

    protected abstract void onCreate();
}
