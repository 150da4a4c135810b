/*
 * Stand-in for Google's ad SDK interstitial, which no reachable registry serves: loadAd makes the
 * ad ready at once, and show() of a ready ad clears it and ends at once in the listener's
 * onAdClosed, as a user closing the ad would.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mIsLoaded = false;

    public PublisherInterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        mIsLoaded = true;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void show() {
        if (!mIsLoaded) {
            return;
        }
        mIsLoaded = false;
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }
}
