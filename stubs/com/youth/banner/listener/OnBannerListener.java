/*
 * Stand-in for youth Banner 1.4's click listener (com.youth.banner), which no registry serves.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** The page at this position of the images list was clicked. */
    void OnBannerClick(int position);
}
