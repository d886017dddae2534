/*
 * Assembles a dialog through Builder: the builder only records the title, the message, the message
 * gravity and up to two button texts with listeners. create() then inflates the layout, sizes it
 * to 80% of the screen width and binds those values. An empty title or message is hidden, as is a
 * button without text, and the divider shows only when both buttons do. A button click passes the
 * dialog and its BUTTON_POSITIVE or BUTTON_NEGATIVE code to the listener and does not dismiss the
 * dialog.
 */
package com.calvilia.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.calvilia.common.widget.R;

/**
 * A title, a message and up to two buttons, built with CustomDialog.Builder. A button only calls
 * its listener with (dialog, BUTTON_POSITIVE or BUTTON_NEGATIVE); the listener dismisses the
 * dialog when it wants to.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        /**
         * create() uses this value even when setGravity is never called.
         */
        private int mGravity = Gravity.CENTER;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * Gravity of the message text (Gravity.CENTER unless set).
         */
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /**
         * The resource is looked up now, and the text then goes through the String overload as if
         * it had been given directly.
         */
        public Builder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(textId), listener);
        }

        public CustomDialog create() {
            // Each call to create() makes a new dialog and a new view, so one builder can produce
            // several independent dialogs.
            final CustomDialog dialog = new CustomDialog(mContext);
            View view = View.inflate(mContext, R.layout.widget_custom_dialog, null);
            // 80% of the screen width; the height follows the content.
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
            // The width is fixed from the screen at create time; for example, a screen 1080 px
            // wide gives (int)(1080 × 0.8) = 864 px.
            dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView title = view.findViewById(R.id.widget_dialog_title);
            TextView message = view.findViewById(R.id.widget_dialog_message);
            TextView positive = view.findViewById(R.id.widget_dialog_positive);
            TextView negative = view.findViewById(R.id.widget_dialog_negative);

            title.setText(mTitle);
            // A null or empty title hides the view, so no blank gap is left.
            title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            message.setText(mMessage);
            message.setGravity(mGravity);
            message.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
            bindButton(dialog, positive, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, negative, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            // This reads the visibility that bindButton has just set, so it must run after both
            // bindButton calls.
            view.findViewById(R.id.widget_dialog_divider).setVisibility(
                    positive.getVisibility() == View.VISIBLE && negative.getVisibility() == View.VISIBLE
                            ? View.VISIBLE : View.GONE);
            return dialog;
        }

        private static void bindButton(final CustomDialog dialog, TextView button, String text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows a blank, clickable button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the button has text but a null listener, it shows, clicking it does
                    // nothing, and the dialog stays open.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
