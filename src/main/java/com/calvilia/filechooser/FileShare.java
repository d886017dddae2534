package com.calvilia.filechooser;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares text through the system share sheet:
 * FileShare.with(activity).setTitle(..).setContentType("text/plain").setTextContent(..).build().share().
 */
public class FileShare {

    private final Activity mActivity;
    private final String mTitle;
    private final String mContentType;
    private final String mTextContent;
    private final int mRequestCode;
    /**
     * All fields are final, so a FileShare cannot change after build().
     */
    private final boolean mForcedUseSystemChooser;

    private FileShare(Builder builder) {
        mActivity = builder.activity;
        mTitle = builder.title;
        mContentType = builder.contentType;
        mTextContent = builder.textContent;
        mRequestCode = builder.requestCode;
        mForcedUseSystemChooser = builder.forcedUseSystemChooser;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * With forcedUseSystemChooser the system share sheet, titled with the title, always opens;
     * otherwise the intent goes out as it is and the system asks only if several apps can take
     * it. With a request code the result comes back to the activity's onActivityResult.
     */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mContentType);
        intent.putExtra(Intent.EXTRA_TEXT, mTextContent);
        // The subject is added only when a title is set.
        if (mTitle != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        }
        if (mForcedUseSystemChooser) {
            // The chooser wraps the send intent and is titled with mTitle.
            intent = Intent.createChooser(intent, mTitle);
        }
        // The default -1, or any negative code, means no result is expected. Any code of 0 or more
        // starts the share for a result.
        if (mRequestCode >= 0) {
            mActivity.startActivityForResult(intent, mRequestCode);
        } else {
            // Without the chooser, if no app matches, startActivity throws
            // ActivityNotFoundException to the caller.
            mActivity.startActivity(intent);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String contentType = "text/plain";
        private String textContent;
        private int requestCode = -1;
        /**
         * The system chooser is used by default.
         */
        private boolean forcedUseSystemChooser = true;

        /**
         * The constructor is package-private; callers start from FileShare.with(activity).
         */
        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        /**
         * Starts the share for a result with this request code.
         */
        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder forcedUseSystemChooser(boolean forced) {
            this.forcedUseSystemChooser = forced;
            return this;
        }

        public FileShare build() {
            return new FileShare(this);
        }
    }
}
