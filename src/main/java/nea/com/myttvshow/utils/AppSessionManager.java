/*
 * Follows activity lifecycle callbacks to decide when an app session starts, and for each new
 * session creates a FacebookInterstitialAdHelper for the current activity. A session starts when
 * the first activity is started, or when a single started activity resumes after a pause that did
 * not come straight from a start. A 30-minute CountDownTimer then blocks further sessions until it
 * finishes. initialize must run with the Application before any callbacks are wanted. The counters
 * and flags are shared by all callbacks.
 */
package nea.com.myttvshow.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;

import nea.com.myttvshow.ads.facebook.FacebookInterstitialAdHelper;

public class AppSessionManager {

    /**
     * Set only inside initialize; later calls keep the first Application.
     */
    static Application application;
    /**
     * volatile so that the double-checked test in initialize sees a fully built instance.
     */
    private static volatile AppSessionManager instance;

    private CountDownTimer sessionTimer;
    boolean resumedBefore = false;
    boolean paused = false;
    boolean justStarted = false;
    /**
     * Activities between onStart and onStop; 0 means none is visible.
     */
    int startedActivityCount = 0;

    /**
     * False while a session timer runs; the timer's onFinish sets it back to true.
     */
    private boolean canStartSession = true;

    private AppSessionManager(Application application) {
        registerActivityCallbacks(application);
    }

    public static void initialize(Application appl) {
        if (instance == null) {
            // The lock is taken only while instance is null, and the inner check stops two threads
            // from both building one.
            synchronized (AppSessionManager.class){
                if (instance == null) {
                    application = appl;
                    instance = new AppSessionManager(application);
                }
            }
        }
    }

    private void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Cleared for a new activity so that its first resume is not treated as a return
                // from pause.
                resumedBefore = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // Going from 0 to 1 started activities means the app has come to the foreground;
                // justStarted stops the resume that follows from trying again.
                if (startedActivityCount == 1) {
                    startSessionTimer(activity);
                    justStarted = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //Resumed after a pause with a single started activity: try to start a session
                if (paused && !justStarted && resumedBefore && startedActivityCount==1) {
                    startSessionTimer(activity);
                }
                paused = false;
                resumedBefore = true;
                justStarted = false;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                paused=true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                if(startedActivityCount == 0){
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    void startSessionTimer(Activity activity) {
        if (canStartSession) {
            canStartSession = false;
            // Created only for what its constructor does; the reference is not kept.
            new FacebookInterstitialAdHelper(activity);

            // 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes, with one tick a second; only
            // onFinish does anything.
            sessionTimer = new CountDownTimer(1000 * 60 * 30, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    canStartSession = true;
                }
            };
            sessionTimer.start();
        }
    }
}
