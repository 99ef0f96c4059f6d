/*
 * Stand-in for AlertView's click listener (see AlertView.java).
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
