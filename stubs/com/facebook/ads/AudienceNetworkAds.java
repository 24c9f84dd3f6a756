/*
 * Stand-in for Facebook Audience Network (served, but its SDK loads its code from a .dex asset at
 * run time and never calls back on this host; no ad service is rebuilt): initialize does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
