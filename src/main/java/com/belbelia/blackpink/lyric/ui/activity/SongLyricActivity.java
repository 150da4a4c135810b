/*
 * Shows one song's lyrics in a ViewPager with a three-tab header (Tab3View) kept in step with the
 * pager. The song arrives as a Parcelable extra; its language picks the first tab's label and its
 * name fills the title. Changing the tab or swiping the page first shows an interstitial ad, and
 * only in its onAdClosed callback is the other control moved. The logo returns to MainActivity and
 * the back button just closes this screen.
 */
package com.belbelia.blackpink.lyric.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.ads.InterstitialAdListener;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.ui.adapter.SongLyricPagerAdapter;
import com.belbelia.blackpink.lyric.ui.helper.Tab3View;
import com.belbelia.blackpink.lyric.util.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class SongLyricActivity extends AppCompatActivity  {

    private final String TAG = getClass().getSimpleName();
    private ViewPager mPager;
    private Tab3View mTabs;
    private Song mSong;
    private ImageView mImgLogo, mBack;
    private TextView mTvSongName;

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void bindView() {
        mTabs = (Tab3View) findViewById(R.id.tab_view);
        mPager = (ViewPager) findViewById(R.id.pager);
        mTvSongName = (TextView) findViewById(R.id.tv_song_name);
        mImgLogo = (ImageView) findViewById(R.id.logo);
        mBack = (ImageView) findViewById(R.id.back_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_lyric);
        bindView();
        setCustomFontTabLayout();
        //Banner
        PublisherAdView mBanner = (PublisherAdView) findViewById(R.id.ad_banner_1);
        AdsManager.getInstance(this).showBannerAd(mBanner, new AdListener());
        mImgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The Intent must carry extras with a Song under "extra_intent_song"; getExtras() is used
        // without a null check.
        mSong = getIntent().getExtras().getParcelable("extra_intent_song");

        // Only "ko" labels the first tab Korean; any other value, null included, labels it
        // Japanese. The constant is on the left so a null lang does not throw.
        String str_tab1 = "ko".equals(mSong.getLang())? getString(R.string.korean) :getString(R.string.japan);
        mTabs.setTab1_text(str_tab1);
        mTvSongName.setText(mSong.getName());
        mPager.setAdapter(new SongLyricPagerAdapter(this, mSong));

        // Lắng nghe sự kiện thay đổi tab
        mTabs.setOnTabSelectedListener(new Tab3View.OnTabSelectedListener() {
            @Override
            public void OnTabSelected(final int position) {
              // The pager moves only when the ad closes; position is final so the anonymous
              // listener can read it.
              AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds,new InterstitialAdListener(){
                  @Override
                  public void onAdClosed() {
                      mPager.setCurrentItem(position);
                  }
              });

            }


        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
               // Each page change, whether from a swipe or from the tab listener's setCurrentItem,
               // asks for another interstitial; the tab is updated only after it closes.
               AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds,new InterstitialAdListener(){
                    @Override
                    public void onAdClosed() {
                        mTabs.setTabSelected(position);
                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Treats mTabs' first child as a container of tab views and sets the gothic font on every
     * TextView inside each tab. It assumes that child and each of its children are ViewGroups; any
     * other hierarchy throws ClassCastException. A new Typeface is created from the asset for
     * every TextView found.
     */
    public void setCustomFontTabLayout() {

        ViewGroup vg = (ViewGroup) mTabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        LogUtil.d(TAG, "tab count: " + tabsCount);
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    LogUtil.d(TAG, "tab title: " + ((TextView) tabViewChild).getText());
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/gothic.ttf"));
                }
            }
        }
    }

}
