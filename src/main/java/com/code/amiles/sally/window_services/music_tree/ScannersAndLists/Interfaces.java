/*
 * Declares the callback contracts that connect the music scanning, loading and storing classes
 * with whoever starts them, as nested interfaces in one holder class. Album, artist and song data
 * always travels as three parallel ArrayLists. The scanner, grabber and storer callbacks each
 * report a single finished step. searchManager is the widest contract: one listener gets every
 * stage of the load, scan and store cycle, including counts and one decision it must return.
 * searchInfo declares a similar set of stage notifications, carrying counts but no lists.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;

import java.util.ArrayList;

public class Interfaces {

    public interface listScannerCompletion  {
        /**
         * MusicScanner calls this once its three scans finish, and then clears the same three
         * lists, so an implementation must copy or finish using the data before returning.
         */
        void listScanComplete(ArrayList<Album> AlbumData, ArrayList<Artists> ArtistData, ArrayList<Song> SongData);

    }

    public interface listGrabberData{
        void grabbingLists();
        /**
         * ListsGrabber calls this from its background thread and clears the passed lists as soon
         * as it returns.
         */
        void setData(ArrayList<Album> album,ArrayList<Artists> artist,ArrayList<Song> song);
        void onFailure();
    }

    public interface listStorerCompletion{
        void listStoreComplete();

    }

    public interface searchManager {
        void prevStaticMediaLists(boolean state);
        void grabbingMediaLists();
        void listGrabFailure();
        void searchingAllSongs();
        void noOfAlbumsAdded(int albumCount);
        void noOfArtistAdded(int artistCount);
        void noOfSongsAdded(int songCount);
        void listGrabComplete(ArrayList<Album> album,ArrayList<Artists> artist,ArrayList<Song> song);
        void searchingComplete(ArrayList<Album> album,ArrayList<Artists> artist,ArrayList<Song> song);
        void searchingNewSongs();
        /**
         * SongSearchManager passes the number of songs a rescan found; returning true makes it
         * persist the rescanned lists.
         */
        boolean listToBeUpdated(int newSongsLength);
        /**
         * state carries the value just returned by listToBeUpdated.
         */
        void newSongSearchComplete(ArrayList<Album> AlbumData, ArrayList<Artists> ArtistData, ArrayList<Song> SongData,boolean state);
        void storingData();
        void storingComplete();

    }

    public interface searchInfo {
        void mediaDataGrabber();
        void mediaDataGrabberFailure();
        void scanInitiator();
        void addingAlbums(int albumCount);
        void addingArtists(int artistCount);
        void addingSongs(int songCount);
        void scanComplete();
        void storingData();
        void dataStoringSuccessful();
        void noPrevData();

    }

    public interface albumListScan {
        /**
         * MusicScanner's implementations replace their held contents with a copy of the passed
         * elements.
         */
        void setAlbumList(ArrayList<Album> album);
    }

    public interface artistListScan {
        void setArtistList(ArrayList<Artists> artist);
    }

    public interface songListScan {
        void setSongList(ArrayList<Song> song);
    }
}
