/*
 * Stand-in for youth Banner 1.4 (not served): listener.OnBannerListener, told which page was
 * tapped (0-based, the index into the list given to setImages).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
