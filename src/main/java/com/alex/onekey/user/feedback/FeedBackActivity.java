/*
 * Collects written feedback, a contact value and up to three gallery images, then saves the text
 * and contact as a BabyFeedback record through Bmob. initView looks up the views and attaches text
 * watchers that keep the commit button's enabled state and alpha in step with the two fields.
 * initAdapter seeds the image list with a camera item. Tapping that item requests storage read
 * permission and then opens the gallery through FileChooser. Both the permission result and the
 * gallery result come back through onActivityResult, which routes them by request code before the
 * picked path is checked and added to the shared list.
 */
package com.alex.onekey.user.feedback;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.alex.onekey.user.R;
import com.alex.onekey.user.feedback.adapter.FeedbackImageAdapter;
import com.alex.onekey.user.feedback.bean.FeedbackImageBean;
import com.minolor.onekey.babybase.bmob.BabyFeedback;
import com.minolor.onekey.babybase.talkingdata.TalkingDataUtils;
import com.minolor.onekey.babybase.utils.BabySpUtils;
import com.calvilia.common.base.base.BaseActivity;
import com.calvilia.common.base.utils.ClickHelper;
import com.calvilia.common.base.utils.EditTextUtils;
import com.calvilia.common.base.utils.StatusBarUtils;
import com.calvilia.common.base.utils.ToastUtils;
import com.calvilia.filechooser.FileChooser;
import com.calvilia.filechooser.FileUriUtils;
import com.calvilia.permissions.utils.PermissionHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 意见反馈
 * @name FeedBackActivity
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvFunc;

    private EditText mFeedBackContent;
    private TextView mContentSize;
    private RecyclerView mFeedBackRecycler;
    private EditText mFeedBackPhone;
    private TextView mFeedBackCommit;

    /**
     * Holds the picked images followed by a trailing camera item that opens the gallery. The
     * camera item is dropped once three images are held, so the list has at most three entries.
     */
    private List<FeedbackImageBean> mImageList = new ArrayList<>();
    private FeedbackImageAdapter mImageAdapter;

    /**
     * Request code handed to PermissionHelper; onActivityResult uses it to tell permission results
     * apart from file-chooser results.
     */
    private static final int PERMISSION_REQUEST_CODE = 2019;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_feedback;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // Light status-bar mode on a white bar, set in beforeOnCreate so it is in place before the
        // layout is shown.
        StatusBarUtils.setStatusLightMode(this);
        StatusBarUtils.changeStatusBarColor(this, R.color.colorWhite);
    }

    @Override
    protected void onCreate() {
        // initView must run first, because initAdapter uses the RecyclerView that initView looks
        // up.
        initView();
        initAdapter();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvFunc = findViewById(R.id.tv_func);

        mFeedBackContent = findViewById(R.id.feed_back_content);
        mContentSize = findViewById(R.id.content_size);
        mFeedBackRecycler = findViewById(R.id.feed_back_recycler);
        mFeedBackPhone = findViewById(R.id.feed_back_phone);
        mFeedBackCommit = findViewById(R.id.feed_back_commit);

        mTvTitle.setText(getString(R.string.question_feedback));
        mTvFunc.setVisibility(View.GONE);

        mIvBack.setOnClickListener(this);
        ClickHelper.clicks(mFeedBackCommit).call(this);
        // Commit stays disabled until the content holds non-blank text and the contact is filled;
        // the content watcher checks both fields, the contact watcher the content, and the click
        // refuses a blank contact.
        mFeedBackCommit.setEnabled(false);

        // The 200 cap keeps the counter below four digits, so MessageFormat's digit grouping never
        // puts a separator into it.
        EditTextUtils.setMaxLength(mFeedBackContent, 200);
        // The contact is capped at 11 characters; the commit click checks only that it is not
        // blank.
        EditTextUtils.setMaxLength(mFeedBackPhone, 11);

        mFeedBackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over the cap; for example, 37 typed
                // characters give "37/200".
                Editable editable = mFeedBackContent.getText();
                if (editable != null) {
                    int length = editable.length();
                    mContentSize.setText(MessageFormat.format("{0}/{1}", length, 200));
                }
                // Both the contact and the trimmed content must be non-empty. Content made only of
                // spaces keeps commit disabled and dimmed to 0.6 alpha.
                if (mFeedBackPhone.getText() != null &&
                        !TextUtils.isEmpty(mFeedBackPhone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(s.toString().trim())) {
                    mFeedBackCommit.setEnabled(true);
                    mFeedBackCommit.setAlpha(1.0f);
                } else {
                    mFeedBackCommit.setAlpha(0.6f);
                    mFeedBackCommit.setEnabled(false);
                }
            }
        });

        mFeedBackPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With content such as "hi" present, every edit here, even one that empties the
                // contact, leaves commit enabled at full alpha.
                if (mFeedBackContent.getText() != null && !TextUtils.isEmpty(mFeedBackContent.getText().toString().trim())) {
                    mFeedBackCommit.setEnabled(true);
                    mFeedBackCommit.setAlpha(1.0f);
                } else {
                    mFeedBackCommit.setAlpha(0.6f);
                    mFeedBackCommit.setEnabled(false);
                }
            }
        });
    }

    private void initAdapter() {
        // The row first holds only the camera item.
        mImageList.add(new FeedbackImageBean(true, null, null));
        mImageAdapter = new FeedbackImageAdapter(mActivity, R.layout.item_feedback_image, mImageList);
        mFeedBackRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mFeedBackRecycler.setAdapter(mImageAdapter);
        // Only the camera item reacts to taps; taps on picked images do nothing here.
        mImageAdapter.setOnActionListener(new FeedbackImageAdapter.OnActionListener() {
            @Override
            public void onItemClick(boolean isCameraItem, FeedbackImageBean item, int position) {
                if (isCameraItem) {
                    openCameraAndGallery();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // After the removal, a camera item is added back at the end when fewer than three
                // entries remain and the last one is not already the camera item. Deleting b from
                // [a, b, c] gives [a, c] and then [a, c, camera], while removing a from [a, b,
                // camera] leaves [b, camera].
                mImageList.remove(position);
                if (mImageList.size() < 3) {
                    if (!mImageList.get(mImageList.size() - 1).isCamera()) {
                        mImageList.add(new FeedbackImageBean(true, null, null));
                    }
                }
                // The whole list is refreshed, because every position after the removed one
                // shifts.
                mImageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 打开相册选择图片
     */
    private void openCameraAndGallery() {
        // The gallery opens only after READ_EXTERNAL_STORAGE is granted; on denial or
        // never-ask-again nothing happens.
        PermissionHelper.requestPermissions(FeedBackActivity.this, PERMISSION_REQUEST_CODE, new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                FileChooser.get().with(FeedBackActivity.this)
                        .listener(new FileChooser.OnFileChooseCallBack() {
                            @Override
                            public void onCallBack(Uri uri, Bitmap bitmap, String errorMsg) {
                                // A URI that resolves to no file path is dropped without any
                                // message.
                                String filePath = FileUriUtils.getFileRealPath(mActivity, uri);
                                if (filePath != null) {
                                    // Only paths ending in .jpg, .png or .jpeg are accepted.
                                    // endsWith is case-sensitive, so a name ending in .JPG gets
                                    // the unsupported-format toast.
                                    if (filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".jpeg")) {
                                        FeedbackImageBean imageBean = new FeedbackImageBean(false, filePath, null);
                                        // Duplicates are found through the bean's equals, so
                                        // whether the same path counts as the same image depends
                                        // on FeedbackImageBean.
                                        if (mImageList.contains(imageBean)) {
                                            ToastUtils.toast(getApplicationContext(), "该图片已选择");
                                        } else {
                                            // Inserts before the trailing camera item. Adding c to
                                            // [a, b, camera] gives four entries, and removing
                                            // index 3 then drops the camera item, leaving [a, b,
                                            // c].
                                            mImageList.add(mImageList.size() - 1, imageBean);
                                            if (mImageList.size() == 4) {
                                                mImageList.remove(3);
                                            }
                                            mImageAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.toast(getApplicationContext(), "暂不支持此格式文件");
                                    }
                                }
                            }
                        }).gallery().open();
            }

            @Override
            public void onNeverAskAgain(String... permission) {
            }

            @Override
            public void onDenied(String... permission) {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.feed_back_commit) {
            String contactMode = mFeedBackPhone.getText().toString();
            // A value made only of spaces is refused as no contact.
            if (TextUtils.isEmpty(contactMode.trim())) {
                ToastUtils.toast(getApplicationContext(), "亲，请输入有效的联系方式");
                return;
            }
            BabyFeedback feedback = new BabyFeedback();
            // The feedback is tied to the user info stored by BabySpUtils.
            feedback.setBabyUser(BabySpUtils.getInstance(mActivity).getUserInfo());
            feedback.setContent(mFeedBackContent.getText().toString());
            feedback.setMobile(contactMode);
            // The save runs asynchronously; the success toast and finish wait for its callback.
            feedback.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    if (e == null) {
                        // The analytics event records the content as it reads when the callback
                        // runs, not when commit was tapped.
                        TalkingDataUtils.event(mActivity, "问题反馈提交", mFeedBackContent.getText().toString());
                        ToastUtils.toast(getApplicationContext(), "提交成功");
                        // Skips finish if the activity is already finishing, for instance when the
                        // user left while the save was pending.
                        if (!isFinishing())
                            finish();
                    } else {
                        ToastUtils.toast(getApplicationContext(), "亲，网络好像有点问题呢！");
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying the permission request code go to PermissionHelper. Every other result,
        // including the gallery pick, goes to FileChooser so that its callback can fire.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            PermissionHelper.onActivityResult(requestCode, resultCode, data);
        } else {
            FileChooser.get().onActivityResult(FeedBackActivity.this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with FileChooser.get().with(this) in openCameraAndGallery and ends that
        // registration when the activity is destroyed.
        FileChooser.get().release(FeedBackActivity.this);
    }
}
