/*
 * Shows one song's lyrics in three pages built directly from views rather than fragments:
 * romanized text, the song's own-language text and English. instantiateItem inflates and attaches
 * a page and returns that view as its key. isViewFromObject matches pages by identity, and
 * destroyItem detaches the same view.
 */
package com.belbelia.blackpink.lyric.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.model.Song;

public class SongLyricPagerAdapter extends PagerAdapter {
    private Context mContext;
    private Song mSong;
    private String mLang;

    public SongLyricPagerAdapter(Context context, Song song) {
        mContext = context;
        mSong = song;

        // Any language value other than exactly "ko", null included, gets the japan title string,
        // since "ko".equals(null) is false.
        mLang = "ko".equals(mSong.getLang()) ? mContext.getString(R.string.korean) : mContext.getString(R.string.japan);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getString(R.string.roman);
            case 1:
                return mLang;
            case 2:
                return mContext.getString(R.string.english);
        }

        // Positions outside 0 to 2 get no title. getCount keeps the pager inside that range.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added further down, so the page enters the
        // container only after its text is set.
        ViewGroup layout =
                (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.song_lyric_view, container, false);

        TextView lyricText = layout.findViewById(R.id.tv_lyric);

        String lyric = "";

        switch (position) {
            case 0:
                lyric = mSong.getRoman();
                lyricText.setText(lyric);
                break;
            case 1:
                lyric = mSong.getKorean();
                lyricText.setText(lyric);
                break;
            case 2:
                lyric = mSong.getEnglish();
                lyricText.setText(lyric);
                break;
        }

        // The page must be in the container before it is returned, or the pager would hold a key
        // with no visible view.
        container.addView(layout);

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
