/*
 * Maps a short key to a download address, fetches that address synchronously with OkHttp and
 * parses the whole body as one JSONObject. Callers pass "CheckUpdate" or "Data"; any other key
 * returns null without touching the network. The call blocks, so in this code it is only invoked
 * from AsyncTask background methods.
 */
package com.belbelia.blackpink.lyric.loader;

import android.util.Log;

import com.belbelia.blackpink.lyric.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
    public static final String TAG = "JSONParser";
    /**
     * Holds the most recent response; it is static and shared by every call.
     */
    private static Response response;
    /**
     * Built once when the class loads; its keys are the names callers pass to loadData.
     */
    private static final Map<String, String> mapData = getMapData();
    private static final Map<String, String> getMapData()
    {
        Map<String, String> result = new HashMap<String, String>();
        // The file host can be pointed elsewhere, e.g. at a stand-in on this machine.
        String host = System.getProperty("lyric.files.url", "https://files.example");
        String href_check_version = host + "/version.json?dl=1";
        result.put("CheckUpdate", href_check_version);
        String link_data =host + "/data.json?dl=1";
        result.put("Data", link_data);
        return result;
    }
    public static JSONObject loadData(String strJson) {

        String link_download = mapData.get(strJson);
        if (link_download != null) {

            try {
                OkHttpClient client = new OkHttpClient.Builder().build();
                Request request = new Request.Builder().url(link_download).build();
                response = client.newCall(request).execute();
                InputStream is = response.body().byteStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                // Lines are appended without their line breaks, e.g. lines "{" and "\"version\":3}"
                // become "{\"version\":3}"; an empty body stays "" and fails to parse.
                String line, result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                LogUtil.d(TAG, "Json String: " + result);
                return new JSONObject(result);

            } catch ( IOException | JSONException e) {

                // Network and parse failures are logged and become null, the same result as an
                // unknown key.
                Log.e(TAG, "" + e.getLocalizedMessage());
                return null;
            } finally {
                if (response != null) {
                    response.body().close();
                }
            }
        }
        return null;
    }

}
