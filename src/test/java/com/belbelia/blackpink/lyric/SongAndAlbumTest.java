/*
 * Follows a song row and an album card into their screens. On the lyric screen it checks the
 * title, tab labels, font, pages and banner; on the album screen, the pager, header and song rows,
 * then the back and logo buttons of each. Every test starts from a fresh launch to MainActivity,
 * so rows hold the data that launch loaded.
 */
package com.belbelia.blackpink.lyric;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.ui.activity.AlbumDetailActivity;
import com.belbelia.blackpink.lyric.ui.activity.MainActivity;
import com.belbelia.blackpink.lyric.ui.activity.SongLyricActivity;
import com.belbelia.blackpink.lyric.ui.fragment.AlbumFragment;
import com.belbelia.blackpink.lyric.ui.fragment.SongFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.belbelia.blackpink.lyric.LaunchApp.list;
import static com.belbelia.blackpink.lyric.LaunchApp.names;
import static com.belbelia.blackpink.lyric.LaunchApp.open;
import static com.belbelia.blackpink.lyric.LaunchApp.row;
import static com.belbelia.blackpink.lyric.LaunchApp.runTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongAndAlbumTest {
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        LaunchApp.freshProcess();
        mMain = LaunchApp.launchToMain();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The request that the screen's banner was given; the ad SDK stand-in only keeps it.
     */
    static Object bannerRequest(Activity activity) throws Exception {
        // Reads the banner view's private mAdRequest field; a non-null value means the screen
        // handed the banner a request.
        java.lang.reflect.Field field = activity.findViewById(R.id.ad_banner_1).getClass().getDeclaredField("mAdRequest");
        field.setAccessible(true);
        return field.get(activity.findViewById(R.id.ad_banner_1));
    }

    @Test
    public void songRowOpensItsLyricsWithTabsInStepWithThePages() throws Exception {
        // Row 0 is Morning Walk, whose first tab reads Korean.
        row(list(mMain, SongFragment.class), 0).itemView.performClick();
        SongLyricActivity lyric = open(SongLyricActivity.class);
        assertEquals("Morning Walk", text(lyric, R.id.tv_song_name));
        assertEquals("Korean", text(lyric, R.id.text_tab_1));
        assertNotNull(bannerRequest(lyric));
        TextView tab = lyric.findViewById(R.id.text_tab_2);
        // The second tab label uses the fonts/gothic.ttf typeface.
        assertEquals("fonts/gothic.ttf", shadowOf(tab.getTypeface()).getFontDescription().getFamilyName());

        ViewPager pager = lyric.findViewById(R.id.pager);
        String[] lyrics = {"achim sanchaek, la la la", "아침 산책, 라 라 라", "A morning walk, la la la"};
        // Pages are created through the pager's adapter, and page i must hold lyrics[i].
        for (int i = 0; i < 3; i++) {
            View page = (View) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(lyrics[i], ((TextView) page.findViewById(R.id.tv_lyric)).getText().toString());
        }
        // Tapping the third tab moves the pager to page 2, and moving the pager to page 1 shows
        // the first spacer and hides the second. Tabs and pages therefore stay in step both ways.
        lyric.findViewById(R.id.tab2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, lyric.findViewById(R.id.space_tab_1).getVisibility());
        assertEquals(View.GONE, lyric.findViewById(R.id.space_tab_2).getVisibility());

        // The logo finishes the lyric screen and starts MainActivity, which open checks. A new
        // lyric screen built from the same intent then tests the back button on its own.
        lyric.findViewById(R.id.logo).performClick();
        assertTrue(lyric.isFinishing());
        open(MainActivity.class);
        lyric = Robolectric.buildActivity(SongLyricActivity.class, lyric.getIntent()).setup().get();
        lyric.findViewById(R.id.back_btn).performClick();
        assertTrue(lyric.isFinishing());
    }

    @Test
    public void tabOneReadsJapanForSongsNotInKorean() {
        // Row 2 is Small Lantern, and its first tab reads Japan instead of Korean.
        row(list(mMain, SongFragment.class), 2).itemView.performClick();
        SongLyricActivity lyric = open(SongLyricActivity.class);
        assertEquals("Small Lantern", text(lyric, R.id.tv_song_name));
        assertEquals("Japan", text(lyric, R.id.text_tab_1));
    }

    @Test
    public void albumCardOpensThatAlbumAfterFiltering() throws Exception {
        RecyclerView albums = list(mMain, AlbumFragment.class);
        ((EditText) mMain.findViewById(R.id.edt_search)).setText("two");
        runTasks(() -> albums.getAdapter().getItemCount() == 1);
        row(albums, 0).itemView.performClick();
        AlbumDetailActivity detail = open(AlbumDetailActivity.class);
        assertNotNull(bannerRequest(detail));

        ViewPager pager = detail.findViewById(R.id.pager);
        // The pager opens on page 1, Album Two's place in the full list, so the album's position
        // is used and not the filtered row index.
        assertEquals(1, pager.getCurrentItem());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView songs = (RecyclerView) page.getView();
        // The first row shows the album name and cover, followed by the album's songs, here only
        // Small Lantern.
        assertEquals(Arrays.asList("Album Two", "Small Lantern"), names(songs));
        ImageView cover = songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_cover);
        // The cover loads asynchronously, so tasks run until its drawable is set.
        runTasks(() -> cover.getDrawable() != null);

        row(songs, 1).itemView.performClick();
        assertEquals("Small Lantern", text(open(SongLyricActivity.class), R.id.tv_song_name));
        // Back finishes the album screen, and the logo then starts MainActivity.
        detail.findViewById(R.id.back_btn).performClick();
        assertTrue(detail.isFinishing());
        detail.findViewById(R.id.logo).performClick();
        open(MainActivity.class);
    }
}
