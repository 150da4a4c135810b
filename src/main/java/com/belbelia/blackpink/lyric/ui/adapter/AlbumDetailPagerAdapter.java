/*
 * Feeds a ViewPager one page per album, each page an AlbumDetailFragment built from the album at
 * that index. As a FragmentStatePagerAdapter it keeps only nearby fragments alive and saves the
 * state of the others.
 */
package com.belbelia.blackpink.lyric.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.ui.fragment.AlbumDetailFragment;

import java.util.ArrayList;

public class AlbumDetailPagerAdapter extends FragmentStatePagerAdapter {
    private final String TAG = getClass().getSimpleName();
    private ArrayList<Album> mAlbums = new ArrayList<>();

    public AlbumDetailPagerAdapter(FragmentManager fm, ArrayList<Album> albums) {
        super(fm);
        mAlbums = albums;
    }

    @Override
    public int getCount() {
        return mAlbums.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Called when the pager needs a fresh fragment for index i, which getCount bounds to 0
        // through the list size minus one.
        return AlbumDetailFragment.newInstance(mAlbums.get(i));
    }
}
