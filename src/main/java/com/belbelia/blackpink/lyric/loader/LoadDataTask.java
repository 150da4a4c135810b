/*
 * Downloads the "Data" JSON document in the background, writes its albums and songs into the local
 * database through DBProxy, then notifies a listener on the UI thread. Songs are tied to albums
 * only by their "album" string. Entries with an empty name are skipped. A JSONException anywhere
 * stops the import at that point, while rows already inserted stay, and the listener is still
 * called.
 */
package com.belbelia.blackpink.lyric.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.belbelia.blackpink.lyric.database.DBProxy;
import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadDataTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private OnLoadDataCompletedListener mListener;

    public interface OnLoadDataCompletedListener {
        void OnLoadDataCompleted();
    }
    public LoadDataTask(Context context, OnLoadDataCompletedListener mListener) {
        mContext = context;
        this.mListener = mListener;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    /**
     * Runs entirely on the worker thread; a null document from a network or parse failure inserts
     * nothing.
     */
    private void loadData()
    {

        String STR_DATA = "Data";
        try {

            JSONObject jsonObject = JSONParser.loadData(STR_DATA);
            LogUtil.d(TAG,"jsonObject " +jsonObject);
            if (jsonObject!=null){
                //ALBUM :
                JSONArray arrayAlbum  = jsonObject.getJSONArray("albums");
                LogUtil.d(TAG, "arrayAlbum size:  " + arrayAlbum.length());
                for (int i = 0; i < arrayAlbum.length(); i++) {

                    JSONObject jO = arrayAlbum.getJSONObject(i);
                    String name = jO.getString("name");
                    String coverUrl =  jO.getString("coverUrl");
                    // The loop index is passed as the album's position, so JSON order decides it,
                    // e.g. the third entry gets 2.
                    Album album = new Album(name, coverUrl, i);
                    // A skipped album still uses up its index, so positions can have gaps: if
                    // entry 1 has an empty name, the stored albums get 0 and 2.
                    if (album.getName()!=null && !album.getName().equals("")) {
                        DBProxy.getInstance(mContext).insertAlbum(album);
                        LogUtil.d(TAG, "insert album: " + album.getName() + "   " + album.getCoverUrl());
                    }
                }
                //SONG:
                JSONArray arraySong  = jsonObject.getJSONArray("songs");
                LogUtil.d(TAG, "arraySong size:  " + arraySong.length());
                for (int j = 0; j < arraySong.length(); j++) {
                    JSONObject jSong = arraySong.getJSONObject(j);
                    String albumS = jSong.getString("album");
                    String name = jSong.getString("name");
                    String roman =  jSong.getString("roman");
                    String korean =  jSong.getString("korean");
                    String english =  jSong.getString("english");
                    String lang =  jSong.getString("lang");
                    Song song = new Song().setAlbum(albumS).setName(name).setRoman(roman).setKorean(korean).setEnglish(english).setLang(lang);
                    if (song.getName()!=null && !song.getName().equals("")) {
                         DBProxy.getInstance(mContext).insertSong(song);
                         LogUtil.d(TAG, "insert song: " + song.getAlbum() + "   " + song.getName()+song.getEnglish());
                    }
                }
            }
        } catch ( JSONException e) {

            // Logged at info level only; onPostExecute still fires the listener, so callers cannot
            // tell a partial import from a full one.
            LogUtil.i(TAG, ""+ e.getLocalizedMessage());
        }



    }
    @Override
    @Nullable
    protected Void doInBackground(Void... params) {

        loadData();
        return null;
    }
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener must be non-null; it is called however loadData ended.
        mListener.OnLoadDataCompleted();
    }


}
