/*
 * Binds coupon entries to list rows. Tapping a row's button copies that coupon's cut message to
 * the clipboard and, only if the copy succeeded, opens the app named by TAO_BAO. If that app is
 * not installed, a toast asks the user to install it instead.
 */
package com.alex.onekey.main.random;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alex.onekey.main.R;
import com.minolor.onekey.babybase.bmob.TBInfo;
import com.calvilia.common.base.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RandomTicketAdapter extends CommonAdapter<TBInfo> {

    private static final String TAO_BAO = "com.taobao.taobao";

    public RandomTicketAdapter(Context context, int layoutId, List<TBInfo> datas) {
        super(context, layoutId, datas);
    }


    public boolean copyText(String content) {
        try {
            ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setText("" + content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isAppInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is what produces false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public void startTaobaoApp() {
        boolean appInstalled = isAppInstalled(mContext, TAO_BAO);
        if (appInstalled) {
            //第一个参数是包名，第二个是入口
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The activity is started by an explicit package and class name.
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
            // Activity.
            intent.setClassName(TAO_BAO, "com.taobao.tao.welcome.Welcome");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            ToastUtils.toast(mContext, "请先安装淘宝客户端");
        }
    }


    @Override
    protected void convert(ViewHolder holder, TBInfo info, final int position) {
        holder.setText(R.id.tv_title, info.getTitle());
        holder.setText(R.id.tv_info, info.getDesc());
        holder.getView(R.id.tv_get_money).setOnClickListener(v -> {
            // The app is launched only after the copy succeeds, so the copied message is already
            // on the clipboard when the app opens.
            boolean isSuccess = copyText(info.getCutMsg());
            if (isSuccess) {
                startTaobaoApp();
            }
        });
    }


}
