/*
 * Robolectric tests of what the splash screen does at start-up. Each test resets the process
 * through LaunchApp and may seed the version_code and version_fetch preferences. Some tests also
 * serve a directory holding version.json and data.json as the host. Each then launches
 * SplashActivity, opens MainActivity, and checks the preferences, the DBProxy database, and the
 * names that SongFragment and AlbumFragment list.
 */
package com.belbelia.blackpink.lyric;

import android.content.Context;
import android.view.View;

import com.belbelia.blackpink.lyric.database.DBProxy;
import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.ui.activity.MainActivity;
import com.belbelia.blackpink.lyric.ui.activity.SplashActivity;
import com.belbelia.blackpink.lyric.ui.fragment.AlbumFragment;
import com.belbelia.blackpink.lyric.ui.fragment.SongFragment;
import com.belbelia.blackpink.lyric.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.belbelia.blackpink.lyric.LaunchApp.launch;
import static com.belbelia.blackpink.lyric.LaunchApp.list;
import static com.belbelia.blackpink.lyric.LaunchApp.names;
import static com.belbelia.blackpink.lyric.LaunchApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Gives each test a fresh directory, so hand-written host files never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private Context mContext;
    private SharedPreferenceUtil mPref;

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps preferences and host state from an earlier test out of this one;
        // it runs before the context and preference helper are taken.
        LaunchApp.freshProcess();
        mContext = RuntimeEnvironment.getApplication();
        mPref = SharedPreferenceUtil.getInstance(mContext);
    }

    @Test
    public void firstRunFillsTheDatabaseFromDataXls() {
        SplashActivity splash = launch();
        assertTrue(splash.isFinishing());
        open(MainActivity.class);
        assertEquals(1, mPref.getInt("version_code"));

        List<Album> albums = DBProxy.getInstance(mContext).getAlbumList();
        assertEquals(2, albums.size());
        assertEquals("Album Two", albums.get(1).getName());
        assertEquals("file:///android_asset/covers/album_two.png", albums.get(1).getCoverUrl());
        List<Song> songs = DBProxy.getInstance(mContext).getSongOfAlbum("Album Two");
        assertEquals(1, songs.size());
        Song song = songs.get(0);
        assertEquals("Small Lantern", song.getName());
        assertEquals("chiisana chouchin, ra ra ra", song.getRoman());
        assertEquals("小さな提灯、ら ら ら", song.getKorean());
        assertEquals("A small lantern, ra ra ra", song.getEnglish());
        assertEquals("ja", song.getLang());
        assertEquals(3, DBProxy.getInstance(mContext).getSongList().size());
    }

    @Test
    public void newerVersionOnTheHostIsDownloaded() throws Exception {
        // version_code 1 marks start-up as already done, so the local fill is skipped;
        // version_fetch is left unset, so the host's version counts as newer.
        mPref.putInt("version_code", 1);
        LaunchApp.serve(Paths.get("stubs", "files"));
        SplashActivity splash = launch();
        // The noti view becomes visible only while a download is under way.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.noti).getVisibility());
        MainActivity main = open(MainActivity.class);
        // After the download, version_fetch holds the host's version, 1, and the lists show only
        // the downloaded songs and album.
        assertEquals(1, mPref.getInt("version_fetch"));
        assertEquals(Arrays.asList("Quiet Harbor", "Snow Bell"), names(list(main, SongFragment.class)));
        assertEquals(Collections.singletonList("Album Three"), names(list(main, AlbumFragment.class)));
    }

    @Test
    public void noDownloadWhenTheHostIsNotNewerIsDownOrHasNoVersion() throws Exception {
        mPref.putInt("version_code", 1);
        mPref.putInt("version_fetch", 1);
        LaunchApp.serve(Paths.get("stubs", "files"));
        // Case one: the host reports version 1, equal to the stored version_fetch 1, so nothing is
        // fetched.
        expectNoDownload(1);

        mPref.putInt("version_fetch", 0);
        // Case two: the host is stopped, so the version check fails and version_fetch stays 0.
        LaunchApp.stopHost();
        expectNoDownload(0);

        Path root = mFolder.getRoot().toPath();
        // Case three: version.json gives "release" rather than "version", so no version is read
        // even though data.json is present.
        Files.write(root.resolve("version.json"), "{\"release\": 2}".getBytes());
        Files.copy(Paths.get("stubs", "files", "data.json"), root.resolve("data.json"));
        LaunchApp.serve(root);
        expectNoDownload(0);

        // Case four: an empty version.json.
        Files.write(root.resolve("version.json"), new byte[0]);
        expectNoDownload(0);
    }

    /**
     * With version_code 1 already set, the local fill is skipped, so an empty song list proves
     * nothing was downloaded either.
     */
    private void expectNoDownload(int versionFetch) {
        SplashActivity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.noti).getVisibility());
        open(MainActivity.class);
        assertEquals(versionFetch, mPref.getInt("version_fetch"));
        assertEquals(0, DBProxy.getInstance(mContext).getSongList().size());
    }

    @Test
    public void entriesWithoutANameAreSkipped() throws Exception {
        mPref.putInt("version_code", 1);
        Path root = mFolder.getRoot().toPath();
        // Host version 3 is newer than the unset version_fetch; one album and one song have empty
        // names and must be dropped on import.
        Files.write(root.resolve("version.json"), "{\"version\": 3}".getBytes());
        Files.write(root.resolve("data.json"), ("{\"albums\": [{\"name\": \"\", \"coverUrl\": \"\"},"
                + " {\"name\": \"Album Four\", \"coverUrl\": \"\"}], \"songs\": ["
                + "{\"album\": \"Album Four\", \"name\": \"\", \"roman\": \"\", \"korean\": \"\", \"english\": \"\", \"lang\": \"ko\"},"
                + "{\"album\": \"Album Four\", \"name\": \"Tide Song\", \"roman\": \"r\", \"korean\": \"k\", \"english\": \"e\", \"lang\": \"ko\"}]}")
                .getBytes());
        LaunchApp.serve(root);
        launch();
        MainActivity main = open(MainActivity.class);
        assertEquals(3, mPref.getInt("version_fetch"));
        assertEquals(Collections.singletonList("Tide Song"), names(list(main, SongFragment.class)));
        assertEquals(Collections.singletonList("Album Four"), names(list(main, AlbumFragment.class)));
    }
}
