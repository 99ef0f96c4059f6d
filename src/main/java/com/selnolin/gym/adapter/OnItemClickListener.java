/*
 * Callback pair for item taps and long presses, each receiving parent, view, item and position.
 */
package com.selnolin.gym.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
}
