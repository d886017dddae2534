/*
 * Shows a loading dialog built in code: a vertical, centred column with an indicator view above an
 * optional text line. rabbitStyle or circularStyle chooses the indicator, and show() falls back to
 * the circular one when neither was called. show() starts the frame-animation indicator and
 * dismiss() stops it; neither does anything to the circular one. The dialog can be cancelled with
 * back but not by a touch outside it.
 */
package com.calvilia.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilia.common.widget.R;

/**
 * Loading dialog with a text line under either the rabbit frame animation or a circular spinner.
 */
public class ProgressCommonDialog extends Dialog {
    private final LinearLayout mContent;
    private final TextView mText;
    /**
     * Null until a style is picked; the column holds at most one indicator.
     */
    private View mIndicator;

    public ProgressCommonDialog(Context context) {
        super(context, R.style.CommonDialog);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setVisibility(View.GONE);
        mContent.addView(mText);
        setContentView(mContent);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public ProgressCommonDialog rabbitStyle() {
        return indicator(new ProgressFrameImageView(getContext(), new ProgressRabbitDrawable(getContext())));
    }

    public ProgressCommonDialog circularStyle() {
        return indicator(new ProgressBar(getContext()));
    }

    private ProgressCommonDialog indicator(View view) {
        if (mIndicator != null) {
            // Calling a style a second time replaces the previous indicator instead of stacking
            // two.
            mContent.removeView(mIndicator);
        }
        mIndicator = view;
        // Index 0 puts the indicator above the text view added in the constructor.
        mContent.addView(view, 0);
        return this;
    }

    public ProgressCommonDialog setText(String text) {
        mText.setText(text);
        // Null or empty text hides the line, so only the indicator shows.
        mText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public void show() {
        if (mIndicator == null) {
            circularStyle();
        }
        if (mIndicator instanceof ProgressFrameImageView) {
            ((ProgressFrameImageView) mIndicator).start();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mIndicator instanceof ProgressFrameImageView) {
            ((ProgressFrameImageView) mIndicator).stop();
        }
    }
}
