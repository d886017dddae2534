/*
 * Shows a privacy-policy consent dialog built from an inflated layout, whose message is filled at
 * construction with a string resource formatted with the app's label. Four text views (cancel,
 * confirm, policy link, user agreement link) forward taps to one optional OnBtnClickCallback,
 * passing the dialog and the tapped view. None of the click handlers dismisses the dialog, so the
 * callback decides what happens next. The setters return the dialog for chaining and work only
 * after construction, because the views are looked up there.
 */
package com.calvilia.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.calvilia.common.widget.R;

/**
 * 隐私政策对话框
 */
public class PrivacyPolicyDialog extends Dialog {

    private final static String TAG = "UpdateDialog";
    private TextView mTitle;
    private TextView mMessage;
    private TextView mCancel;
    private TextView mSure;
    private TextView mReadPolicy;
    private TextView mUserAsso;
    /**
     * Optional; while it is null, taps on all four text views do nothing. Each
     * setOnBtnClickCallback call replaces the previous callback rather than adding another.
     */
    private OnBtnClickCallback mCallback;

    public PrivacyPolicyDialog(Context context) {
        this(context, R.style.PolicyTheme);
    }

    public PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * The content view must be set before initView runs, because findViewById searches the
     * dialog's content and would return null for every id otherwise.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.privacy_policy_dialog, null);
        setContentView(view);
        initView(context);
    }

    //设置标题
    public PrivacyPolicyDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * Overwrites the app-name message that initView placed at construction, so calling it discards
     * that default text.
     */
    public PrivacyPolicyDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public PrivacyPolicyDialog setOnBtnClickCallback(OnBtnClickCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * 是否允许取消
     */
    public PrivacyPolicyDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * 点击外部是否允许取消
     */
    public PrivacyPolicyDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    private void initView(Context context) {
        mTitle = findViewById(R.id.policy_title);
        mMessage = findViewById(R.id.policy_message);
        mCancel = findViewById(R.id.policy_cancel);
        mSure = findViewById(R.id.policy_sure);
        mReadPolicy = findViewById(R.id.policy_read_policy);
        // The app label is the format argument of the string resource; when the label lookup
        // fails, an empty string is substituted, so the message still formats.
        String message = context.getString(R.string.policy_privacy_content, getAppName(context));
        mMessage.setText(message);
        mUserAsso = findViewById(R.id.policy_read_aso);

        // Each listener reads mCallback at tap time, so a callback set after construction is still
        // used.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCancelClick(PrivacyPolicyDialog.this, v);
                }
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onOkClick(PrivacyPolicyDialog.this, v);
                }
            }
        });

        mReadPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onPolicyClick(PrivacyPolicyDialog.this, v);
                }
            }
        });

        mUserAsso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onAssoClick(PrivacyPolicyDialog.this, v);
                }
            }
        });
    }

    /**
     * Asks the package manager for this app's label; stays an empty string when getApplicationInfo
     * returns null.
     */
    public String getAppName(Context context) {
        String appName = "";
        ApplicationInfo ai = getApplicationInfo(context);
        if (ai != null) {
            appName = (String) (getPackageManager(context).getApplicationLabel(ai));
        }
        return appName;
    }

    /**
     * Looks up the context's own package with no flags; a NameNotFoundException is printed and
     * turns into a null return.
     */
    public ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo ai = null;
        try {
            ai = getPackageManager(context).getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai;
    }

    /**
     * Goes through the application context, so the result does not depend on which context the
     * dialog was built with.
     */
    public PackageManager getPackageManager(Context context) {
        return context.getApplicationContext().getPackageManager();
    }

    /**
     * Every method receives the dialog itself, so a handler can dismiss it or change it without
     * keeping its own reference.
     */
    public interface OnBtnClickCallback {

        /**
         * 当点击对话框确定按钮时
         *
         * @param dialog 对话框
         * @param view   被点击的控件
         */
        void onOkClick(PrivacyPolicyDialog dialog, View view);

        /**
         * 当点击对话框取消按钮时
         *
         * @param dialog 对话框
         * @param view   被点击的控件
         */
        void onCancelClick(PrivacyPolicyDialog dialog, View view);

        /**
         * 当点击隐私政策时
         *
         * @param dialog 对话框
         * @param view   被点击的控件
         */
        void onPolicyClick(PrivacyPolicyDialog dialog, View view);


        /**
         * 当点击用户协议时
         *
         * @param dialog 对话框
         * @param view   被点击的控件
         */
        void onAssoClick(PrivacyPolicyDialog dialog, View view);
    }
}
