/*
 * Stand-in for Google's ad SDK banner view, which no reachable registry serves: a plain View that
 * can stand in layouts; loadAd only keeps the request, as no ad server is reached.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View {
    private PublisherAdRequest mAdRequest;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(PublisherAdRequest adRequest) {
        mAdRequest = adRequest;
    }
}
