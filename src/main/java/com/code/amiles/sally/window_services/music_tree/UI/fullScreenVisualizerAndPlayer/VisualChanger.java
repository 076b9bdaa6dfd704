/*
 * Chooses which full-screen visual the surface view runs and whether the demo watermark shows over
 * it. The current choice is the shared static index StaticVariablesFullMusicPlayer.counter.
 * nextVisual, prevVisual and randomizeVisual keep it within 0 to maxNumOfVisual and then call
 * setVisual. setVisual builds the visual for that index at the stored width and height and hands
 * it to surfaceView.init. It then reloads the unlocked index list from shared preferences and
 * shows the watermark only when the current index is not in that list. The list is kept as a JSON
 * array of integers under one preferences key.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps.DemoWaterMark;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.AlienWorldStarset;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.AmbiLight;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.AudioHole;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.CicularBeat;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.ColorCastle;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.CrushingRing;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.DiscoTime;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.Eclipse;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.EntryToValhala;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.EyeOfSaruman;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.FloatingLights;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.Heart;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.HeightField;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.HypnoDisc;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.HypnoticCircles;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.InkBurn;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.IrritatingDiscoBall;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.LEDBars;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.LightSaber;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.MatrixExp;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.MatrixProduct;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.NaturalWave;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.PhoenixFlare;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.PolarVisual;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.PolarViz;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.PrettyHip;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.RGBEclipse;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.ReflectionsFromDawn;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.RinesGinesBines;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.RingsOfDeath;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.SimpleBars;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.Skylark;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.Slixars;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.SoundSwirl;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.StinkingLines;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.StupidLights;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.TheX;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.TriHorns;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.Truchetic;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.TwistedRings;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.UnknownShape;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.UnstableBlossom;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.ValerianCurves;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.VericalMagic;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.Vinyl;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Visauls.XenoBars;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class VisualChanger {
    /**
     * Used to reach the default shared preferences each time setVisual reloads the unlocked list.
     */
    private Context context;
    private FullPlayerSurfaceView surfaceView;
    /**
     * Passed unchanged, with height, to the constructor of every visual that setVisual creates.
     */
    private int width;
    private int height;
    /**
     * Index numbers of visuals that show without the watermark. The field is static, so a load in
     * one instance replaces it for all. It must be loaded before checkDemoWaterMark reads it, and
     * setVisual does this by calling getUnLockedIndexes just before.
     */
    public static ArrayList<Integer> unlockedVisualIndexes;
    public static int TotalUnlockables = 12;
    /**
     * Must match the last branch in setVisual, 45; an index beyond the last branch would match no
     * visual.
     */
    private int maxNumOfVisual = 45; //highest visual index


    /**
     * Stores the references only; nothing is shown until setVisual or one of the navigation
     * methods is called.
     */
    public  VisualChanger(Context context, FullPlayerSurfaceView surfaceView, int width, int height){
        this.context = context;
        this.surfaceView = surfaceView;
        this.width = width;
        this.height = height;
    }

    /**
     * Steps forward and wraps past the end, so from 45 the index becomes 0, then loads the new
     * visual.
     */
    public void nextVisual(){
        StaticVariablesFullMusicPlayer.counter++;
        if (StaticVariablesFullMusicPlayer.counter > maxNumOfVisual){
            StaticVariablesFullMusicPlayer.counter = 0;
        }
        // setVisual reads the updated counter, so it must come after the wrap.
        setVisual();
    }

    /**
     * Steps back and wraps below zero, so from 0 the index becomes maxNumOfVisual, 45.
     */
    public void prevVisual(){
        StaticVariablesFullMusicPlayer.counter--;
        if (StaticVariablesFullMusicPlayer.counter < 0) {
            StaticVariablesFullMusicPlayer.counter = maxNumOfVisual;
        }
        setVisual();
    }

    /**
     * Picks uniformly at random, so the visual already showing can be chosen again.
     */
    public void randomizeVisual(){
        Random random = new Random();
        // maxNumOfVisual is the last index, so nextInt(maxNumOfVisual + 1) yields every visual, 0 to maxNumOfVisual.
        StaticVariablesFullMusicPlayer.counter = random.nextInt(maxNumOfVisual + 1);
        setVisual();
    }

    /**
     * Sets the changed flag first, on every call, even when counter matches no branch and no
     * visual is built. Each branch builds a new visual instance, so calling this twice for the
     * same index replaces the running visual with a fresh one.
     */
    public void setVisual(){
        StaticVariablesFullMusicPlayer.isEffectProgramChanged = true;
        // The ifs are independent, but counter holds one value, so at most one branch runs.
        if (StaticVariablesFullMusicPlayer.counter == 0) {
            surfaceView.init(new AlienWorldStarset(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 1) {
            surfaceView.init(new AmbiLight(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 2) {
            surfaceView.init(new AudioHole(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 3) {
            surfaceView.init(new CicularBeat(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 4) {
            surfaceView.init(new ColorCastle(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 5) {
            surfaceView.init(new CrushingRing(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 6) {
            surfaceView.init(new DiscoTime(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 7) {
            surfaceView.init(new Eclipse(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 8) {
            surfaceView.init(new EntryToValhala(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 9) {
            surfaceView.init(new EyeOfSaruman(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 10) {
            surfaceView.init(new FloatingLights(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 11) {
            surfaceView.init(new Heart(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 12) {
            surfaceView.init(new HeightField(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 13) {
            surfaceView.init(new HypnoDisc(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 14) {
            surfaceView.init(new HypnoticCircles(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 15) {
            surfaceView.init(new InkBurn(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 16) {
            surfaceView.init(new IrritatingDiscoBall(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 17) {
            surfaceView.init(new LEDBars(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 18) {
            surfaceView.init(new LightSaber(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 19) {
            surfaceView.init(new MatrixExp(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 20) {
            surfaceView.init(new MatrixProduct(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 21) {
            surfaceView.init(new NaturalWave(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 22) {
            surfaceView.init(new PhoenixFlare(width, height));
        }
        // Index 23, PolarViz, is the starting value of counter and the first entry of the default
        // unlocked list, so the starting visual shows no watermark.
        if (StaticVariablesFullMusicPlayer.counter == 23) {
            surfaceView.init(new PolarViz(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 24) {
            surfaceView.init(new PrettyHip(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 25) {
            surfaceView.init(new ReflectionsFromDawn(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 26) {
            surfaceView.init(new RGBEclipse(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 27) {
            surfaceView.init(new RinesGinesBines(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 28) {
            surfaceView.init(new SimpleBars(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 29) {
            surfaceView.init(new Skylark(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 30) {
            surfaceView.init(new Slixars(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 31) {
            surfaceView.init(new SoundSwirl(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 32) {
            surfaceView.init(new StupidLights(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 33) {
            surfaceView.init(new TheX(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 34) {
            surfaceView.init(new TriHorns(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 35) {
            surfaceView.init(new Truchetic(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 36) {
            surfaceView.init(new UnknownShape(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 37) {
            surfaceView.init(new UnstableBlossom(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 38) {
            surfaceView.init(new ValerianCurves(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 39) {
            surfaceView.init(new VericalMagic(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 40) {
            surfaceView.init(new Vinyl(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 41) {
            surfaceView.init(new TwistedRings(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 42) {
            surfaceView.init(new RingsOfDeath(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 43) {
            surfaceView.init(new StinkingLines(width, height));
        }
        if (StaticVariablesFullMusicPlayer.counter == 44) {
            surfaceView.init(new PolarVisual(width, height));
        }
        // Index 45 is the last branch and equals maxNumOfVisual.
        if (StaticVariablesFullMusicPlayer.counter == 45) {
            surfaceView.init(new XenoBars(width, height));
        }
        // Reloading here, before the watermark check, makes the check use the list as currently
        // stored rather than one from an earlier call.
        getUnLockedIndexes(context);
        checkDemoWaterMark();

    }

    /**
     * Does nothing while no watermark instance exists. Otherwise it hides the watermark for an
     * unlocked index and shows it for a locked one; index 0 is not in the default list, so it
     * shows the watermark.
     */
    private void checkDemoWaterMark(){
        if (DemoWaterMark.demoWaterMark != null) {
            if (unlockedVisualIndexes.contains(StaticVariablesFullMusicPlayer.counter)) {
                DemoWaterMark.demoWaterMark.setInvisible();
            } else {
                DemoWaterMark.demoWaterMark.setVisible();
            }
        }
    }

    /**
     * Loads the unlocked list from default shared preferences. A missing key makes getString
     * return null and Gson then returns null, and a stored empty array gives an empty list. Both
     * cases seed the default set 23, 1, 2, 3, 4 and 5 and write it back, so later loads find it.
     * Any other stored list replaces the static field as read, duplicates included.
     */
    public static void getUnLockedIndexes(Context context){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("UNLOCKEDVISUALINDEXES", null);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds an ArrayList of
        // Integer rather than a list of Double values.
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();

        ArrayList<Integer> arrayList = gson.fromJson(json, type);

        if (arrayList == null){
            unlockedVisualIndexes = new ArrayList<Integer>();
            unlockedVisualIndexes.add(23);
            unlockedVisualIndexes.add(1);
            unlockedVisualIndexes.add(2);
            unlockedVisualIndexes.add(3);
            unlockedVisualIndexes.add(4);
            unlockedVisualIndexes.add(5);
            storeUnlockedIndexes(context);
        }else if(arrayList != null && arrayList.size() == 0){
            unlockedVisualIndexes = new ArrayList<Integer>();
            unlockedVisualIndexes.add(23);
            unlockedVisualIndexes.add(1);
            unlockedVisualIndexes.add(2);
            unlockedVisualIndexes.add(3);
            unlockedVisualIndexes.add(4);
            unlockedVisualIndexes.add(5);
            storeUnlockedIndexes(context);
        } else {
            // The parsed list becomes the shared field itself, so later changes to it stay in
            // memory until storeUnlockedIndexes runs.
            unlockedVisualIndexes = arrayList;
        }

    }

    /**
     * Serializes the static list to JSON under the same key that getUnLockedIndexes reads. A null
     * or empty list is never written, so this method cannot clear the stored value.
     */
    public static void storeUnlockedIndexes(Context context) {
        if (unlockedVisualIndexes != null && unlockedVisualIndexes.size() > 0) {
            SharedPreferences sharedPrefsAlbum = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPrefsAlbum.edit();
            Gson gson = new Gson();
            String json = gson.toJson(unlockedVisualIndexes);
            editor.putString("UNLOCKEDVISUALINDEXES", json);
            // commit writes synchronously on the calling thread, so the stored list is in place
            // when this returns.
            editor.commit();
        }
    }

}
