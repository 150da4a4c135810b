/*
 * Supplies the two fixed pages of the main pager: a SongFragment at index 0 and an AlbumFragment
 * at index 1. A new fragment is created each time the pager asks for one.
 */
package com.belbelia.blackpink.lyric.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belbelia.blackpink.lyric.ui.fragment.AlbumFragment;
import com.belbelia.blackpink.lyric.ui.fragment.SongFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        // Any index other than 0 or 1 falls through and returns null. getCount of 2 keeps the
        // pager from asking for such an index.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new SongFragment();
                break;
            case 1:
                fragment = new AlbumFragment();
                break;
        }
        return fragment;
    }
}
