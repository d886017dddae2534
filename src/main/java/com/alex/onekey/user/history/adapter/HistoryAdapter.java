/*
 * Binds stored browsing-history rows into a RecyclerView list, showing each row's title,
 * description, play icon and image. A row whose description is still null has its saved JSON
 * turned back into the class named by the row (BabyStory, BestStory or TopBabyStory). The
 * description is then read from that object, written into the bean and saved through the DAO, so
 * later binds of that row skip the decoding. The play icon shows only for BabyStory entries that
 * have a non-empty audio URL. It is decided either during that first decode or, once the
 * description is cached, by decoding the JSON as a BabyStory again.
 */
package com.alex.onekey.user.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bmob.v3.BmobObject;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.bmob.TopBabyStory;
import com.minolor.onekey.babybase.cache.HistoryBean;
import com.google.gson.Gson;
import com.calvilia.common.base.utils.GlideUtils;
import com.calvilia.common.log.XLog;
import com.calvilia.xsql.XSql;
import com.calvilia.xsql.dao.IBaseDao;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HistoryAdapter extends CommonAdapter<HistoryBean> {

    /**
     * DAO for the HistoryBean table; convert uses it to save a description once it has been pulled
     * out of the JSON.
     */
    private IBaseDao<HistoryBean> mBaseDao;

    public HistoryAdapter(Context context, int layoutId,
                          List<HistoryBean> datas) {
        super(context, layoutId, datas);
        mBaseDao = XSql.getDBManager(context).getBaseDao(HistoryBean.class);
    }

    @Override
    protected void convert(ViewHolder holder, HistoryBean historyBean, int position) {
        holder.setText(R.id.item_title, historyBean.getTitle());
        String desc = historyBean.getDesc();
        // ViewHolders are recycled, so the icon is hidden first; otherwise a row could keep the
        // icon set while binding an earlier row.
        holder.setVisible(R.id.item_play, false);
        if (desc == null) {
            Class<?> cls = null;
            try {
                // getDataClass must hold a fully qualified class name; an unknown name throws and
                // is caught below, leaving desc null.
                cls = mContext.getClassLoader().loadClass(historyBean.getDataClass());
                BmobObject entity = (BmobObject) new Gson().fromJson(historyBean.getData(), cls); //生成对应类的对象
                boolean updateInfo = false;
                if (entity instanceof BabyStory){
                    desc = ((BabyStory) entity).getDesc();
                    holder.setVisible(R.id.item_play, !TextUtils.isEmpty(((BabyStory) entity).getAudioUrl()));
                    updateInfo =  true;
                } else  if (entity instanceof BestStory){
                    desc = ((BestStory) entity).getDesc();
                    updateInfo =  true;
                } else if (entity instanceof TopBabyStory){
                    desc = ((TopBabyStory) entity).getDesc();
                    updateInfo =  true;
                }
                // Only the three known story types save a description; for any other class desc
                // stays null, nothing is saved, and the decoding runs again on every bind.
                if (updateInfo) {
                    historyBean.setDesc(desc);
                    mBaseDao.update(historyBean);
                }
            } catch (Exception e) {
                // Any failure here (unknown class, bad JSON, a class that is not a BmobObject, DAO
                // error) is only printed, and the row is drawn with a null description.
                e.printStackTrace();
            }
        } else if (BabyStory.class.getName().equals(historyBean.getDataClass())) {
            // 描述已缓存时仍按音频地址显示播放图标
            BabyStory story = new Gson().fromJson(historyBean.getData(), BabyStory.class);
            holder.setVisible(R.id.item_play, !TextUtils.isEmpty(story.getAudioUrl()));
        }
        XLog.d("bean.getImageUrl()" + historyBean.getImageUrl());
        holder.setText(R.id.item_desc, desc);
        GlideUtils.with(mContext).load(historyBean.getImageUrl())
                .placeholder(R.drawable.icon_placeholder_square)
                .error(R.drawable.icon_placeholder_square).dontAnimate()
                .into((ImageView) holder.getView(R.id.item_iv));
    }

}
