package com.code.amiles.sally.launcher_page.viewpager.WeatherWidget;

import android.content.Context;
import android.preference.PreferenceManager;

import com.code.amiles.sally.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the current weather of a city in metric units. The address is the string
 * weather_api_url unless the default preference WEATHER_API_URL overrides it.
 */
public class RemoteFetch {

    public static final String API_URL_KEY = "WEATHER_API_URL";

    /**
     * Blocks on the network, so it runs on a worker thread. Returns null on any failure,
     * including an answer whose "cod" is not 200.
     */
    public static JSONObject getJSON(Context context, String city) {
        HttpURLConnection connection = null;
        try {
            String api = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(API_URL_KEY, context.getString(R.string.weather_api_url));
            URL url = new URL(api + "?q=" + URLEncoder.encode(city, "UTF-8") + "&units=metric");
            connection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line).append('\n');
            }
            reader.close();
            JSONObject data = new JSONObject(json.toString());
            if (data.getInt("cod") != 200) {
                return null;
            }
            return data;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
