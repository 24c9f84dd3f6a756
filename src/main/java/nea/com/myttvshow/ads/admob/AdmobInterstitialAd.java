/*
 * Loads one AdMob interstitial when constructed and shows it as soon as loading finishes. The
 * instance acts as the listener for its own ad. A load failure is only logged, with no retry.
 * FacebookInterstitialAdHelper creates one of these as its fallback when its own ad fails.
 */
package nea.com.myttvshow.ads.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import nea.com.myttvshow.utils.StorageUtils;

public class AdmobInterstitialAd extends AdListener {


    private InterstitialAd interstitialAd = null;


    public AdmobInterstitialAd(Activity context) {

        // MobileAds is initialized on every construction, before the interstitial is created.
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        interstitialAd = new InterstitialAd(context);
        // StorageUtils.isDebuggable() picks the unit id: one fixed id for debuggable builds and a
        // different one otherwise.
        interstitialAd.setAdUnitId(StorageUtils.isDebuggable() ?
                "ca-app-pub-3940256099942544/1033173712" :
                "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(this);

    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Failures only write the error code to the debug log, so no ad is shown and nothing tries
        // again.
        logErrorCode(errorCode);
    }

    public void logErrorCode(int code) {
        Log.d("Interstitial", "Error code is " + code);
    }

    /**
     * Shows the ad straight from the load callback. The isLoaded check guards the show call.
     */
    @Override
    public void onAdLoaded() {
        // Shows the ad once it is ready.

        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClicked() {
    }
}
