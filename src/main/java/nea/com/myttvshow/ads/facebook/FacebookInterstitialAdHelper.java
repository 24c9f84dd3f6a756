/*
 * Loads an Audience Network interstitial for the given activity when constructed, and shows it as
 * soon as onAdLoaded fires. On any error it creates an AdmobInterstitialAd with the same activity,
 * and that object loads and shows its own ad. The other callbacks only log. NeaApplication
 * initializes AudienceNetworkAds in onCreate.
 */
package nea.com.myttvshow.ads.facebook;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import nea.com.myttvshow.ads.admob.AdmobInterstitialAd;

/**
 * 使用流程：
 * 1.将Activity实例传给该帮助类
 * 2.系统回调加载 广告成功，失败函数。广告成功后调用show函数即可展现广告
 */

public class FacebookInterstitialAdHelper implements InterstitialAdListener {


    /**
     * Kept so the AdMob fallback in onError can be built with the same activity.
     */
    private Activity activity = null;
    private InterstitialAd interstitialAd = null;


    public FacebookInterstitialAdHelper(Activity context) {

        activity = context;
        interstitialAd = new InterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
        // The listener is set before loadAd, so this helper's callbacks are in place when loading
        // starts.
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e("FacebookInterstitialAd", "Interstitial ad displayed.");

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e("FacebookInterstitialAd", "Interstitial ad dismissed.");

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e("FacebookInterstitialAd", "Interstitial ad failed to load: " + adError.getErrorMessage() + ", " + adError.getErrorCode());

        // The fallback is not stored here. Its constructor starts loading, and its own onAdLoaded
        // shows the ad.
        new AdmobInterstitialAd(activity);
    }

    /**
     * The ad is shown the moment it loads, not held for a later trigger.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("FacebookInterstitialAd", "Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("FacebookInterstitialAd", "Interstitial ad clicked!");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("FacebookInterstitialAd", "Interstitial ad impression logged!");
    }

}
