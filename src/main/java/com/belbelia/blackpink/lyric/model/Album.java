/*
 * Holds one album's name, cover address and its position in the album list, and can be passed
 * between Android components as a Parcelable. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them.
 */
package com.belbelia.blackpink.lyric.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    private String name;
    private String coverUrl;
    private int position;

    public Album() {

    }

    public Album(String name, String coverUrl, int position) {
        this.name = name;
        this.coverUrl = coverUrl;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Each setter returns this so calls can be chained, as DBHelper does.
     */
    public Album setName(String name) {
        this.name = name;
        return this;
    }

    public Album setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public Album setPosition(int position) {
        this.position = position;
        return this;
    }

    protected Album(Parcel in) {
        name = in.readString();
        coverUrl = in.readString();
        position = in.readInt();
    }

    /**
     * Used by Android to rebuild an Album from a parcel, e.g. when AlbumDetailFragment reads its
     * arguments.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(coverUrl);
        dest.writeInt(position);
    }
}
