/*
 * Stand-in for Banner's tap listener (see Banner.java).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
