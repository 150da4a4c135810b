/*
 * Single app-wide entry point to the lyric database. getInstance creates one DBHelper on its first
 * call, and each method forwards unchanged to it. Results come straight back, including -1 when an
 * insert is skipped as a duplicate.
 */
package com.belbelia.blackpink.lyric.database;

import android.content.Context;

import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.model.Song;

import java.util.ArrayList;

public class DBProxy {
    private static DBProxy instance;
    private DBHelper dbHelper;

    // Constructor
    private DBProxy(Context context) {
        // The helper keeps the Context from the first getInstance call.
        dbHelper = new DBHelper(context);
    }

    // Get single instance
    public static synchronized DBProxy getInstance(Context context) {
        if (instance == null) {
            instance = new DBProxy(context);
        }
        return instance;
    }

    // Get Album list
    public ArrayList<Album> getAlbumList() {
        return dbHelper.getAlbumList();
    }

    // Get song list
    public ArrayList<Song> getSongList() {
        return dbHelper.getSongList();
    }

    // Get song from album
    public ArrayList<Song> getSongOfAlbum(String album) {
        return dbHelper.getSongOfAlbum(album);
    }

    // Insert Album
    public long insertAlbum(Album album) {
        return dbHelper.insertAlbum(album);
    }

    // Insert Song
    public long insertSong(Song song) {
        return dbHelper.insertSong(song);
    }
}
