// Stand-in for base-rvadapter (com.zhy.adapter.recyclerview.base.ItemViewDelegate), not served:
// one row type of a MultiItemTypeAdapter, with its layout, the items it takes and its binding.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
