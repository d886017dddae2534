// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview.holder.ViewHolder), not served: the
// layout of a banner page and how one item is bound into it.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
