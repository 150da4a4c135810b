/*
 * Stand-in for Google's ad SDK class of the same name, which no reachable registry serves: the
 * callbacks that the app overrides, each doing nothing by default.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
