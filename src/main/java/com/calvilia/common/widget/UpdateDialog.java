/*
 * Builds a dialog from a fixed layout that holds a title, a message, a progress bar and a row with
 * ok and cancel buttons. Callers fill and toggle each part through setters that return the same
 * dialog, so calls can be chained. The constructor inflates the layout and looks up every view
 * once, so all setters work right after construction. Button clicks go through listeners attached
 * in initView, which read the callback fields at click time. A click never dismisses the dialog on
 * its own, so the callback has to do that.
 */
package com.calvilia.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 更新对话框: title, message, a progress bar and an ok/cancel button row, set fluently.
 */
public class UpdateDialog extends Dialog {

    private TextView mTitle;
    private TextView mMessage;
    private ProgressBar mProgressBar;
    private View mBtnLayout;
    private TextView mCancel;
    private TextView mOk;
    /**
     * Either callback may be null, and the matching button then does nothing when clicked.
     */
    private OnBtnClickCallback mOkCallback;
    private OnBtnClickCallback mCancelCallback;

    public UpdateDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content view must be set before initView, because findViewById only searches it; in
        // the other order every view field would be null and the first setter would throw.
        setContentView(View.inflate(context, R.layout.update_dialog, null));
        initView();
    }

    //设置标题
    public UpdateDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public UpdateDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public UpdateDialog setShowProgressBar(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no room and the rest of the layout
        // closes up.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateDialog setProgress(int progress) {
        // ProgressBar clamps the value to 0..max, so an out-of-range number shows as empty or
        // full.
        mProgressBar.setProgress(progress);
        return this;
    }

    public UpdateDialog setShowBtnLayout(boolean show) {
        mBtnLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateDialog setShowCancelBtn(boolean show) {
        // Only the cancel button is hidden; the ok button and the row stay as they are.
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateDialog setOkBtn(String text, OnBtnClickCallback callback) {
        mOk.setText(text);
        // Replaces any earlier callback; the click listener reads this field at click time, so it
        // may be set after show.
        mOkCallback = callback;
        return this;
    }

    public UpdateDialog setCancelBtn(String text, OnBtnClickCallback callback) {
        mCancel.setText(text);
        mCancelCallback = callback;
        return this;
    }

    /**
     * 是否允许取消
     */
    public UpdateDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * 点击外部是否允许取消
     */
    public UpdateDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    private void initView() {
        mTitle = findViewById(R.id.update_title);
        mMessage = findViewById(R.id.update_message);
        mProgressBar = findViewById(R.id.update_progress);
        mBtnLayout = findViewById(R.id.update_btn_layout);
        mCancel = findViewById(R.id.update_cancel);
        mOk = findViewById(R.id.update_ok);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOkCallback != null) {
                    // The dialog itself is passed so the callback can dismiss it or update its
                    // progress.
                    mOkCallback.onClick(UpdateDialog.this, v);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelCallback != null) {
                    mCancelCallback.onClick(UpdateDialog.this, v);
                }
            }
        });
    }

    public interface OnBtnClickCallback {

        /**
         * 当点击对话框按钮时
         *
         * @param dialog 对话框
         * @param view   被点击的控件
         */
        void onClick(UpdateDialog dialog, View view);
    }
}
