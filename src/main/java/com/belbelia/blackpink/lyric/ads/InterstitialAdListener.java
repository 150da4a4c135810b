/*
 * Called when the interstitial step ends, whether shown or skipped.
 */
package com.belbelia.blackpink.lyric.ads;

public interface InterstitialAdListener {
    void onAdClosed();
}
