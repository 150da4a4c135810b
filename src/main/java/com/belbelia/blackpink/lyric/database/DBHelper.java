/*
 * SQLite store for albums and songs, whose two tables are created the first time the database is
 * opened. Inserts look for an existing row first and return -1 instead of adding a duplicate.
 * Albums are matched by name through a query, and songs by name plus album by scanning every
 * stored song. Read methods turn cursor rows back into Album and Song objects and return an empty
 * list when there are no rows or the query throws. The data methods are protected, and DBProxy in
 * the same package forwards to them.
 */
package com.belbelia.blackpink.lyric.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.util.LogUtil;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper{
    private final String TAG = this.getClass().getName();
    public static final String DB_NAME = "lyric.db";
    /**
     * Schema version 1; because onUpgrade is empty, raising this number leaves existing tables as
     * they are.
     */
    protected DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    // Album
    private final String KEY_NAME = "name";
    private final String KEY_COVER_URL = "cover_url";
    public static final String TABLE_ALBUMS = "albums";
    /**
     * Neither table has a primary key or unique constraint, so duplicate prevention rests entirely
     * on the checks in insertAlbum and insertSong.
     */
    private final String CREATE_TABLE_ALBUMS = "CREATE TABLE " + TABLE_ALBUMS
            + "("+ KEY_NAME + " TEXT,"
            + KEY_COVER_URL + " TEXT)";

    // Song
    private final String KEY_ALBUM_NAME = "album";
    private final String KEY_ROMAN = "roman";
    private final String KEY_KOREAN = "korean";
    private final String KEY_ENGLISH = "english";
    private final String KEY_LANG = "lang";
    public static final String TABLE_SONGS = "songs";
    /**
     * KEY_NAME is reused for the song title, so both tables have a column called name.
     */
    private final String CREATE_TABLE_SONGS = "CREATE TABLE " + TABLE_SONGS
            + "("+ KEY_ALBUM_NAME + " TEXT,"
            + KEY_NAME + " TEXT,"
            + KEY_ROMAN + " TEXT,"
            + KEY_KOREAN + " TEXT,"
            + KEY_ENGLISH + " TEXT,"
            + KEY_LANG + " TEXT)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, creating both tables in the same
        // callback.
        db.execSQL(CREATE_TABLE_ALBUMS);
        db.execSQL(CREATE_TABLE_SONGS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Check if existed album
     *
     * @param album - Album
     * @return boolean result
     */

    private boolean isAlbumExist(Album album) {
        // Matches by name only; cover_url is ignored. Any exception is logged and reported as
        // false, in which case insertAlbum goes on to insert.
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_ALBUMS, null,
                    KEY_NAME + "=?",
                    new String[] {album.getName()},
                    null, null, null, null);

            // Any row with that name counts as a match.
            if (db.isOpen() && cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }

            cursor.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "isAlbumExist " + e.getMessage());
        }
        return false;
    }

    /**
     * Check if existed song
     *
     * @param song - song
     * @return boolean result
     */

    private boolean isSongExist(Song song) {
        // Reads the whole songs table into memory on every check, so each insert costs more as the
        // table grows. Both name and album must be equal; a song with the same title under another
        // album counts as new.
        ArrayList<Song> tempSongList = getSongList();
        for (int i = 0; i < tempSongList.size(); i++) {
            if (song.getName().equals(tempSongList.get(i).getName()) &&
                    song.getAlbum().equals(tempSongList.get(i).getAlbum())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Insert Album
     *
     * @param album - album
     * @return long
     */
    protected long insertAlbum(Album album) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, album.getName());
        values.put(KEY_COVER_URL, album.getCoverUrl());

        // Check
        if (!isAlbumExist(album)) {
            LogUtil.i(TAG, "insert album: " + album.getName());
            SQLiteDatabase db = this.getWritableDatabase();
            // db.insert returns the new row ID, or -1 on an insert error, so callers see the same
            // -1 for a duplicate and for a failed insert.
            return db.insert(TABLE_ALBUMS, null, values);
        } else {
            LogUtil.i(TAG, "exist album" + album.getName());
            return -1;
        }
    }

    /**
     * Insert song
     *
     * @param song - song
     * @return long
     */
    protected long insertSong(Song song) {
        ContentValues values = new ContentValues();
        values.put(KEY_ALBUM_NAME, song.getAlbum());
        values.put(KEY_NAME, song.getName());
        values.put(KEY_ROMAN, song.getRoman());
        values.put(KEY_KOREAN, song.getKorean());
        values.put(KEY_ENGLISH, song.getEnglish());
        values.put(KEY_LANG, song.getLang());

        // Check
        if (!isSongExist(song)) {
            LogUtil.i(TAG, "insert song: " + song.getName());
            SQLiteDatabase db = this.getWritableDatabase();
            // Same return rule as insertAlbum: row ID on success, -1 for a duplicate or an insert
            // error.
            return db.insert(TABLE_SONGS, null, values);
        } else {
            LogUtil.i(TAG, "exist song" + song.getName());
            return -1;
        }
    }

    /**
     * Get all album from database
     *
     * @return ArrayList<Album>
     */
    protected ArrayList<Album> getAlbumList() {
        ArrayList<Album> albumList = new ArrayList<>();
        // This call is outside the try, so an error opening the database reaches the caller
        // instead of yielding an empty list.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String selectQuery = "SELECT * FROM " + DBHelper.TABLE_ALBUMS;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                        String coverUrl = cursor.getString(cursor.getColumnIndex(KEY_COVER_URL));
                        // The position is the album's index in the returned list: the first row
                        // gets 0, the second 1, in the order SQLite returns them, since there is
                        // no ORDER BY.
                        Album album = new Album().setName(name).setCoverUrl(coverUrl).setPosition(albumList.size());
                        albumList.add(album);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "getAlbumList " + e.getMessage());
        }
        return albumList;
    }

    /**
     * Get song of Album name
     *
     * @param album - album name
     * @return ArrayList<Song>
     */

    protected ArrayList<Song> getSongOfAlbum(String album) {
        ArrayList<Song> songList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Exact match on the album column, so only songs whose stored album text equals the
            // argument are returned.
            Cursor cursor = db.query(TABLE_SONGS, null, KEY_ALBUM_NAME + "=?", new String[]{album}, null, null, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String _album = cursor.getString(cursor.getColumnIndex(KEY_ALBUM_NAME));
                        String _name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                        String _roman = cursor.getString(cursor.getColumnIndex(KEY_ROMAN));
                        String _korean = cursor.getString(cursor.getColumnIndex(KEY_KOREAN));
                        String _english = cursor.getString(cursor.getColumnIndex(KEY_ENGLISH));
                        String _lang = cursor.getString(cursor.getColumnIndex(KEY_LANG));

                        Song song = new Song().setAlbum(_album).setName(_name)
                                .setRoman(_roman)
                                .setKorean(_korean)
                                .setEnglish(_english)
                                .setLang(_lang);
                        songList.add(song);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "getSongOfAlbum " + e.getMessage());
        }

        return songList;
    }

    /**
     * Get all song from database
     *
     * @return ArrayList<Song>
     */
    protected ArrayList<Song> getSongList() {
        ArrayList<Song> songList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String selectQuery = "SELECT * FROM " + TABLE_SONGS;
            // There is no ORDER BY, so songs come back in storage order.
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String _album = cursor.getString(cursor.getColumnIndex(KEY_ALBUM_NAME));
                        String _name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                        String _roman = cursor.getString(cursor.getColumnIndex(KEY_ROMAN));
                        String _korean = cursor.getString(cursor.getColumnIndex(KEY_KOREAN));
                        String _english = cursor.getString(cursor.getColumnIndex(KEY_ENGLISH));
                        String _lang = cursor.getString(cursor.getColumnIndex(KEY_LANG));

                        Song song = new Song().setAlbum(_album)
                                .setName(_name)
                                .setRoman(_roman)
                                .setKorean(_korean)
                                .setEnglish(_english)
                                .setLang(_lang);
                        songList.add(song);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "getSongList " + e.getMessage());
        }
        return songList;
    }
}
