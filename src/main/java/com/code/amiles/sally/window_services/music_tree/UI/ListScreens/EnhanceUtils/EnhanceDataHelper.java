/*
 * Loads and saves four integer lists of enhance settings, kept as JSON strings in the app's
 * default shared preferences, into and out of the static fields of StaticEnhanceVariables.
 * getEnhanceData reads each key, parses it with Gson, turns any missing list into an empty one
 * through checkData, and then calls the supplied callback. saveEnhanceData runs the same null
 * check and writes each list back under the same key. Load and save work only as a pair if their
 * key strings stay identical.
 */
package com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EnhanceDataHelper {

    /**
     * Runs on the caller's thread: the callback fires only after all four fields are assigned and
     * passed through checkData, so the listener can read them without null checks.
     */
    public static void getEnhanceData(eqDataGrabber data, Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // A missing key gives a null string, which Gson parses to a null list; checkData later
        // swaps it for an empty list.
        String json = sharedPreferences.getString("EN TOOGLES", null);
        // The anonymous TypeToken subclass keeps the ArrayList<Integer> type, so elements come
        // back as Integer instead of Gson's default Double for untyped numbers.
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
        StaticEnhanceVariables.enhanceToogles = gson.fromJson(json, type);

        //get EqData
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
        json = sharedPreferences.getString("EQ DATA", null);
        type = new TypeToken<ArrayList<Integer>>() {}.getType();
        StaticEnhanceVariables.eqData = gson.fromJson(json, type);

        //get HQ EqData
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
        json = sharedPreferences.getString("HQ DATA", null);
        type = new TypeToken<ArrayList<Integer>>() {}.getType();
        StaticEnhanceVariables.hqEqData = gson.fromJson(json, type);

        //get EqToogles
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
        json = sharedPreferences.getString("TOOGLE DATA", null);
        type = new TypeToken<ArrayList<Integer>>() {}.getType();
        StaticEnhanceVariables.tooglesData = gson.fromJson(json, type);

        // Must come before the callback, so the listener never sees a null field.
        checkData();
        data.grabbingCompleted();

    }

    /**
     * After this runs, every one of the four lists is non-null, either loaded or empty.
     */
    private static void checkData(){
        if(StaticEnhanceVariables.enhanceToogles == null){
            StaticEnhanceVariables.enhanceToogles = new ArrayList<Integer>();
        }

        if(StaticEnhanceVariables.eqData == null){
            StaticEnhanceVariables.eqData = new ArrayList<Integer>();
        }

        if(StaticEnhanceVariables.hqEqData == null){
            StaticEnhanceVariables.hqEqData = new ArrayList<Integer>();
        }

        if(StaticEnhanceVariables.tooglesData == null){
            StaticEnhanceVariables.tooglesData = new ArrayList<Integer>();
        }
    }

    /**
     * Calling checkData first makes a null field save as "[]" rather than "null". Each of the four
     * blocks commits on its own, so this makes four synchronous disk writes on the calling thread.
     */
    public static void saveEnhanceData(Context context){
        checkData();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(StaticEnhanceVariables.enhanceToogles);
        // This key has to match the string getEnhanceData reads, or the saved list is never found
        // again.
        editor.putString("EN TOOGLES", json);
        editor.commit();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        gson = new Gson();
        json = gson.toJson(StaticEnhanceVariables.eqData);
        editor.putString("EQ DATA", json);
        editor.commit();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        gson = new Gson();
        json = gson.toJson(StaticEnhanceVariables.hqEqData);
        editor.putString("HQ DATA", json);
        editor.commit();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        gson = new Gson();
        json = gson.toJson(StaticEnhanceVariables.tooglesData);
        editor.putString("TOOGLE DATA", json);
        editor.commit();

    }

    /**
     * Callback that getEnhanceData invokes once the static lists are ready to use.
     */
    public interface eqDataGrabber{
        void grabbingCompleted();
    }
}
