/*
 * Wires a navigation drawer: a toolbar toggle, a menu button that shows an interstitial ad before
 * opening the drawer, and four menu rows (share, rate, about, privacy policy) that call
 * NavMenuUtil and then close the drawer. Views are looked up in onStart, so a subclass must have
 * set a content view holding these ids by then. mContext is set in onCreate and used by the click
 * handlers. Back closes an open drawer before leaving the screen.
 */
package com.belbelia.blackpink.lyric.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.ads.InterstitialAdListener;
import com.belbelia.blackpink.lyric.util.LogUtil;
import com.belbelia.blackpink.lyric.util.NavMenuUtil;

public class BaseActivity extends AppCompatActivity {
    /**
     * Never assigned in this class; it goes to ActionBarDrawerToggle as it stands, so a subclass
     * must set it before onStart if the toolbar should drive the drawer.
     */
    Toolbar mToolbar;
    DrawerLayout mDrawerLayout;
    LinearLayout mMenuShare, mMenuRate, mMenuAbout, mMenuPrivacyPolicy;
    ImageView mNavigationBtn;
    private final String TAG = getClass().getSimpleName();

    /**
     * Set to this in onCreate; the about handler casts it to FragmentActivity.
     */
    private Context mContext;


    /**
     * Called from every onStart, so each return to the foreground looks the views up again and
     * adds a new toggle as a drawer listener.
     */
    private void initViews() {
        //Drawer Layout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mMenuShare = (LinearLayout) findViewById(R.id.menu_action_share);
        mMenuRate = (LinearLayout) findViewById(R.id.menu_action_rate);
        mMenuAbout = (LinearLayout) findViewById(R.id.menu_action_about);
        mMenuPrivacyPolicy = (LinearLayout) findViewById(R.id.menu_action_privacy_policy);
        mNavigationBtn = (ImageView) findViewById(R.id.navigation_btn) ;
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState aligns the toggle icon with the drawer's current open or closed state.
        mDrawerToggle.syncState();
        LogUtil.i("BaseActivity", mDrawerLayout+" "+mDrawerToggle);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mNavigationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens only inside onAdClosed, so opening depends on the ad manager
                // calling that callback.
                AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds,new
                        InterstitialAdListener(){
                            @Override
                            public void onAdClosed() {
                                mDrawerLayout.openDrawer(Gravity.LEFT);
                            }
                        });
            }
        });
        mMenuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "share onclick");
                NavMenuUtil.getInstance(mContext).share();
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        mMenuRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).rate();
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        mMenuAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast always holds because mContext is this activity, and AppCompatActivity
                // extends FragmentActivity.
                NavMenuUtil.getInstance(mContext).about((FragmentActivity) mContext);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        mMenuPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).privatePolicy();
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Uses GravityCompat.START while the click handlers use Gravity.LEFT; the two match in
        // left-to-right layouts.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before onStart runs initViews, so the handlers never see it null.
        mContext = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
    }
}
