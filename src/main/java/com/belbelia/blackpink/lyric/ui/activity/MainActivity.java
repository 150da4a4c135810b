/*
 * The main screen: the drawer set up by BaseActivity, a search field whose every change goes to
 * SearchObservable, and a ViewPager with the songs and albums pages. The first interstitial is
 * loaded here.
 */
package com.belbelia.blackpink.lyric.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.ads.AdsManager;
import com.belbelia.blackpink.lyric.observable.SearchObservable;
import com.belbelia.blackpink.lyric.ui.adapter.MainPagerAdapter;

public class MainActivity extends BaseActivity {
    private ViewPager mPager;
    private EditText mEdtSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdsManager.getInstance(this).init();

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));

        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchObservable.getInstance().setChange(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
