/*
 * Builds a dialog from a fixed layout with a header, a hidden message line, an optional text
 * field, a half-step rating bar and three clickable texts: never tips, refuse and confirm. Callers
 * set texts and listeners on ExitDialog.Builder, then call create, which inflates the layout,
 * fills the views and wires each click to its listener. Every listener gets the dialog, a rating
 * and a string; only confirm passes the real rating and typed text. The dialog never dismisses
 * itself, so listeners must do that.
 */
package com.minolor.onekey.babybase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.widget.R;

public class ExitDialog extends Dialog {

    public ExitDialog(Context context) {
        super(context);
        init(context);
    }

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * Shared by all three buttons; ratingCount and content carry meaning only for confirm, while
     * the other two always pass 0f and an empty string.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, float ratingCount, String content);
    }

    public static class Builder {

        private String title;
        private String message;
        /**
         * Defaults to true, so the input field shows unless a caller turns it off.
         */
        private boolean editTextVisible = true;
        private String confirmButtonText;
        private String refuseButtonText;
        private OnClickListener refuseBtnClickListener, confirmBtnClickListener;
        private OnClickListener onNeverTipsListener;
        private Context context;

        /**
         * View references live in the Builder rather than in the dialog, so the click handlers
         * built in create read them through the Builder at click time.
         */
        private TextView mMessageTv;
        private EditText mExitEdit;
        private TextView mHeaderTips;
        private TextView mExitConfirm;
        private TextView mExitRefuse;

        private TextView tv_never_tips;

        private RatingBar mRatingBar;
        private TextView mRatingBarTips;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnNeverTipsListener(OnClickListener onNeverTipsListener) {
            this.onNeverTipsListener = onNeverTipsListener;
            return this;
        }

        public Builder setOnRefuseClickListener(OnClickListener onRefuseClickListener) {
            this.refuseBtnClickListener = onRefuseClickListener;
            return this;
        }

        public Builder setOnConfirmClickListener(OnClickListener onConfirmClickListener) {
            this.confirmBtnClickListener = onConfirmClickListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
            return this;
        }

        public Builder setRefuseButtonText(String refuseButtonText) {
            this.refuseButtonText = refuseButtonText;
            return this;
        }

        public Builder setEditTextVisible(boolean editTextVisible) {
            this.editTextVisible = editTextVisible;
            return this;
        }

        public ExitDialog create() {

            // The style comes from the common widget library's R, while the layout and view ids
            // come from this module's R.
            final ExitDialog dialog = new ExitDialog(context, R.style.CommonDialog);
            View mContentView = View.inflate(context, com.minolor.onekey.babybase.R.layout.dialog_exit_layout, null);
            dialog.addContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mHeaderTips = mContentView.findViewById(com.minolor.onekey.babybase.R.id.header_tips);
            mMessageTv = mContentView.findViewById(com.minolor.onekey.babybase.R.id.exit_content);
            mExitEdit = mContentView.findViewById(com.minolor.onekey.babybase.R.id.exit_edit);
            mExitRefuse = mContentView.findViewById(com.minolor.onekey.babybase.R.id.exit_refuse);
            tv_never_tips = mContentView.findViewById(com.minolor.onekey.babybase.R.id.tv_never_tips);
            mExitConfirm = mContentView.findViewById(com.minolor.onekey.babybase.R.id.exit_confirm);

            mRatingBar = mContentView.findViewById(com.minolor.onekey.babybase.R.id.ratingbar);
            // Half-star steps let confirm report values like 3.5; starting at 0 means a confirm
            // without touching the bar reports 0.
            mRatingBar.setStepSize(0.5f);
            mRatingBar.setMax(10);
            mRatingBar.setRating(0);
            mRatingBarTips = mContentView.findViewById(com.minolor.onekey.babybase.R.id.ratingbar_tips);

            // Only null falls back to the default, formatted with the app name; an empty title
            // shows as blank. The button texts below differ: there, an empty string keeps the
            // layout's own text.
            if (title == null) {
                mHeaderTips.setText(context.getString(com.minolor.onekey.babybase.R.string.exit_title, OsUtils.getAppName(context)));
            } else {
                mHeaderTips.setText(title);
            }
            // The message line is hidden in every case; the text set below only shows if something
            // later makes it visible.
            mMessageTv.setVisibility(View.GONE);
            if (message == null) {
                mMessageTv.setText(context.getString(com.minolor.onekey.babybase.R.string.exit_message, OsUtils.getAppName(context)));
            } else {
                mMessageTv.setText(message);
            }
            if (!TextUtils.isEmpty(refuseButtonText)) {
                mExitRefuse.setText(refuseButtonText);
            }
            if (!TextUtils.isEmpty(confirmButtonText)) {
                mExitConfirm.setText(confirmButtonText);
            }
            // When hidden, the field is still read by the confirm handler.
            if (editTextVisible) {
                mExitEdit.setVisibility(View.VISIBLE);
            } else {
                mExitEdit.setVisibility(View.GONE);
            }

            // A null listener makes the click a no-op, and nothing here closes the dialog.
            tv_never_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNeverTipsListener != null) {
                        onNeverTipsListener.onClick(dialog, 0f, "");
                    }
                }
            });
            mExitRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refuseBtnClickListener != null) {
                        refuseBtnClickListener.onClick(dialog, 0f, "");
                    }
                }
            });
            mExitConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmBtnClickListener != null) {
                        // Passes the rating as currently shown and the field's text; a null
                        // Editable becomes null content rather than an empty string.
                        Editable editable = mExitEdit.getText();
                        if (editable != null) {
                            confirmBtnClickListener.onClick(dialog, mRatingBar.getRating(), editable.toString());
                        } else {
                            confirmBtnClickListener.onClick(dialog, mRatingBar.getRating(), null);
                        }
                    }
                }
            });
            dialog.setContentView(mContentView);
            // Only outside touches are blocked; the dialog stays cancelable, so the back key can
            // still close it without any listener firing.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
