/*
 * Checks DBProxy's inserts and queries after freshProcess has dropped the singletons. Duplicate
 * albums and songs are refused with -1, and the songs of an album are found by exact,
 * case-sensitive album name.
 */
package com.belbelia.blackpink.lyric;

import com.belbelia.blackpink.lyric.database.DBProxy;
import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private DBProxy mDb;

    @Before
    public void setUp() throws Exception {
        LaunchApp.freshProcess();
        mDb = DBProxy.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aRepeatedAlbumOrSongIsNotInsertedTwice() {
        assertNotEquals(-1, mDb.insertAlbum(new Album("Album A", "cover", 0)));
        // An album counts as a duplicate by its name alone; the different cover does not make it
        // new.
        assertEquals(-1, mDb.insertAlbum(new Album("Album A", "other cover", 0)));
        assertNotEquals(-1, mDb.insertSong(new Song("Album A", "Song", "r", "k", "e", "ko")));
        // A song counts as a duplicate by album and name together: its other fields differ and -1
        // still comes back, while the same song name under Album B is accepted.
        assertEquals(-1, mDb.insertSong(new Song("Album A", "Song", "r2", "k2", "e2", "ko")));
        assertNotEquals(-1, mDb.insertSong(new Song("Album B", "Song", "r", "k", "e", "ko")));
        assertEquals(1, mDb.getAlbumList().size());
        assertEquals(2, mDb.getSongList().size());
    }

    @Test
    public void songsOfAnAlbumMatchItsExactName() {
        mDb.insertSong(new Song("Album A", "One", "r", "k", "e", "ko"));
        mDb.insertSong(new Song("Album B", "Two", "r", "k", "e", "ja"));
        mDb.insertSong(new Song("Album A", "Three", "r", "k", "e", "ko"));
        assertEquals(2, mDb.getSongOfAlbum("Album A").size());
        assertEquals("Three", mDb.getSongOfAlbum("Album A").get(1).getName());
        // The lower-case album name finds nothing, so the match is case-sensitive.
        assertEquals(0, mDb.getSongOfAlbum("album a").size());
    }
}
