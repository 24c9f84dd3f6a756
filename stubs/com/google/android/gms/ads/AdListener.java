/*
 * Stand-in for Google Mobile Ads (not served; no ad service is rebuilt): AdListener, the ad's
 * callbacks, all empty; subclasses override what they need.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}
