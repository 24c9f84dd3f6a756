/*
 * Stand-in for Facebook Audience Network (no ad service is rebuilt): AdError, a code and a
 * message; NO_FILL is what every load here ends in.
 */
package com.facebook.ads;

public class AdError {

    private static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int mErrorCode;
    private final String mErrorMessage;

    private AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
