// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview.holder.HolderCreator), not served: makes
// the ViewHolder that builds and binds one banner page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
