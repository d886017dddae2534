/*
 * Binds each FeedbackImageBean to a row: a camera bean shows a fixed camera icon with the delete
 * button hidden, and any other bean loads its image path through GlideUtils and shows the delete
 * button. Taps are forwarded to the OnActionListener given to setOnActionListener, and taps made
 * while none is set are ignored. Each callback carries the bean and the position captured when the
 * row was bound.
 */
package com.alex.onekey.user.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alex.onekey.user.R;
import com.alex.onekey.user.feedback.bean.FeedbackImageBean;
import com.calvilia.common.base.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FeedbackImageAdapter extends CommonAdapter<FeedbackImageBean> {


    /**
     * Callbacks to the host; onItemClick's first argument tells a camera-entry tap apart from a
     * tap on a picked image.
     */
    public interface OnActionListener{
        void onItemClick(boolean isCamera, FeedbackImageBean bean,int pos);
        void onDeleteClick(int pos);
    }

    /**
     * Checked at click time, not at bind time, so a listener set after the rows are bound still
     * receives their taps.
     */
    private OnActionListener mListener;

    public void setOnActionListener(OnActionListener mListener) {
        this.mListener = mListener;
    }

    public FeedbackImageAdapter(Context context, int layoutId, List<FeedbackImageBean> datas) {
        super(context, layoutId, datas);
    }



    @Override
    protected void convert(ViewHolder holder, FeedbackImageBean bean, int position) {
        // Camera rows get no delete handler, so only the image tap is wired for them.
        if(bean.isCamera()){
            holder.setImageResource(R.id.item_feedback_iv,R.drawable.baby_icon_camera);
            // A recycled row may have shown the delete button for an image bean, so it is hidden
            // again here.
            holder.setVisible(R.id.item_feedback_iv_delete,false);
            holder.setOnClickListener(R.id.item_feedback_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onItemClick(true,bean,position);
                    }
                }
            });
        }else{
            String imagePath=bean.getImagePath();
            // If the path cannot be loaded, the square placeholder drawable is shown in its place.
            GlideUtils.with(mContext).load(imagePath).error(R.drawable.icon_placeholder_square).into((ImageView) (holder.getView(R.id.item_feedback_iv)));
            holder.setVisible(R.id.item_feedback_iv_delete,true);
            holder.setOnClickListener(R.id.item_feedback_iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onDeleteClick(position);
                    }
                }
            });
            holder.setOnClickListener(R.id.item_feedback_iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        mListener.onItemClick(false,bean,position);
                    }
                }
            });
        }
    }
}
