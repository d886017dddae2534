/*
 * Binds each favourite record to a list row that shows a title, a description and a picture. A
 * record holding a BabyStory is shown from that story, and BabyStoryUtils turns its image into a
 * small-picture URL. Otherwise a record holding a BestStory is shown with its image URL used as
 * is. Glide loads the picture without the fade animation, using the same square placeholder while
 * loading and on error.
 */
package com.alex.onekey.user.collection.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alex.onekey.user.R;
import com.minolor.onekey.babybase.bmob.BabyCollection;
import com.minolor.onekey.babybase.bmob.BabyStory;
import com.minolor.onekey.babybase.bmob.BestStory;
import com.minolor.onekey.babybase.utils.BabyStoryUtils;
import com.calvilia.common.base.utils.GlideUtils;
import com.calvilia.common.log.XLog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/*
 * @function 收藏
 * @name CollectionAdapter
 */
public class CollectionAdapter extends CommonAdapter<BabyCollection> {

    public CollectionAdapter(Context context, int layoutId, List<BabyCollection> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BabyCollection babyCollection, int position) {
        // When the record holds neither story, all three values stay empty strings, so the row
        // shows blank text and Glide is handed an empty URL.
        String title = "";
        String desc = "";
        String picUrl = "";
        // BabyStory wins when both are set; BestStory is read only when no BabyStory is attached.
        if (babyCollection.getBabyStory() != null) {
            BabyStory babyStory = babyCollection.getBabyStory();
            XLog.d("BabyCollection story==:" + babyStory);
            if (babyStory != null) {
                title = babyStory.getTitle();
                desc = babyStory.getDesc();
                picUrl = BabyStoryUtils.getStoryLittleUrl(babyStory.getImage());
            }
        } else if (babyCollection.getBestStory() != null) {
            BestStory bestStory = babyCollection.getBestStory();
            if (bestStory != null) {
                title = bestStory.getTitle();
                desc = bestStory.getDesc();
                picUrl = bestStory.getImage();
            }
        }
        holder.setText(R.id.item_title, title);
        holder.setText(R.id.item_desc, desc);
        GlideUtils.with(mContext)
                .load(picUrl)
                .placeholder(R.drawable.icon_placeholder_square)
                .error(R.drawable.icon_placeholder_square)
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.item_iv));
    }

}
