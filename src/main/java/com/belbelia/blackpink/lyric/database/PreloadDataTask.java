/*
 * Loads bundled album and song data into the database on a background thread, then notifies a
 * listener. doInBackground copies the asset data.xls into the cache directory and reads it as an
 * Excel workbook. It inserts each named row from the first sheet as an album and from the second
 * as a song, and DBHelper skips rows already stored. The cached copy is deleted afterwards, and
 * onPostExecute calls OnLoadSucessful whether or not parsing succeeded.
 */
package com.belbelia.blackpink.lyric.database;

import android.content.Context;
import android.os.AsyncTask;

import com.belbelia.blackpink.lyric.model.Album;
import com.belbelia.blackpink.lyric.model.Song;
import com.belbelia.blackpink.lyric.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jxl.Sheet;
import jxl.Workbook;

public class PreloadDataTask extends AsyncTask<Void, Void, Void> {
    private Context mContext;
    final String TAG = this.getClass().getSimpleName();
    private LoadDBSuccessListener mListener;
    public PreloadDataTask(Context context, LoadDBSuccessListener listener) {
        mListener = listener;
        mContext = context;
    }

    private File copyAssetToCache() {
        // Copies the asset to a real file so it can be passed to Workbook.getWorkbook(File).
        String outPath = new File(mContext.getCacheDir(), "data.xls").toString();

        File outFile = new File(outPath);
        try {
            InputStream ins = mContext.getAssets().open("data.xls");
            OutputStream out = new FileOutputStream(outFile);
            try {
                // Copies in 4096-byte chunks; read returns -1 at the end of the stream.
                byte[] buf = new byte[4096];
                int len;
                while ((len = ins.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } finally {
                out.close();
                ins.close();
            }

        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outFile;
    }

    protected Void loadPreloadData(Void... params) {
        File file = copyAssetToCache();
        try {
            Workbook workbook = Workbook.getWorkbook(file);
            int numberOfSheets = workbook.getNumberOfSheets();
            LogUtil.i(TAG, "num of sheets: " + numberOfSheets);

            // First sheet: column 0 is the album name, column 1 the cover URL.
            Sheet firstSheet = workbook.getSheet(0);
            int rows = firstSheet.getRows();
            LogUtil.i(TAG, firstSheet.getName() + " getRows: " + rows);

            // Get Albums
            for (int idx = 1; idx < rows; idx++) {
                Album album = new Album();
                album.setName(firstSheet.getCell(0, idx).getContents());
                album.setCoverUrl(firstSheet.getCell(1, idx).getContents());

                // Rows with a blank name are skipped, so empty rows add no albums.
                if (album.getName() == null || album.getName().equals("")) {
                    continue;
                }
                DBProxy.getInstance(mContext).insertAlbum(album);
                LogUtil.d(TAG, "insert album: " + album.getName() + "   " + album.getCoverUrl());
            }

            // Get Songs
            Sheet secondSheet = workbook.getSheet(1);
            int songRows = secondSheet.getRows();
            LogUtil.i(TAG, secondSheet.getName() + " getRows: " + songRows);

            // Second sheet: columns 0 to 5 map to album, name, roman, korean, english and lang;
            // row 0 is skipped here too.
            for (int idx = 1; idx < songRows; idx++) {
                Song song = new Song();
                song.setAlbum(secondSheet.getCell(0, idx).getContents());
                song.setName(secondSheet.getCell(1, idx).getContents());
                song.setRoman(secondSheet.getCell(2, idx).getContents());
                song.setKorean(secondSheet.getCell(3, idx).getContents());
                song.setEnglish(secondSheet.getCell(4, idx).getContents());
                song.setLang(secondSheet.getCell(5, idx).getContents());

                // Only the name is required; a song with a blank album is still inserted.
                if (song.getName() == null || song.getName().equals("")) {
                    continue;
                }
                DBProxy.getInstance(mContext).insertSong(song);
                LogUtil.d(TAG, "insert song: " + song.getAlbum() + "   " + song.getName());
            }

        } catch (Exception e) {
            // Any exception stops the remaining rows, while rows already inserted stay in the
            // database.
            LogUtil.e(TAG, e.getMessage());
        }
        // Runs after both success and failure, so the cache copy is always removed.
        file.delete();
        return null;
    }

    /**
     * Reached through onPostExecute on the UI thread; the listener is called even when loading
     * failed, so it signals completion, not success.
     */
    protected void onLoadFinished(Void ret) {
        super.onPostExecute(ret);
        mListener.OnLoadSucessful();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadPreloadData(voids);
    }

    @Override
    protected void onPostExecute(Void ret) {
        onLoadFinished(ret);
    }

    public interface LoadDBSuccessListener {
        void OnLoadSucessful();
    }
}
