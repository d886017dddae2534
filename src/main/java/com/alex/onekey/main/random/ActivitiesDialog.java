/*
 * Builds a promotional dialog with an image, a detail button, a close button and a "don't show
 * today" link, and sends each tap to one OnButtonClickListener. The constructor inflates the
 * layout, fixes the image height and wires every view. Callers then chain setImageUrl() and
 * setButtonText() and register a listener. Taps made while no listener is set are ignored.
 */
package com.alex.onekey.main.random;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alex.onekey.main.R;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvilia.common.base.utils.GlideUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.widget.image.RoundImageView;

public class ActivitiesDialog extends Dialog {

    private Context mContext;
    private ImageView mCloseBtn;
    private RoundImageView mImageView;
    private TextView mTextView, mTvNotTips;
    private OnButtonClickListener mClickListener;

    public ActivitiesDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public ActivitiesDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = View.inflate(mContext, R.layout.dialog_activites_layout, null);
        mImageView = view.findViewById(R.id.dialog_image);
        mTvNotTips = view.findViewById(R.id.dialog_tv_not_tips);
        mTextView = view.findViewById(R.id.dialog_btn_tv);
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        // The image height is kept at 1.2 times its width. With a fixed width of 300 px the height
        // becomes 360. If the layout gives no positive width, the width is taken as the screen
        // width minus 26 dp on each side. For example, a 1080 px screen at density 3 gives (1080 −
        // 156) × 1.2 = 1108 px.
        if (layoutParams.width > 0) {
            layoutParams.height = (int) (layoutParams.width * 1.2f);
        } else {
            layoutParams.height = (int) ((OsUtils.getScreenWidth(context) - OsUtils.dp2px(context, 26) * 2) * 1.2f);
        }
        mImageView.setLayoutParams(layoutParams);
        mCloseBtn = view.findViewById(R.id.dialog_close_btn);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onCloseButtonClick(ActivitiesDialog.this);
                }
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onImageClick(ActivitiesDialog.this);
                }
            }
        });
        mTvNotTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onNotTipsClick(ActivitiesDialog.this);
                }
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onDetailButtonClick(ActivitiesDialog.this);
                }
            }
        });
        setContentView(view);
    }

    public ActivitiesDialog setImageUrl(String url) {
        // A null or empty URL leaves the image view as the layout defines it. No placeholder is
        // loaded.
        if (TextUtils.isEmpty(url)) return this;
        // The disk cache is turned off, so the image is fetched again each time the dialog is
        // shown.
        GlideUtils.with(mContext)
                .load(url)
                .placeholder(R.drawable.icon_placeholder_rectangle)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.icon_placeholder_rectangle)
                .into(mImageView);
        return this;
    }

    public ActivitiesDialog setButtonText(String text) {
        // Only null is skipped; an empty string still clears the button label.
        if (text == null) return this;
        mTextView.setText(text);
        return this;
    }

    /**
     * 将dp转换为与之相等的px
     */
    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies dp by the display density. For example, 26 dp at density 3
        // gives 78 px, and the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Only the detail tap must be implemented. By default an image tap is treated as a detail tap,
     * close dismisses the dialog, and "don't show today" saves the current timestamp through
     * BabySpUtils and then dismisses.
     */
    public static abstract class OnButtonClickListener {
        //点击详情按钮
        public abstract void onDetailButtonClick(Dialog dialog, Object... args);

        //点击图片
        public void onImageClick(Dialog dialog, Object... args) {
            onDetailButtonClick(dialog, args);
        }

        //点击了关闭
        public void onCloseButtonClick(Dialog dialog) {
            dialog.dismiss();
        }

        //点击了今天不在显示
        public void onNotTipsClick(Dialog dialog) {
            BabySpUtils.getInstance(dialog.getContext()).saveDialogTodayShowedTimeStamp();
            dialog.dismiss();
        }


    }


}
