/*
 * Drives a fully launched main screen: its two pages and their lists, and the search field
 * filtering both lists regardless of case. It also covers search reaching a restored screen, and
 * each drawer menu row together with the back key. Setup goes through freshProcess and
 * launchToMain, so the lists hold what the launch loaded: three songs and two albums.
 */
package com.belbelia.blackpink.lyric;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.ui.activity.MainActivity;
import com.belbelia.blackpink.lyric.ui.dialogs.AboutDialog;
import com.belbelia.blackpink.lyric.ui.fragment.AlbumFragment;
import com.belbelia.blackpink.lyric.ui.fragment.SongFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static com.belbelia.blackpink.lyric.LaunchApp.launchToMain;
import static com.belbelia.blackpink.lyric.LaunchApp.list;
import static com.belbelia.blackpink.lyric.LaunchApp.names;
import static com.belbelia.blackpink.lyric.LaunchApp.runTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity mMain;
    private RecyclerView mSongs, mAlbums;

    @Before
    public void setUp() throws Exception {
        LaunchApp.freshProcess();
        mMain = launchToMain();
        mSongs = list(mMain, SongFragment.class);
        mAlbums = list(mMain, AlbumFragment.class);
    }

    @Test
    public void listsSongsAndAlbumsWithCovers() {
        assertTrue(mMain.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertEquals(2, ((ViewPager) mMain.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(Arrays.asList("Morning Walk", "Paper Boat", "Small Lantern"), names(mSongs));
        assertEquals(Arrays.asList("Album One", "Album Two"), names(mAlbums));
        // Album covers load asynchronously, so the test runs tasks until the second card's image
        // has a drawable.
        ImageView cover = mAlbums.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cover);
        runTasks(() -> cover.getDrawable() != null);
        // MainActivity's init has already loaded the first interstitial.
        assertTrue(AdsManager.intersAds.getAd().isLoaded());
    }

    @Test
    public void searchFiltersBothListsIgnoringCase() {
        EditText search = mMain.findViewById(R.id.edt_search);
        // On a device performFiltering runs on a worker thread (Robolectric runs it in line), so it
        // must leave the shown lists alone until publishResults.
        for (RecyclerView list : new RecyclerView[] {mSongs, mAlbums}) {
            // Takes the count before filtering; calling performFiltering directly must leave it
            // unchanged.
            int shown = list.getAdapter().getItemCount();
            ReflectionHelpers.callInstanceMethod(((Filterable) list.getAdapter()).getFilter(),
                    "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, "lantern"));
            assertEquals(shown, list.getAdapter().getItemCount());
        }
        // Upper case still matches Small Lantern, and no album name contains the text.
        search.setText("LANTERN");
        runTasks(() -> mSongs.getAdapter().getItemCount() == 1 && mAlbums.getAdapter().getItemCount() == 0);
        assertEquals(Collections.singletonList("Small Lantern"), names(mSongs));

        // Mixed case with a space matches only Album Two; no song name contains it.
        search.setText("aLbUm T");
        runTasks(() -> mSongs.getAdapter().getItemCount() == 0 && mAlbums.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("Album Two"), names(mAlbums));

        // An empty query brings back all three songs and both albums.
        search.setText("");
        runTasks(() -> mSongs.getAdapter().getItemCount() == 3 && mAlbums.getAdapter().getItemCount() == 2);
    }

    @Test
    public void searchReachesARestoredMainScreenBeforeItsListsExist() {
        Bundle state = new Bundle();
        // A second MainActivity saves its state, and a third is created from that state but not
        // yet started.
        Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(state);
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).create(state);
        ((EditText) mMain.findViewById(R.id.edt_search)).setText("lantern");
        // The change goes out through SearchObservable while the restored screen is only created;
        // the test passes only if that causes no failure there.
        runTasks(() -> mSongs.getAdapter().getItemCount() == 1);
        restored.start().resume().visible();
        // Once resumed, the restored screen still lists all three songs, unfiltered.
        assertEquals(3, list(restored.get(), SongFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void drawerMenuRowsActAndCloseTheDrawer() {
        DrawerLayout drawer = mMain.findViewById(R.id.drawer_layout);
        String link = "https://play.google.com/store/apps/details?id=" + mMain.getPackageName();
        // Each row is clicked with the drawer freshly opened and the intent it started is kept.
        // Waiting for the drawer to close shows that every row also closes it.
        int[] rows = {R.id.menu_action_share, R.id.menu_action_rate, R.id.menu_action_about,
                R.id.menu_action_privacy_policy};
        Intent[] started = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            mMain.findViewById(R.id.navigation_btn).performClick();
            settle(drawer, true);
            mMain.findViewById(rows[i]).performClick();
            started[i] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            settle(drawer, false);
        }
        Intent share = started[0];
        // Share wraps an ACTION_SEND carrying the store link in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        // Rate opens the store link itself, built from the package name.
        assertEquals(Intent.ACTION_VIEW, started[1].getAction());
        assertEquals(link, started[1].getDataString());
        // About starts no activity; it shows the dialog under the tag about.
        AboutDialog about = (AboutDialog) mMain.getSupportFragmentManager().findFragmentByTag("about");
        assertEquals("Version 1.0", ((TextView) about.getView().findViewById(R.id.tv_version)).getText().toString());
        assertEquals(Intent.ACTION_VIEW, started[3].getAction());
        assertTrue(started[3].getDataString().contains("privacy-policy"));

        mMain.findViewById(R.id.navigation_btn).performClick();
        settle(drawer, true);
        // With the drawer open, back only closes the drawer and the screen stays; the next back
        // finishes the screen.
        mMain.onBackPressed();
        settle(drawer, false);
        assertFalse(mMain.isFinishing());
        mMain.onBackPressed();
        assertTrue(mMain.isFinishing());
    }

    /**
     * Robolectric lays views out but does not draw them, so the drawer's slide is stepped here as
     * each drawn frame would step it.
     */
    private static void settle(DrawerLayout drawer, boolean open) {
        runTasks(() -> {
            // Each round steps the drawer's slide by one frame before checking whether it has
            // reached the wanted state.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }
}
