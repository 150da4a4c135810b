/*
 * Keeps one app-wide interstitial ad and loads banner ads on request, with interstitial display
 * limited by time. The private constructor, reached only through getInstance, builds the
 * interstitial and stores it in the static intersAds model, and init then starts the first load.
 * showInterstitialAd either shows the loaded ad or calls the caller's listener straight away. When
 * a shown ad closes, the ad's own listener reloads it and calls that same stored listener, so
 * callers continue through onAdClosed in both cases.
 */
package com.belbelia.blackpink.lyric.ads;

import android.content.Context;

import com.belbelia.blackpink.lyric.util.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class AdsManager {
    /**
     * Created on the first getInstance call; the Context passed then is the one kept.
     */
    private static AdsManager instance;

    /**
     * Static so the ad's callbacks and callers share one model; it is assigned at the end of the
     * constructor, before any load is started.
     */
    public static InterstitialModel intersAds;

    private Context mContext;
    private boolean mIsShowBanner =true;
    /**
     * Replaced on each showInterstitialAd call; the ad's close callback notifies whichever
     * listener was stored last.
     */
    private InterstitialAdListener adCloseListener;
    public final String TAG = this.getClass().getSimpleName();

    private AdsManager(Context context) {
        mContext = context;
        PublisherInterstitialAd ad = new PublisherInterstitialAd(context);
        ad.setAdUnitId("YOUR_AD_UNIT_ID");
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads as soon as the ad closes so a fresh ad can be ready for the next show.
                loadInterstitialAd(intersAds);
                adCloseListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Retry loading only once until the next successful show
                if(!intersAds.isReloaded()) {
                    // Set before reloading so a second failure stops here; showInterstitialAd
                    // clears it when an ad is actually shown.
                    intersAds.setReloaded(true);
                    loadInterstitialAd(intersAds);
                }
            }
        });
        intersAds = new InterstitialModel().setAd(ad).setShow(true);
    }
    public static AdsManager getInstance(Context context) {
        // The first call creates the instance; Context arguments on later calls are ignored.
        if (instance == null) {
            instance = new AdsManager(context);
        }

        return instance;
    }
    /**
     * Call once after getInstance to start the first load; until an ad has loaded,
     * showInterstitialAd only falls through to the listener.
     */
    public void init() {
        loadInterstitialAd(intersAds);
    }

    private void loadInterstitialAd(InterstitialModel model) {
        PublisherAdRequest.Builder adRequest = new PublisherAdRequest.Builder();

        model.getAd().loadAd(adRequest.build());
    }

    public void showBannerAd(PublisherAdView adView, AdListener adListener) {
        if (mIsShowBanner) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .build();
            adView.setAdListener(adListener);
            adView.loadAd(adRequest);
        }
    }

    /**
     * An ad is attempted only if the model is enabled and at least getLimitTime ms have passed
     * since the last attempt: last attempt at 100000, call at 120000 gives 20000 < 30000, so not
     * shown; a call at 131000 gives 31000 and passes.
     */
    public void showInterstitialAd(InterstitialModel model, InterstitialAdListener adCloseListener) {
        this.adCloseListener = adCloseListener;
        if(model.isShow()) {
            long currentTime = getCurrentTime();
            if(currentTime - model.getLastTimeShow() >= getLimitTime()){
                // Updated even when the ad is not loaded, so a failed attempt also starts a new
                // 30-second wait.
                model.setLastTimeShow(currentTime);
                if (canShowInterstitialAd(model)) {
                    model.setReloaded(false);
                    LogUtil.i(TAG, "show");
                    model.getAd().show();
                    // Returning here leaves the caller's listener to be called from the ad's
                    // onAdClosed instead.
                    return;
                } else {
                    // Not loaded yet: requests a load so a later attempt can show it, then falls
                    // through to the listener.
                    loadInterstitialAd(model);
                }
            } else {
                LogUtil.i(TAG, "not show");
            }
        } else {
            LogUtil.i(TAG, "not show");
        }
        // Reached on every path that shows no ad, so the caller continues without waiting.
        adCloseListener.onAdClosed();
    }

    private boolean canShowInterstitialAd(InterstitialModel model) {
        return (model.getAd() != null && model.getAd().isLoaded());
    }

    private long getLimitTime(){
        // 30 * 1000 ms is the 30-second minimum gap between interstitial attempts.
        return 30 * 1000;
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
