package com.code.amiles.sally.window_services.music_tree.UI;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.ListStorer;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.RecentScreen;
import com.code.amiles.sally.window_services.music_tree.UI.Notification.NotificationService;
import com.h6ah4i.android.media.IBasicMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds the shared playback controls. Exactly one of isPlaying, isPaused and isStopped is true
 * after each transition. Playmedia, PauseMedia and StopMedia act only from the states they check.
 */
public class MediaPlayerControlInitializers {

    //these vars to grab the current player state
    public static boolean isPlaying = false;
    public static boolean isPaused = false;
    public static boolean isStopped = true;

    //this playControl var to access all player buttons operations easy anywhere without repeating it
    public static uxInterfaces.playControl playerController;

    //this counter used to skip the bad media files while playing
    int counter;

    private Context context;

    public MediaPlayerControlInitializers(Context context) {
        this.context = context;
    }

    public void initialize() {
        playerController = new uxInterfaces.playControl() {
            @Override
            public void play() {
                Playmedia();
                startNotification();
            }

            @Override
            public void pause() {
                PauseMedia();
                startNotification();
            }

            @Override
            public void stop() {
                StopMedia();
                stopNotification();
            }

            @Override
            public void next() {
                NextMedia();
                startNotification();
            }

            @Override
            public void prev() {
                PrevMedia();
                startNotification();
            }

            // Stops playback but leaves the notification service as it is.
            @Override
            public void stopWithoutNotify() {
                StopMedia();
            }
        };
    }

