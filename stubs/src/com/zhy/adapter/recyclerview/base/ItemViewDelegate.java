/*
 * Stand-in for com.zhy:base-rvadapter's ItemViewDelegate (see MultiItemTypeAdapter.java).
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
