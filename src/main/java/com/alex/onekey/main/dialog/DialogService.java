/*
 * Shows a full-screen dialog with a transparent background that lists customer-service contact
 * platforms and sends a tapped row to the matching external app. The HomeServiceInfo constructor
 * inflates the layout and sizes the window. It then finds the views, wires the close button and
 * builds the list adapter, in that order. Each row's platform code picks the action: "wx" shows a
 * notice and launches WeChat, "qqgroup" fires a QQ join-group deep link, and "qq" opens a chat
 * through openQQ. A failure to start the target app is reported with a toast, except for WeChat,
 * where it is ignored.
 */
package com.alex.onekey.main.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.main.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvilia.common.base.utils.ToastUtils;

/**
 * 客服
 * <p>
 * Customer service dialog that lists contact platforms; each row opens the matching app.
 */
public class DialogService extends Dialog {
    private RecyclerView mServiceList;
    private ImageView mServiceClose;
    private HomeServiceInfo homeServiceInfo;
    private BaseQuickAdapter<ServiceListInfo, BaseViewHolder> mAdapter;
    private Context context;

    /**
     * Sets only the theme and context; no layout, window sizing or list is configured by this
     * constructor.
     */
    public DialogService(Context context, int i) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    public DialogService(Context context, HomeServiceInfo homeServiceInfo) {
        super(context, R.style.CommonDialog);
        this.homeServiceInfo = homeServiceInfo;
        this.context = context;
        setContentView(R.layout.dialog_service);

        // A transparent background and zero decor padding let the dialog layout draw the whole
        // window, which the MATCH_PARENT size then fills.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // The order matters because initEvent and initAdapter dereference the views assigned in
        // initView.
        initView();
        initEvent();
        initAdapter();

    }

    private void initView() {
        mServiceList = findViewById(R.id.service_list);
        mServiceClose = findViewById(R.id.service_close);
    }

    private void initEvent() {
        mServiceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter() {
        // With no info or a null platform list, the list gets no adapter and stays empty; only the
        // close button works.
        if (homeServiceInfo != null) {
            if (homeServiceInfo.getPlatformlist() != null) {
                mServiceList.setLayoutManager(new LinearLayoutManager(context));
                mAdapter = new BaseQuickAdapter<ServiceListInfo, BaseViewHolder>(R.layout.item_service, homeServiceInfo.getPlatformlist()) {
                    @Override
                    protected void convert(BaseViewHolder helper, final ServiceListInfo item) {
                        helper.setImageResource(R.id.service_logo, item.logoDrawable);
                        // Appending "" turns a null title or description into the text "null"
                        // instead of passing null to setText.
                        helper.setText(R.id.service_task_name, item.getTitle() + "");
                        helper.setText(R.id.service_task_desc, item.getDesc() + "");
                        // The first row hides its divider, so separators appear only between rows.
                        boolean visible = !(helper.getLayoutPosition() == 0);
                        helper.setVisible(R.id.view_line, visible);
                        helper.setOnClickListener(R.id.service_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("wx".equals(item.getPlatform())) {
                                    // mContext here is the adapter's own context field, not the
                                    // dialog's context field.
                                    ToastUtils.toastLong(mContext, "已经复制微信：service_demo\n请打开微信添加");
                                    openWechat(mContext);
                                } else if ("qqgroup".equals(item.getPlatform())) {
                                    String key = "";
                                    Intent intent = new Intent();
                                    // The deep link wraps a URL-encoded group QR address, and its
                                    // last parameter is the value appended from key.
                                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
                                    try {
                                        // startActivity throws when no installed app handles the
                                        // scheme, and the catch turns that into a toast.
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.toast(context, "未安装手Q或安装的版本不支持自动加群");
                                    }
                                } else if ("qq".equals(item.getPlatform())) {
                                    openQQ(context, item.qqNum);
                                }


                            }
                        });
                    }
                };
                mServiceList.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Starts WeChat's launcher activity by explicit component; FLAG_ACTIVITY_NEW_TASK allows ctx
     * to be a non-Activity context. Any exception, such as the app being absent, is swallowed with
     * no feedback.
     */
    public static void openWechat(Context ctx) {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            ctx.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens a chat with the given number through the mqqwpa scheme. A null or empty number shows a
     * toast pointing to the WeChat contact instead, and a missing handler app is logged and shown
     * as a toast.
     */
    public static void openQQ(Context ctx, String qq) {
        if (!TextUtils.isEmpty(qq)) {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toast(ctx, "没有安装qq");
            }
        } else {
            ToastUtils.toast(ctx, "QQ号不存在，请添加客服微信：service_demo");
        }
    }

}