    /**
     * Notification changes go through NotificationService with a start or stop action, sent from a
     * new thread.
     */
    private void startNotification () {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Intent serviceIntent = new Intent(context, NotificationService.class);
                serviceIntent.setAction("action.startforeground");
                context.startService(serviceIntent);
            }
        });
        t.start();
    }

    private void stopNotification() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Intent serviceIntent = new Intent(context, NotificationService.class);
                serviceIntent.setAction("action.stopforeground");
                context.startService(serviceIntent);
            }
        });
        t.start();
    }

    private void showNotification() {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.music_notification_layout_small);
        contentView.setImageViewResource(R.id.music_notify_image, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.music_notify_title, "Custom notification");
        contentView.setTextViewText(R.id.music_notify_text, "This is a custom layout");

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.song_icon)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setCustomBigContentView(contentView);


        Notification notification = mBuilder.build();
        // Id 1 means each call replaces the previous notification. Auto-cancel removes it when
        // tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(1, notification);
    }

    IBasicMediaPlayer.OnPreparedListener preparedListener = new IBasicMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IBasicMediaPlayer mp) {
            // The recent-list update and the list save run on their own thread, not in this
            // callback.
            StaticVariablesPlayerComps.player.start();
            // The list and index are read here, so a next press or list swap meanwhile does not
            // reach the thread.
            final ArrayList<Song> list = StaticVariablesPlayerComps.loadedList;
            final int index = StaticVariablesPlayerComps.loadedListIndex;
            final Song song = list.get(index);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    //add song to recent list and save the loaded list
                    RecentScreen.addToRecentList(song);
                    ListStorer.storeRecentList(context);
                    MediaListsInitializers.saveLoadedList(list, index, context);
                }
            });
            t.start();
        }
    };

    //if there is any error in the media file skip it and call the nextMedia()
    IBasicMediaPlayer.OnErrorListener onErrorListener = new IBasicMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IBasicMediaPlayer mp, int what, int extra) {
            // The player is stopped and reset before moving on, and NextMedia then skips the
            // failed entry.
            StaticVariablesPlayerComps.player.stop();
            StaticVariablesPlayerComps.player.reset();
            isPlaying = false;
            isPaused = false;
            isStopped = true;
            NextMedia();
            // Handled here, so the player does not also report a completion and skip a second song.
            return true;
        }
    };

    // on media file completed check for the repeat setting to do the proper action.
    IBasicMediaPlayer.OnCompletionListener onCompletionListener = new IBasicMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IBasicMediaPlayer mp) {
            if (StaticVariablesPlayerComps.repeatModeOFF) {
                // On the last song with repeat off, NextMedia wraps to index 0 and starts that
                // song, then StopMedia stops it. The list rests on the first song and the
                // notification is removed.
                if (StaticVariablesPlayerComps.loadedListIndex == StaticVariablesPlayerComps.loadedList.size()-1) {
                    NextMedia();
                    StopMedia();
                    stopNotification();
                }else {
                    NextMedia();
                    startNotification();
                }
            }
            // The three repeat checks are independent ifs. If more than one flag were set, each
            // matching action would run.
            if (StaticVariablesPlayerComps.repeatModeONE) {
                // Stopping first is needed because Playmedia only loads a file when isStopped is
                // true. The index is unchanged, so the same song replays.
                StopMedia();
                Playmedia();
                startNotification();
            }
            if (StaticVariablesPlayerComps.repeatModeALL) {
                NextMedia();
                startNotification();
            }
        }
    };

    private void Playmedia() {
        if (isPaused) {
            // A paused player resumes the current file instead of reloading it.
            StaticVariablesPlayerComps.player.start();
            isPlaying = true;
            isPaused = false;
            isStopped = false;
            return;
        }
        //only start a new media when the player is stopped
        if (!isStopped) {return;}
        //if every file of the loaded list was skipped fall back to the full songs list
        if (counter == StaticVariablesPlayerComps.loadedList.size()) {
            // counter reaches the list size only when every entry failed the file check in a row,
            // e.g. 3 of 3. The index is set to the last song so NextMedia wraps it to 0. With 5
            // songs it becomes 4, then 5, then 0. When the full songs list itself has failed (or is
            // empty) nothing is left to play, and the player stays stopped.
            counter =0;
            if (StaticVariablesPlayerComps.loadedList == StaticVariablesLists.songList) return;
            StaticVariablesPlayerComps.loadedList = StaticVariablesLists.songList;
            StaticVariablesPlayerComps.loadedListIndex = StaticVariablesLists.songList.size()-1;
            NextMedia();
        } else {
            //initialize the current media with his path
            //first check if the file exist and its has size >10kb or not in an easy way
            File songFile = new File(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getPath());
            // A missing file or one under 10000 bytes is counted and skipped. A passing file
            // resets the count.
            if (songFile.exists() && songFile.length() >= 10000) {
                counter = 0;
                try {
                    // Listeners are set before prepare so onPrepared starts playback. The state
                    // flags change only if setDataSource and prepare do not throw.
                    StaticVariablesPlayerComps.player.setOnPreparedListener(preparedListener);
                    StaticVariablesPlayerComps.player.setOnErrorListener(onErrorListener);
                    StaticVariablesPlayerComps.player.setOnCompletionListener(onCompletionListener);
                    StaticVariablesPlayerComps.player
                            .setDataSource(StaticVariablesPlayerComps.
                                    loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getPath());
                    StaticVariablesPlayerComps.player.prepare();
                    isPlaying = true;
                    isPaused = false;
                    isStopped = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A file that cannot be opened is skipped like a missing one.
                    StaticVariablesPlayerComps.player.reset();
                    counter++;
                    NextMedia();
                }

            } else {
                counter++;
                NextMedia();
            }
        }
    }

    private void PauseMedia() {
        if (isPlaying) {
            StaticVariablesPlayerComps.player.pause();
            isPlaying = false;
            isPaused = true;
            isStopped = false;
        }
    }

    private void StopMedia() {
        if (isPlaying || isPaused) {
            StaticVariablesPlayerComps.player.stop();
            StaticVariablesPlayerComps.player.reset();
            isPlaying = false;
            isPaused= false;
            isStopped = true;
        }
    }

    private void NextMedia(){
        StopMedia();
        // Wraps past the end to the first song. With 3 songs, index 2 becomes 3 and then 0.
        StaticVariablesPlayerComps.loadedListIndex++;
        if (StaticVariablesPlayerComps.loadedListIndex > StaticVariablesPlayerComps.loadedList.size()-1) {
            StaticVariablesPlayerComps.loadedListIndex = 0;
        }
        Playmedia();
    }

    private void PrevMedia() {
        StopMedia();
        // Wraps before the start to the last song. Index 0 becomes -1 and then size-1.
        StaticVariablesPlayerComps.loadedListIndex--;
        if (StaticVariablesPlayerComps.loadedListIndex < 0 ) {
            StaticVariablesPlayerComps.loadedListIndex = StaticVariablesPlayerComps.loadedList.size()-1;
        }
        Playmedia();
    }

}
