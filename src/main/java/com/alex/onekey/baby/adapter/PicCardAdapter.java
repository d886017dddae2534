/*
 * Shows a list of pictures as cards in a RecyclerView, loading each card's image from its bean's
 * url. setDatas() swaps the list and redraws every card. The one listener set with
 * setOnItemListener() receives each click together with the bitmap the card is showing. A null
 * list in either place becomes an empty one, so getItemCount() is then 0.
 */
package com.alex.onekey.baby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.onekey.R;
import com.alex.onekey.baby.bean.PicDetailBean;
import com.alex.onekey.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture cards of the carousel; a click hands over the card's picture as a bitmap.
 */
public class PicCardAdapter extends RecyclerView.Adapter<PicCardAdapter.ViewHolder> {

    public interface OnItemListener {
        void onItemClick(int pos, PicDetailBean bean, Bitmap bitmap);
    }

    private List<PicDetailBean> mDatas;
    private final Context mContext;
    private OnItemListener mListener;

    public PicCardAdapter(List<PicDetailBean> datas, Context context) {
        // The list is kept as given, not copied, so the caller's later changes show once the
        // adapter is notified.
        mDatas = datas == null ? new ArrayList<>() : datas;
        mContext = context;
    }

    public void setOnItemListener(OnItemListener listener) {
        mListener = listener;
    }

    public void setDatas(List<PicDetailBean> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pic_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PicDetailBean bean = mDatas.get(position);
        ImageLoader.load(mContext, bean.url, holder.imageView);
        // The bean is captured at bind time, but the listener and the drawable are read at click
        // time, so a listener set after binding still gets clicks.
        holder.itemView.setOnClickListener(v -> {
            Drawable drawable = holder.imageView.getDrawable();
            // The click is ignored while no listener is set or the drawable is not a
            // BitmapDrawable, for example before the picture has loaded.
            if (mListener != null && drawable instanceof BitmapDrawable) {
                // Looked up at click time; it is RecyclerView.NO_POSITION if the holder is no
                // longer bound.
                mListener.onItemClick(holder.getBindingAdapterPosition(), bean,
                        ((BitmapDrawable) drawable).getBitmap());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_card);
        }
    }
}
