/*
 * Holds one song's album name, title, lyric texts and language code, and can be passed between
 * Android components as a Parcelable. Instances are built either with the six-argument constructor
 * or with chained setters. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.belbelia.blackpink.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable {
    private String album;
    private String name;
    private String roman;
    private String korean;
    private String english;
    private String lang;

    public Song() {

    }

    public String getAlbum() {
        return album;
    }

    public String getEnglish() {
        return english;
    }

    public String getKorean() {
        return korean;
    }
    public String getLang() {
        return lang;
    }
    public String getName() {
        return name;
    }

    public String getRoman() {
        return roman;
    }

    /**
     * Each setter returns this so calls can be chained, as LoadDataTask does.
     */
    public Song setAlbum(String album) {
        this.album = album;
        return this;
    }

    public Song setEnglish(String english) {
        this.english = english;
        return this;
    }

    public Song setKorean(String korean) {
        this.korean = korean;
        return this;
    }

    public Song setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public Song setName(String name) {
        this.name = name;
        return this;
    }

    public Song setRoman(String roman) {
        this.roman = roman;
        return this;
    }

    public Song(String album, String name, String roman, String korean, String english,String lang) {
        this.album = album;
        this.name = name;
        this.roman = roman;
        this.korean = korean;
        this.english = english;
        this.lang = lang;
    }

    /**
     * Reads album, name, roman, korean, english, lang in the same order writeToParcel writes them;
     * reordering either side would shift values into the wrong fields.
     */
    protected Song(Parcel in) {
        album = in.readString();
        name = in.readString();
        roman = in.readString();
        korean = in.readString();
        english = in.readString();
        lang = in.readString();
    }

    /**
     * Used by Android to rebuild a Song from a parcel, e.g. when SongLyricActivity reads the
     * "extra_intent_song" extra.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored; all six fields are written as strings, which may be null.
        dest.writeString(album);
        dest.writeString(name);
        dest.writeString(roman);
        dest.writeString(korean);
        dest.writeString(english);
        dest.writeString(lang);
    }
}
