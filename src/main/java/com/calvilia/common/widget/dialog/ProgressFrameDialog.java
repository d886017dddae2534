/*
 * Shows a cancelable loading dialog whose only content is a ProgressFrameImageView running the
 * three-frame ProgressRabbitDrawable. The back key cancels it, but touches outside do not.
 */
package com.calvilia.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.calvilia.common.widget.R;

public class ProgressFrameDialog extends Dialog {
    private ProgressFrameImageView imageView;
    public ProgressFrameDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public ProgressFrameDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {

         imageView = new ProgressFrameImageView(context, new ProgressRabbitDrawable(context));
        // These WRAP_CONTENT params replace the 80dp params the image view set on itself.
        this.addContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(true);
        setCanceledOnTouchOutside(false);

    }
    /**
     * Starts the animation before the window is shown, and dismiss stops it after the window is
     * gone, so each show and dismiss pair starts and halts the frames.
     */
    @Override
    public void show() {
        imageView.start();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        imageView.stop();
    }
}
