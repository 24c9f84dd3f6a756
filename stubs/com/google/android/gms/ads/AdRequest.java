/*
 * Stand-in for Google Mobile Ads (not served; no ad service is rebuilt): AdRequest and its
 * Builder, an empty request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load that found no ad reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
