/*
 * Manages one cached app open ad. The constructor registers the instance for activity callbacks
 * and as a lifecycle observer. The activity callbacks track the activity an ad is shown on. Each
 * onStart tries to show the cached ad, and otherwise starts a load. An ad is usable only while it
 * is non-null and under four hours old. Static CJni fields act as flags shared with other code
 * around showing and loading.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class minimum_ruler  implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "fff";
    private static final String AD_UNIT_ID = AdUnitIds.APP_OPEN;
    /**
     * Null until a load succeeds, and null again after a shown ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;

    /**
     * Static, so every instance shares it; it is set true when the ad appears and false on
     * dismissal.
     */
    private static boolean isShowing = false;
    private final MyApplication application;

    /**
     * loadTime is stamped on each successful load and drives the four-hour expiry; startTime is
     * stamped at the end of each onStart.
     */
    private long loadTime = 0;
    private long startTime = 0;


    public minimum_ruler(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Measures milliseconds since the last onStart against a float limit: 2.1 seconds becomes 2100
     * ms, so a 1500 ms gap returns true.
     */
    private boolean isLoadedWithin(float seconds){
        long dateDifference = new Date().getTime() - startTime;
        Log.e(LOG_TAG,"#############dateDifference = " + dateDifference);
        return dateDifference < (1000L) * seconds;
    }

    /**
     * For 4 hours the limit is 4 * 3600000 = 14400000 ms, so an ad loaded 15000000 ms ago is
     * expired; while loadTime is still 0 the gap is the whole epoch time, so this returns false.
     */
    private boolean isLoadTimeWithinHours(long hours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        return dateDifference < (hours * 3600000L);
    }

    public boolean AccountAdAvailable() {
        Log.e(LOG_TAG,"AccountAdAvailable appOpenAd= " + appOpenAd);
        Log.e(LOG_TAG,"AccountAdAvailable isLoadTimeWithinHours= " + isLoadTimeWithinHours(4));
        return (appOpenAd != null) && isLoadTimeWithinHours(4);
    }

    public void PrecedenceAdSavepointAvailable() {
        Log.e(LOG_TAG,"PrecedenceAdSavepointAvailable");

        Log.e(LOG_TAG,"isShowing = " + isShowing);
        // Shows only when nothing is showing, a fresh ad exists and la_StartEighteenthAlmost is 0;
        // it then sets that flag to 1 and la_MemberFarmerReady to 0 before calling show.
        if (!isShowing && AccountAdAvailable() && CJni.la_StartEighteenthAlmost==0) {
            Log.e(LOG_TAG,"#####Will show ad.");
            CJni.la_MemberFarmerReady = 0;
            CJni.la_StartEighteenthAlmost = 1;
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clear the reference so AccountAdAvailable() reports no ad.
                            minimum_ruler.this.appOpenAd = null;
                            // Resets the shared showing flag and immediately starts loading the
                            // next ad.
                            isShowing = false;
                            fetchStatic();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowing = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
            Log.e(LOG_TAG,"##################currentActivity " + currentActivity);
        } else {
            Log.e(LOG_TAG,"Can not show ad.");
            // Every skipped show falls back to fetchStatic, which returns at once if a fresh ad is
            // already cached.
            fetchStatic();
        }
    }

    public void fetchStatic() {
        // Have unexpired ad; don't fetch anything.
        if (AccountAdAvailable()) {
            return;
        }
        // A new callback is built on each fetch; onAdLoaded runs later, when the asynchronous load
        // completes.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /** Called when an app open ad has loaded. */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        minimum_ruler.this.appOpenAd = ad;
                        minimum_ruler.this.loadTime = (new Date()).getTime();
                        Log.e(LOG_TAG,"#############fetchStatic ad loaded");
                        // Only a load that completes within 2100 ms of the last onStart re-enters
                        // the show path and then sets la_StartEighteenthAlmost to 1.
                        if (isLoadedWithin(2.1f)){
                            PrecedenceAdSavepointAvailable();
                            CJni.la_StartEighteenthAlmost = 1;
                            Log.e(LOG_TAG,"#####1 la_StartEighteenthAlmost =" + CJni.la_StartEighteenthAlmost);
                        }

                        // Set to 1 after every successful load, whether or not the show path ran.
                        CJni.la_MemberFarmerReady = 1;


                        Log.e(LOG_TAG,"#####1 la_MemberFarmerReady =" + CJni.la_MemberFarmerReady);
                    }
                };
        AdRequest request = createAdRequest();

        AppOpenAd.load(
                this.application,
                AD_UNIT_ID,
                request,
                loadCallback);
    }

    /** LifecycleObserver methods */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        CJni.la_CompositeBearborn = this;

        // Show the ad (if available) when the app moves to foreground.
        PrecedenceAdSavepointAvailable();

        // Stamped after the show attempt, so isLoadedWithin times a load started inside that
        // attempt from this point.
        Date date = new Date();
        startTime = date.getTime();
        Log.e(LOG_TAG, "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is destroyed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
