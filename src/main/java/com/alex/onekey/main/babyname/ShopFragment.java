/*
 * Lists goods in a two-column staggered grid, filled by a Bmob query for Goods records. The
 * adapter displays mGoodsList directly, and the query callback replaces that list's contents and
 * then notifies the adapter. Each cell shows only the fields that are non-empty, and tapping a
 * cell opens the item's link through TaoBaoUtils.
 */
package com.alex.onekey.main.babyname;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alex.onekey.main.R;
import com.alex.onekey.main.utils.TaoBaoUtils;
import com.minolor.onekey.babybase.bmob.Goods;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvilia.common.base.base.BaseFragment;
import com.calvilia.common.base.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * The adapter was built around this exact list instance, so it must be changed in place and
     * never reassigned.
     */
    private List<Goods> mGoodsList = new ArrayList<>();
    /**
     * The adapter is created as a field initializer, before any view exists, so it is ready when
     * initView attaches it to the RecyclerView.
     */
    private BaseQuickAdapter<Goods, BaseViewHolder> mAdapter
            = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_shop_goods_layout, mGoodsList) {
        @Override
        protected void convert(BaseViewHolder holder, Goods item) {
            // 如果商品标题为空， 则隐藏
            if (!TextUtils.isEmpty(item.getGoodsName())) {
                holder.setText(R.id.tv_title, item.getGoodsName());
                holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_title).setVisibility(View.GONE);
            }

            // Price, sales and coupon follow the same show-or-hide rule as the title. For example,
            // price "9.9" becomes "￥9.9" and sales "120" becomes "已售120件". Null or empty hides the
            // view, which also clears a recycled holder that showed a value before.
            if (!TextUtils.isEmpty(item.getGoodsPrice())) {
                holder.setText(R.id.tv_price, "￥" + item.getGoodsPrice());
                holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_price).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getGoodsSales())) {
                holder.setText(R.id.tv_sales, "已售" + item.getGoodsSales() + "件");
                holder.getView(R.id.tv_sales).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_sales).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getCouponPrice())) {
                holder.setText(R.id.tv_lijian, "领券立减" + item.getCouponPrice() + "元");
                holder.getView(R.id.tv_lijian).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_lijian).setVisibility(View.GONE);
            }

            // The same placeholder drawable shows while the image loads and stays in place if the
            // load fails.
            GlideUtils.with(mActivity)
                    .load(item.getGoodsImage())
                    .placeholder(R.drawable.icon_placeholder_square)
                    .centerCrop()
                    .error(R.drawable.icon_placeholder_square)
                    .into((ImageView) holder.getView(R.id.iv_image));

            holder.getView(R.id.ll_root).setOnClickListener(v -> {
                // 跳转到商品详情页
                TaoBaoUtils.startTaoBaoGoodsDetailPage(mActivity, item.getGoodsUrl());
            });

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_shop;
    }

    @Override
    protected void beforeOnCreateView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreateView(View rootView) {
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        // Two columns where items flow vertically and each cell keeps its own height.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        initData();
    }

    // 查询数据
    private void initData() {
        // The query has no filters, so it asks for Goods records in general.
        BmobQuery<Goods> query = new BmobQuery<Goods>();
        query.findObjects(new FindListener<Goods>() {
            @Override
            public void done(List<Goods> list, BmobException e) {
                // On an error or an empty result, the current list is left untouched, so items
                // already shown stay visible.
                if (e == null) {
                    if (list != null && !list.isEmpty()) {
                        mGoodsList.clear();
                        mGoodsList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }
}
