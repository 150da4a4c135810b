/*
 * Decides how the local database gets filled before opening MainActivity. On first run, when
 * stored "version_code" is below 1, PreloadDataTask fills it and the flag is set to 1. On later
 * runs CheckUpdateTask fetches the remote version, and if it exceeds the stored "version_fetch",
 * LoadDataTask downloads data while a notice is shown and the new version is then stored. Every
 * path ends in startMainActivity, which finishes the splash.
 */
package com.belbelia.blackpink.lyric.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbelia.blackpink.lyric.R;
import com.belbelia.blackpink.lyric.database.PreloadDataTask;
import com.belbelia.blackpink.lyric.loader.CheckUpdateTask;
import com.belbelia.blackpink.lyric.loader.LoadDataTask;
import com.belbelia.blackpink.lyric.util.LogUtil;
import com.belbelia.blackpink.lyric.util.SharedPreferenceUtil;
import com.bumptech.glide.Glide;

public class SplashActivity extends AppCompatActivity

{

    final String TAG = getClass().getSimpleName();
    private ImageView mLogo;
    private Context mContext;
    private LinearLayout mNoti;

    private PreloadDataTask mPreLoadTask;

    private void checkUpdate() {
        new CheckUpdateTask(new CheckUpdateTask.OnCheckUpdateListener() {

            @Override
            public void OnCheckUpdateSuccess(final int version) {

                LogUtil.i(TAG, "fetch_version " + SharedPreferenceUtil.getInstance(mContext).getInt("version_fetch")
                        + "    " + version);
                //kiểm tra version trong json và version code
                if (SharedPreferenceUtil.getInstance(mContext).getInt("version_fetch") < version) {

                    mNoti.setVisibility(View.VISIBLE);
                    new LoadDataTask(mContext, new LoadDataTask.OnLoadDataCompletedListener() {
                        @Override
                        public void OnLoadDataCompleted() {
                            // Saved only after LoadDataTask's listener runs, which also happens
                            // after a failed or partial import, so that version is not fetched
                            // again.
                            SharedPreferenceUtil.getInstance(mContext).putInt("version_fetch", version);
                            startMainActivity();

                        }
                    }

                    ).execute();
                } else {
                            // Reached when the remote version is not newer, e.g. stored 3 and
                            // remote 3, or -1 from a failed check when the stored value is -1 or
                            // more.
                            startMainActivity();

                }


            }
        }).execute();
    }

    private void loadData() {
        // On the first-run path checkUpdate is skipped, so a remote update is first considered on
        // the next launch.
        if (SharedPreferenceUtil.getInstance(mContext).getInt("version_code") < 1) {
            LogUtil.i(TAG, "update_pre_data " + SharedPreferenceUtil.getInstance(mContext).getInt("version_code") + "    1");
            mPreLoadTask = new PreloadDataTask(mContext, new PreloadDataTask.LoadDBSuccessListener() {
                @Override
                public void OnLoadSucessful() {
                    SharedPreferenceUtil.getInstance(mContext).putInt("version_code", 1);

                    startMainActivity();
                }
            });
            mPreLoadTask.execute();

        } else {
            checkUpdate();

        }
    }

    private void startMainActivity() {

        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mLogo = (ImageView) findViewById(R.id.img);
        mNoti = (LinearLayout) findViewById(R.id.noti);
        Glide.with(this).load(R.drawable.logo_blackpink_lyric).into(mLogo);
        // Assigned before loadData, which hands it to the tasks and to SharedPreferenceUtil.
        mContext = this;
        loadData();
    }
}
