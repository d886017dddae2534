/*
 * Shows a story's pictures as a horizontal, card-style carousel over a blurred background, and
 * offers to make a tapped picture the device wallpaper. The "bean" extra from the intent supplies
 * the detail URL. The presenter loads that URL and hands the results back through showPic, which
 * replaces the adapter's data. Tapping a card opens a confirmation dialog. On confirm, the app
 * asks for storage write permission and then either sets the wallpaper or shows a toast.
 */
package com.alex.onekey.baby.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;

import com.alex.onekey.R;
import com.alex.onekey.app.App;
import com.alex.onekey.baby.adapter.PicCardAdapter;
import com.alex.onekey.baby.bean.PicBean;
import com.alex.onekey.baby.bean.PicDetailBean;
import com.alex.onekey.baby.contract.PicDetailContract;
import com.alex.onekey.baby.presenter.PicDetailPresenter;
import com.alex.onekey.base.BaseActivity;
import com.alex.onekey.model.db.RealmHelper;
import com.alex.onekey.util.BlurBitmapUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.view.jameson.library.CardScaleHelper;

import jameson.io.library.util.ToastUtils;

import java.util.List;

public class PicShowActivity extends BaseActivity<PicDetailPresenter> implements PicDetailContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.blurView)
    ImageView mBlurView;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    /**
     * Created with mList, which is still empty at that point; the cards only fill in once showPic
     * passes data to setDatas.
     */
    private PicCardAdapter adapter;
    private List<PicDetailBean> mList;
    /**
     * Drives the scale effect on the cards while the carousel scrolls.
     */
    private CardScaleHelper mCardScaleHelper = null;
    String url, id;
    boolean isLiked;
    RxPermissions rxPermissions;
    MenuItem menuItem;
    RealmHelper mRealmHelper;

    @Override
    protected void setBeforeContent() {
        super.setBeforeContent();
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mToolbar,"宝宝图片");
        PicBean bean = (PicBean) getIntent().getSerializableExtra("bean");
        // The PicBean extra must be present, since its infoUrl is read right away. The loaded list
        // comes back asynchronously through showPic.
        mPresenter.loadData(bean.infoUrl);
        //配置好RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PicCardAdapter(mList, this);
        mRecyclerView.setAdapter(adapter);

        //让RecyclerView滚动的时候，卡片动起来。
        mCardScaleHelper = new CardScaleHelper();
        // Starts the scaling focus on the first card.
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);

        //加载左右滑动时候的背景。
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pic4);
        BlurBitmapUtils.blur(mBlurView, bitmap);
        mRealmHelper = App.getAppComponent().realmHelper();
        // The listener receives the card position, its bean and its already decoded bitmap, but
        // only the bitmap matters for the wallpaper.
        adapter.setOnItemListener((pos, detailBean, detailBitmap) -> showCustomDialog(detailBean, detailBitmap));
    }

    private void setLikeState(boolean flag) {
        if (flag) {
            menuItem.setIcon(R.mipmap.ic_toolbar_like_p);
            isLiked = true;
        } else {
            menuItem.setIcon(R.mipmap.ic_toolbar_like_n);
            isLiked = false;
        }
    }

    /**
     * The negative button has no listener, so Cancel just dismisses the dialog. The wallpaper
     * change happens only after the user confirms and the permission is granted.
     */
    private void showCustomDialog(PicDetailBean bean, Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("亲爱的，要设置为壁纸么~~");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", (dialog, i) -> {
            // 写入权限
            // 1.请求权限
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(PicShowActivity.this);
            }
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        // 2.granted: true支持；false不支持；
                        if (granted) {
                            WallpaperManager wpm = WallpaperManager.getInstance(mContext);
                            // Replaces the system wallpaper with the exact bitmap the card was
                            // showing.
                            wpm.setBitmap(bitmap);
                        } else {
                            ToastUtils.show(mContext, "获取写入权限失败");
                        }

                    });
        });
        builder.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pic_show;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showPic(List<PicDetailBean> data) {
        // Passes the presenter's result straight to the adapter, replacing whatever cards were
        // shown before.
        adapter.setDatas(data);
    }
}
