package com.code.amiles.sally.window_services.music_tree.UI;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.h6ah4i.android.media.IBasicMediaPlayer;
import com.h6ah4i.android.media.audiofx.IBassBoost;
import com.h6ah4i.android.media.audiofx.IEqualizer;
import com.h6ah4i.android.media.audiofx.IHQVisualizer;
import com.h6ah4i.android.media.audiofx.IPreAmp;
import com.h6ah4i.android.media.audiofx.IPresetReverb;
import com.h6ah4i.android.media.audiofx.IVirtualizer;
import com.h6ah4i.android.media.opensl.OpenSLMediaPlayerFactory;

import java.util.ArrayList;

/**
 * Shared player state. The seek strip's refresh loop reads it every 10 ms and never copies it.
 */
public class StaticVariablesPlayerComps {

    /* media player instances */
    public static IBasicMediaPlayer player;
    public static OpenSLMediaPlayerFactory factory;
    /**
     * Both channels start at full scale.
     */
    public static float playerLeftVolume = 1.0f;
    public static float playerRightVolume = 1.0f;

    /* audio effect instances */
    public static IBassBoost bass;
    public static IVirtualizer virtualizer;
    public static IPreAmp preamp;
    public static IEqualizer equalizer;
    public static IEqualizer HQequalizer;
    public static IPresetReverb reverb;
    public static IHQVisualizer HQvisualizer;

    /* vizual data grabber */
    public static uxInterfaces.vizualDataGrabber vizDataGrabber;
    public static uxInterfaces.vizualDataGrabber fullScreenVizDataGrabber;

    /* flag to indicate whether the components are initialized */
    public static  boolean isMediaComponentsInitialized = false;

    /* initializing the list of songs to be played,
    * and the index or songIndex to be loaded */
    public static ArrayList<Song> loadedList = null;
    /**
     * -1 means no song is selected. Readers check that loadedList is non-null and that the index
     * lies in 0..size-1 before calling get.
     */
    public static int loadedListIndex = -1;

    /* repeat mode variables */
    public static boolean repeatModeOFF = true;
    /**
     * Only OFF starts true. Nothing here stops more than one mode being set, so whoever switches
     * mode must clear the other two.
     */
    public static boolean repeatModeONE = false;
    public static boolean repeatModeALL =false;
}
