/*
 * Lays out a reading page as a vertical stack: a rounded, center-cropped image over a text block
 * with extra line spacing and indented paragraphs. Setters store their value in a field, push it
 * to the image or text child, and return the view so calls can be chained; getters return the
 * stored field. The image height is fixed once in init from the screen width. A short tap whose
 * down and up both fall in the middle third of the screen width shows a toast.
 */
package com.minolor.onekey.babybase.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.common.base.utils.GlideUtils;
import com.calvilia.common.base.utils.OsUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ReaderView extends LinearLayout {

    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final String LINE_CHANGE = "\n";
    private static final String INDENT = "　　";   // 两个全角空格，作为段首缩进
    private int mScreenWidth; // 屏幕宽度
    private int mImgWidth; // 图片宽度， 默认同屏幕宽
    private int mImgHeight;// 图片高度, 默认为宽度的一半
    private int mBackGroundResource; // 背景图片
    private int mBackGroundColor; // 背景颜色
    /**
     * Extra spacing in pixels, passed with the multiplier below to setLineSpacing in init.
     */
    private float addLineSpacing = 30; // 行距
    private float multiLineSpacing = 1.1f; // 行距倍数
    private int mImageResId; // 图片资源id
    private String mImageUrlOrPath; // 网络图片路径或者本地图片路径
    private String mText; // 文本
    private String mRichText; // 富文本
    private int mTextColor; // 字体颜色
    private int mTextSizeDPValue; // 字号
    private int textPaddingBothSide = 0; // 文字padding值
    /**
     * Time and X of the last down and up, compared in onTouchEvent to detect a centered tap.
     */
    private long downTime = 0;
    private long upTime = 0;
    private float downPosition = 0;
    private float upPosition = 0;

    private QMUIRadiusImageView mImageView;
    private TextView mTextView;
    private Context mContext;

    public ReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        //    初始化控件
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        mScreenWidth = OsUtils.getScreenWidth(mContext);
        mImgWidth = mScreenWidth;

        // Parent padding counts only if a parent is already set while the constructor runs.
        ViewGroup parent = (ViewGroup) this.getParent();
        int splitWidth = 0;
        if (parent != null) {
            splitWidth = (parent.getPaddingStart() + parent.getPaddingEnd());
        }

        splitWidth = splitWidth
                + this.getPaddingStart() + this.getPaddingEnd();
        // A layout_margin value counts on both sides and takes precedence over layout_marginStart
        // and layout_marginEnd.
        if (hasAttrs(attrs, "layout_margin")) {
            splitWidth = splitWidth + getAttrValue(attrs, "layout_margin") * 2;
        } else {
            if (hasAttrs(attrs, "layout_marginStart")) {
                splitWidth = splitWidth + getAttrValue(attrs, "layout_marginStart");
            }
            if (hasAttrs(attrs, "layout_marginEnd")) {
                splitWidth = splitWidth + getAttrValue(attrs, "layout_marginEnd");
            }
        }
        //      除去xml中自己声明margin外，还需减去父布局的padding值
        mImgHeight = (mImgWidth - splitWidth) / 2;
        mImageView = new QMUIRadiusImageView(mContext);
        // The height is fixed here and never recomputed; e.g. screen width 1080, no parent or
        // padding and layout_margin 20 give (1080 - 40) / 2 = 520.
        LayoutParams imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, mImgHeight);
        mImageView.setLayoutParams(imgParams);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setCornerRadius(OsUtils.dp2px(mContext, 5));
        mImageView.setTouchSelectModeEnabled(false); // false，表示不支持点击效果
        this.addView(mImageView);

        mTextView = new TextView(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextView.setLetterSpacing(0);
        }
        // A freshly created TextView has no layout params yet, so new wrap-content params are
        // built.
        LayoutParams textParams = (LayoutParams) mTextView.getLayoutParams();
        if (textParams == null) {
            textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        //    设置外上间距
        textParams.setMargins(0, OsUtils.dp2px(mContext, 16), 0, 0);
        mTextView.setLayoutParams(textParams);
        mTextView.setLineSpacing(addLineSpacing, multiLineSpacing);
        // Goes through the setter so mTextColor also records black.
        setTextColor(Color.BLACK);
        this.addView(mTextView);

    }

    private boolean hasAttrs(AttributeSet attrs, String attrsName) {
        // True only when the attribute is present in the android namespace; a null set counts as
        // absent.
        return attrs != null && attrs.getAttributeValue(ANDROID_NAMESPACE, attrsName) != null;
    }

    private int getAttrValue(AttributeSet attrs, String attrsName) {
        // Reads the attribute as an int with 0 as default; callers check hasAttrs first, since
        // attrs is not null-checked here.
        return attrs.getAttributeIntValue(ANDROID_NAMESPACE, attrsName, 0);
    }

    /** ---------------------------------------- 触摸处理------------start----------------------------------------- */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = ev.getX();   // 保存按下时的位置
                downTime = System.currentTimeMillis();
                // A down in the middle is taken, so that the up of a tap comes here too.
                return super.onTouchEvent(ev) || isCenterInWidth(downPosition);
            case MotionEvent.ACTION_UP:
                upPosition = ev.getX(); // 抬起时的位置
                upTime = System.currentTimeMillis();
                // A tap counts only when both the down and the up X fall in the middle third and
                // less than 300 ms pass between them; otherwise the event goes to the default
                // handling.
                if (isCenterInWidth(downPosition) && isCenterInWidth(upPosition)) {
                    if (upTime - downTime < 300) {   // 点击处理
                        ToastUtils.toast(mContext, "点击了屏幕中间");
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 是否在屏幕中间
     * @param xPosition X轴位置
     * @return 是否在屏幕中间
     */
    private boolean isCenterInWidth(float xPosition) {
        // Bounds are exclusive and compare the view-relative X with thirds of the screen width;
        // with a 1080 px screen, 360 < x < 720 counts and 360 itself does not.
        return xPosition < mScreenWidth * 2.0 / 3 && xPosition > mScreenWidth * 1.0 / 3;
    }
    /** ---------------------------------------- 触摸处理------------end----------------------------------------- */


    public ReaderView setBackGroundResource(int resId) {
        mBackGroundResource = resId;
        setBackgroundResource(mBackGroundResource);
        return this;
    }

    public int getBackGroundResource() {
        return mBackGroundResource;
    }

    public ReaderView setBackGroundColor(int color) {
        mBackGroundColor = color;
        setBackgroundColor(mBackGroundColor);
        return this;
    }

    public int getBackGroundColor() {
        return mBackGroundColor;
    }

    public ReaderView setImageResId(int resId) {
        // A zero id hides the image and keeps the previous id, which the getter still returns.
        if (resId != 0) {
            mImageResId = resId;
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(mImageResId);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        return this;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public ReaderView setImageUrlOrPath(String imageUrlOrPath) {
        // Null, empty or whitespace-only input hides the image and leaves mImageUrlOrPath
        // unchanged; otherwise the value is loaded through GlideUtils into the image view.
        if (!TextUtils.isEmpty(imageUrlOrPath) && !TextUtils.isEmpty(imageUrlOrPath.trim())) {
            mImageView.setVisibility(View.VISIBLE);
            mImageUrlOrPath = imageUrlOrPath;
            GlideUtils.with(mContext)
                    .load(mImageUrlOrPath)
                    .into(mImageView);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        return this;
    }

    public String getImageUrlOrPath() {
        return mImageUrlOrPath;
    }

    public ReaderView setTextSize(int textSize) {
        // The value is in dp; the getter returns 0 until this is called.
        mTextSizeDPValue = textSize;
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeDPValue);
        return this;
    }

    public int getTextSize() {
        return mTextSizeDPValue;
    }

    public ReaderView setTextColor(int color) {
        mTextColor = color;
        mTextView.setTextColor(mTextColor);
        return this;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public ReaderView setText(String text) {
        // text must not be null, since split is called on it. Blank lines are dropped and the rest
        // are trimmed, indented unless they already start with INDENT, and each ended with a
        // newline: "a\n\n  b" becomes INDENT + "a\n" + INDENT + "b\n".
        String[] textArr = text.split(LINE_CHANGE);
        StringBuilder sb = new StringBuilder();
        for (String temp : textArr) {
            if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(temp.trim())) {
                // trim strips only characters up to U+0020, so leading full-width spaces survive
                // and the startsWith check below can see them.
                temp = temp.trim(); // 文本前的空格作为缩进位置
                if (!temp.startsWith(INDENT)) {
                    sb.append(INDENT);
                }
                sb.append(temp);
                sb.append(LINE_CHANGE);
            }
        }
        // mText holds the rebuilt text, not the argument, so getText returns the indented form.
        mText = sb.toString();
        mTextView.setText(mText);
        return this;
    }

    public String getText() {
        return mText;
    }

    public ReaderView setRichText(String richText) {
        mRichText = richText;
        // Rich text replaces what setText showed but leaves mText, so getText still returns the
        // last plain text.
        mTextView.setText(Html.fromHtml(mRichText));
        return this;
    }

    public String getRichText() {
        return mRichText;
    }

    public ReaderView setTypeFace(Typeface typeface) {
        mTextView.setTypeface(typeface);
        return this;
    }


}
