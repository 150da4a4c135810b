/*
 * Checks the interstitial rules of AdsManager through its shared model AdsManager.intersAds. A
 * song row click shows a loaded ad and reloads it, and attempts are spaced at least thirty seconds
 * apart. An ad that is not loaded gets loaded while the caller still goes on, and a failed load is
 * retried once until the next show. Each test starts from freshProcess, so getInstance builds the
 * model anew.
 */
package com.belbelia.blackpink.lyric;

import android.content.Context;

import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.ads.InterstitialAdListener;
import com.belbelia.blackpink.lyric.ads.InterstitialModel;
import com.belbelia.blackpink.lyric.ui.activity.MainActivity;
import com.belbelia.blackpink.lyric.ui.activity.SongLyricActivity;
import com.belbelia.blackpink.lyric.ui.fragment.SongFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private Context mContext;
    private int mCalls;
    /**
     * Counts how often the caller's continuation runs; the tests expect one run per
     * showInterstitialAd call, whether or not an ad is shown.
     */
    private final InterstitialAdListener mCount = () -> mCalls++;

    @Before
    public void setUp() throws Exception {
        LaunchApp.freshProcess();
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void songRowShowsTheLoadedInterstitialThenOpensTheSongOnce() {
        MainActivity main = LaunchApp.launchToMain();
        InterstitialModel model = AdsManager.intersAds;
        // Marking the ad as reloaded lets the test see the show clear the flag.
        model.setReloaded(true);
        LaunchApp.row(LaunchApp.list(main, SongFragment.class), 1).itemView.performClick();
        assertTrue(model.getLastTimeShow() > 0);
        assertFalse(model.isReloaded());
        assertTrue(model.getAd().isLoaded());
        LaunchApp.open(SongLyricActivity.class);
        // Nothing else was started, so the click led to a single lyric screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void atMostOneAttemptEveryThirtySeconds() {
        AdsManager ads = AdsManager.getInstance(mContext);
        ads.init();
        InterstitialModel model = AdsManager.intersAds;
        // 29000 ms ago is inside the 30 s window, so the show is skipped, the stamp stays and the
        // caller still goes on.
        long recent = System.currentTimeMillis() - 29000;
        model.setLastTimeShow(recent);
        ads.showInterstitialAd(model, mCount);
        assertEquals(recent, model.getLastTimeShow());
        assertEquals(1, mCalls);

        model.setLastTimeShow(System.currentTimeMillis() - 30000);
        ads.showInterstitialAd(model, mCount);
        // Exactly 30 s ago passes: the stamp moves to now, about 29 s after recent, well over the
        // 1000 ms margin.
        assertTrue(model.getLastTimeShow() > recent + 1000);
        assertEquals(2, mCalls);
    }

    @Test
    public void anAdNotLoadedIsLoadedAndTheCallerGoesOn() {
        AdsManager ads = AdsManager.getInstance(mContext);
        PublisherInterstitialAd notLoaded = new PublisherInterstitialAd(mContext);
        AdsManager.intersAds.setAd(notLoaded);
        ads.showInterstitialAd(AdsManager.intersAds, mCount);
        assertEquals(1, mCalls);
        assertTrue(notLoaded.isLoaded());
        assertTrue(AdsManager.intersAds.getLastTimeShow() > 0);
    }

    @Test
    public void aFailedLoadIsRetriedOnceUntilTheNextShow() throws Exception {
        AdsManager.getInstance(mContext);
        InterstitialModel model = AdsManager.intersAds;
        // Reads the listener that AdsManager attached to the model's ad, so its failure callback
        // can be driven directly.
        java.lang.reflect.Field field = PublisherInterstitialAd.class.getDeclaredField("mAdListener");
        field.setAccessible(true);
        AdListener listener = (AdListener) field.get(model.getAd());

        PublisherInterstitialAd first = new PublisherInterstitialAd(mContext);
        model.setAd(first);
        // The first failure loads whichever ad the model holds now and sets the reloaded flag.
        listener.onAdFailedToLoad(3);
        assertTrue(first.isLoaded());
        assertTrue(model.isReloaded());

        PublisherInterstitialAd second = new PublisherInterstitialAd(mContext);
        model.setAd(second);
        // A second failure before any show leaves the new ad unloaded.
        listener.onAdFailedToLoad(3);
        assertFalse(second.isLoaded());
    }
}
