package com.calvilia.filechooser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks a file through the system: FileChooser.get().with(activity).listener(cb).gallery().open()
 * starts the gallery; the activity passes its onActivityResult to
 * FileChooser.get().onActivityResult(...), which hands the picked image's uri to the listener,
 * and calls release(activity) when it is destroyed.
 */
public class FileChooser {

    /** Request code of the pick; results with other codes are not the chooser's. */
    public static final int REQUEST_CODE_GALLERY = 0x3f01;

    public interface OnFileChooseCallBack {
        /**
         * uri: the picked file; bitmap: the image when the result carries one (else null);
         * errorMsg: set, with the others null, when nothing could be picked.
         */
        void onCallBack(Uri uri, Bitmap bitmap, String errorMsg);
    }

    /**
     * Volatile so that the double-checked locking in get() never exposes a partly built instance.
     */
    private static volatile FileChooser sInstance;

    /**
     * The singleton holds this activity until release(activity) is called with the same one.
     */
    private Activity mActivity;
    private OnFileChooseCallBack mCallBack;
    private boolean mGallery;

    private FileChooser() {
    }

    public static FileChooser get() {
        if (sInstance == null) {
            synchronized (FileChooser.class) {
                if (sInstance == null) {
                    sInstance = new FileChooser();
                }
            }
        }
        return sInstance;
    }

    public FileChooser with(Activity activity) {
        mActivity = activity;
        return this;
    }

    public FileChooser listener(OnFileChooseCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * Choose an image from the gallery.
     */
    public FileChooser gallery() {
        mGallery = true;
        return this;
    }

    public void open() {
        // Without with() and gallery() nothing is started and the listener is not called.
        if (mActivity == null || !mGallery) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            mActivity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the pick, the listener gets the error right away, before open()
            // returns.
            deliver(null, null, "没有可用的相册应用");
        }
    }

    /**
     * Nothing is delivered for a cancelled pick or for another request code.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match; anything else is ignored silently.
        if (requestCode != REQUEST_CODE_GALLERY || resultCode != Activity.RESULT_OK) {
            return;
        }
        // Data may be null even with RESULT_OK, and that is reported as an error.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            deliver(null, null, "未获取到文件");
            return;
        }
        // Only some pickers put a bitmap under "data", so the bitmap is often null.
        Bitmap bitmap = data.getParcelableExtra("data");
        deliver(uri, bitmap, null);
    }

    /**
     * Forgets the activity and its listener once that activity is going away.
     */
    public void release(Activity activity) {
        // Only the activity that was registered clears the state. A call from any other activity
        // changes nothing.
        if (mActivity == activity) {
            mActivity = null;
            mCallBack = null;
            // mGallery is reset only here, so after release the next open needs gallery() again.
            mGallery = false;
        }
    }

    private void deliver(Uri uri, Bitmap bitmap, String errorMsg) {
        if (mCallBack != null) {
            mCallBack.onCallBack(uri, bitmap, errorMsg);
        }
    }
}
