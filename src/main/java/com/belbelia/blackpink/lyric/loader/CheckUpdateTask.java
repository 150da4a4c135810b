/*
 * Fetches a remote JSON document on a background thread, reads its integer "version" field and
 * hands that number to a listener on the UI thread. doInBackground calls JSONParser.loadData with
 * the "CheckUpdate" key, and onPostExecute passes the result on, which stays -1 when the download,
 * parsing or field lookup fails.
 */
package com.belbelia.blackpink.lyric.loader;

import android.os.AsyncTask;

import com.belbelia.blackpink.lyric.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateTask extends AsyncTask<Void, Void, Integer> {
    final String TAG  = getClass().getSimpleName();
    private OnCheckUpdateListener mListener;

    public interface OnCheckUpdateListener {
        void OnCheckUpdateSuccess(int version);
    }

    public CheckUpdateTask( OnCheckUpdateListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int version = -1;
        try {
            String STR_VERSION = "CheckUpdate";

                JSONObject  jsonObject  =   JSONParser.loadData(STR_VERSION);
                if (jsonObject!=null){
                    LogUtil.d(TAG,"jsonObject " +jsonObject);
                    // getInt throws JSONException when the key is absent or not numeric; the catch
                    // below then leaves version at -1.
                    version = jsonObject.getInt("version");
                    LogUtil.d(TAG, "version: " + version);
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onPostExecute(Integer version) {
        super.onPostExecute(version);
        // Runs on the UI thread; the listener must be non-null, and it is called even when version
        // is -1.
        mListener.OnCheckUpdateSuccess(version);
    }
}
