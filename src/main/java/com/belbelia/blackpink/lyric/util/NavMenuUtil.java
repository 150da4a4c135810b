/*
 * Actions of the drawer menu: share the app's store link, open its store page, show the about
 * dialog and open the privacy policy. Intents start from the application context, so they still
 * work when a later MainActivity calls the shared instance.
 */
package com.belbelia.blackpink.lyric.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.belbelia.blackpink.lyric.ui.dialogs.AboutDialog;

public class NavMenuUtil {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String PRIVACY_POLICY_URL = "https://files.example/privacy-policy.html";
    private static NavMenuUtil instance;
    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    private NavMenuUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NavMenuUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NavMenuUtil(context);
        }
        return instance;
    }

    private String getStoreLink() {
        return STORE_URL + mContext.getPackageName();
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getStoreLink());
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooser);
    }

    public void rate() {
        openUrl(getStoreLink());
    }

    public void about(FragmentActivity activity) {
        new AboutDialog().show(activity.getSupportFragmentManager(), "about");
    }

    public void privatePolicy() {
        openUrl(PRIVACY_POLICY_URL);
    }

    private void openUrl(String url) {
        LogUtil.d(TAG, "open " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
