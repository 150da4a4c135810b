/*
 * Shows the albums in a swipeable ViewPager, opening at the album whose position came in the
 * launching Intent, with a banner ad, a back button and a logo that returns to MainActivity. Album
 * data is read from DBProxy on the UI thread during onCreate.
 */
package com.belbelia.blackpink.lyric.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.database.DBProxy;
import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.ui.adapter.AlbumDetailPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

public class AlbumDetailActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private ViewPager mPager;
    /**
     * Index into the list from getAlbumList, supplied by the caller under
     * "extra_intent_album_position".
     */
    private int mAlbumPosition;
    private ImageView mImgLogo, mBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        //Banner
        PublisherAdView mBanner = (PublisherAdView) findViewById(R.id.ad_banner_1);
        AdsManager.getInstance(this).showBannerAd(mBanner, new AdListener());

        mPager = (ViewPager) findViewById(R.id.pager);
        mImgLogo = (ImageView) findViewById(R.id.logo);
        mBack = (ImageView) findViewById(R.id.back_btn);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Intent flags are set, so earlier activities stay on the back stack below the
                // new MainActivity.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The activity must be started with extras; getInt returns 0 when the key is absent, which
        // opens the first album.
        mAlbumPosition = getIntent().getExtras().getInt("extra_intent_album_position");
        ArrayList<Album> albums = DBProxy.getInstance(this).getAlbumList();//get album list
        mPager.setAdapter(new AlbumDetailPagerAdapter(getSupportFragmentManager(), albums));
        // Set after the adapter so the pager has pages to move to; ViewPager clamps a position
        // past the last album to the last page.
        mPager.setCurrentItem(mAlbumPosition);
    }
}
