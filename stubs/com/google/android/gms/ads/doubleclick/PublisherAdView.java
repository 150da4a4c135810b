/*
 * Stand-in for Google's ad SDK banner view, which no reachable registry serves: a plain View that
 * can stand in layouts; setAdListener and loadAd only keep the listener and request, as no ad
 * server is reached.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class PublisherAdView extends View {
    private PublisherAdRequest mAdRequest;
    private AdListener mAdListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        mAdRequest = adRequest;
    }
}
