/*
 * Holds one interstitial ad along with the state AdsManager uses to decide on showing and
 * retrying. That state is an enable flag, a one-retry flag and the time of the last show attempt.
 * Setters return this, so construction can be chained, as in setAd(ad).setShow(true).
 */
package com.belbelia.blackpink.lyric.ads;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class InterstitialModel {

    private PublisherInterstitialAd ad;
    /**
     * When false, showInterstitialAd skips this ad and goes straight to the listener.
     */
    private boolean isShow = true;
    /**
     * True once a failed load has been retried; reset to false when the ad is shown.
     */
    private boolean isReloaded = false;
    /**
     * Milliseconds from System.currentTimeMillis; starting at 0 lets the first attempt pass the
     * 30-second gap check.
     */
    private long lastTimeShow = 0;

    public PublisherInterstitialAd getAd() {
        return ad;
    }

    public long getLastTimeShow() {
        return lastTimeShow;
    }

    public boolean isReloaded() {
        return isReloaded;
    }

    public boolean isShow() {
        return isShow;
    }

    public InterstitialModel setAd(PublisherInterstitialAd ad) {
        this.ad = ad;
        return this;
    }

    public InterstitialModel setLastTimeShow(long lastTimeShow) {
        this.lastTimeShow = lastTimeShow;
        return this;
    }

    public InterstitialModel setReloaded(boolean reloaded) {
        isReloaded = reloaded;
        return this;
    }

    public InterstitialModel setShow(boolean show) {
        isShow = show;
        return this;
    }
}
