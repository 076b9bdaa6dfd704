/*
 * Foreground service that shows a custom media notification and turns its button taps back into
 * player commands. onCreate requests audio focus. onStartCommand then dispatches on the intent
 * action: STARTFOREGROUND builds the notification the first time and refreshes it later,
 * PREV/PLAY/NEXT go to the static playerController, and STOP/STOPFOREGROUND remove the
 * notification, give up focus and end the service. Every button is a PendingIntent aimed back at
 * this service, so each tap re-enters onStartCommand. Track, playback and album data come from
 * static fields in other player classes, while views, bigViews and status live on across commands.
 */
package com.code.amiles.sally.window_services.music_tree.UI.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;

import java.io.File;

public class NotificationService extends Service implements AudioManager.OnAudioFocusChangeListener {

    private final String LOG_TAG = "NotificationService";
    /**
     * views is the collapsed layout and bigViews the expanded one. Every helper updates both
     * together, except the album name, which only bigViews shows.
     */
    RemoteViews views;
    RemoteViews bigViews;
    /**
     * Stays null until showNotification has run; startNotification uses this to choose between
     * building and refreshing.
     */
    Notification status;

    private AudioManager mAudioManager;

    /**
     * Working values for setArt only.
     */
    Bitmap bitmap;
    BitmapFactory.Options bmOptions;

    public NotificationService() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart delivers no intent
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }

        if (intent.getAction().equals(Constants.ACTION.STARTFOREGROUND_ACTION)) {
            startNotification();

        } else if (intent.getAction().equals(Constants.ACTION.PREV_ACTION)) {
            if(MediaPlayerControlInitializers.playerController != null)
            MediaPlayerControlInitializers.playerController.prev();


        } else if (intent.getAction().equals(Constants.ACTION.PLAY_ACTION)) {
            // Chooses pause or play from isPlaying at the moment of the tap. The button image
            // itself only changes on the next STARTFOREGROUND_ACTION, through switchPlayButton.
            if(MediaPlayerControlInitializers.playerController != null)
            if (MediaPlayerControlInitializers.isPlaying) {
                MediaPlayerControlInitializers.playerController.pause();
            } else {
                MediaPlayerControlInitializers.playerController.play();
            }

        } else if (intent.getAction().equals(Constants.ACTION.NEXT_ACTION)) {
            if(MediaPlayerControlInitializers.playerController != null)
            MediaPlayerControlInitializers.playerController.next();


        } else if (intent.getAction().equals(Constants.ACTION.STOP_ACTION)) {
            // Only the player call is guarded; the teardown below runs even without a player, so
            // the notification still goes away.
            if(MediaPlayerControlInitializers.playerController != null) {
                MediaPlayerControlInitializers.playerController.stopWithoutNotify();
            }
                // stopForeground(true) removes the notification, stopFocus releases the focus
                // taken in onCreate, and stopSelf ends the service.
                stopForeground(true);
                stopFocus();
                stopSelf();



        } else if (intent.getAction().equals(Constants.ACTION.STOPFOREGROUND_ACTION)) {
            stopForeground(true);
            stopFocus();
            stopSelf();

        }
        return START_STICKY;
    }

    /**
     * Refresh path: updates the existing RemoteViews in place and posts the same status object
     * again under the same ID, which replaces the visible notification.
     */
    private void startNotification(){
        if(status != null){
            switchPlayButton();
            setSongTitleArtistTitleAlbumTitle();
            setArt();
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(
                    Constants.NOTIFICATION_ID.FOREGROUND_SERVICE,
                    status);
        }else{
            showNotification();
        }
    }

    /**
     * Build path, run once while status is null: it wires the buttons, fills in the track data,
     * and promotes the service to the foreground.
     */
    private void showNotification() {

        // Using RemoteViews to bind custom layouts into Notification

        views = new RemoteViews(getPackageName(),
                R.layout.music_status_bar);
        bigViews = new RemoteViews(getPackageName(),
                R.layout.music_statusbar_expanded);


        // Tapping the notification body opens Page2Activity with extra index 1. SINGLE_TOP reuses
        // an instance already on top of the stack instead of stacking a new one.
        Intent notificationIntent = new Intent(this, Page2Activity.class);
        notificationIntent.putExtra("index", 1);
        notificationIntent.setAction(Constants.ACTION.MAIN_ACTION);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        PendingIntent pcontentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // All four service PendingIntents use request code 0, but their actions differ, so the
        // system keeps them as separate intents rather than reusing one.
        Intent previousIntent = new Intent(this, NotificationService.class);
        previousIntent.setAction(Constants.ACTION.PREV_ACTION);
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, 0);

        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction(Constants.ACTION.PLAY_ACTION);
        PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                playIntent, 0);

        Intent nextIntent = new Intent(this, NotificationService.class);
        nextIntent.setAction(Constants.ACTION.NEXT_ACTION);
        PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);

        Intent closeIntent = new Intent(this, NotificationService.class);
        closeIntent.setAction(Constants.ACTION.STOP_ACTION);
        PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
                closeIntent, 0);

        // Each button ID gets the same intent in both layouts, so it behaves the same whether
        // collapsed or expanded.
        views.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);

        views.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);

        views.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);

        // The collapse button sends STOP_ACTION, which stops playback and the whole service, not
        // just the notification.
        views.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);

        // Fills in state before the first post, so the notification never appears blank.
        switchPlayButton();
        setSongTitleArtistTitleAlbumTitle();
        setArt();


        // status is assigned only after views and bigViews exist, so a non-null status means the
        // layouts are ready.
        // From Android 8 a notification shows only on a channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(new NotificationChannel("music", "Music", NotificationManager.IMPORTANCE_LOW));
        // The custom layouts are set directly on the built Notification. FLAG_ONGOING_EVENT keeps
        // the user from swiping it away while the service runs.
        status = new NotificationCompat.Builder(this, "music").build();
        status.contentView = views;
        status.bigContentView = bigViews;
        status.flags = Notification.FLAG_ONGOING_EVENT;
        status.icon = R.drawable.music_status_icon;
        status.priority = Notification.PRIORITY_MAX;
        status.contentIntent = pcontentIntent;
        // Makes this a foreground service and shows status under the shared ID that later notify
        // calls reuse.
        startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE,
                status);
    }

    /**
     * Does nothing before showNotification has created the layouts. It shows the pause icon while
     * playing, because a tap then pauses, and the play icon otherwise.
     */
    private void switchPlayButton(){
        if(views != null && bigViews != null) {
            if (MediaPlayerControlInitializers.isPlaying) {
                views.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_pause);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_pause);
            } else {
                views.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_play);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_play);
            }
        }
    }

    private void setSongTitleArtistTitleAlbumTitle(){
        // These getters run before the null check below, so loadedList must contain
        // loadedListIndex whenever this is called.
        String songName = StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getSongTitle();
        String albumName = StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getAlbumName();
        String artistName = StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getArtistName();

        if(views != null && bigViews != null) {
            views.setTextViewText(R.id.status_bar_track_name, songName);
            bigViews.setTextViewText(R.id.status_bar_track_name, songName);
            views.setTextViewText(R.id.status_bar_artist_name, artistName);
            bigViews.setTextViewText(R.id.status_bar_artist_name, artistName);
            // Album name exists only in the expanded layout.
            bigViews.setTextViewText(R.id.status_bar_album_name, albumName);
        }
    }

    private void setArt(){
        views.setImageViewResource(R.id.status_bar_album_art, R.drawable.default_album_cover_thumb);
        bigViews.setImageViewResource(R.id.status_bar_album_art, R.drawable.default_album_cover_thumb);

        for (int i = 0; i < StaticVariablesLists.albumList.size(); i++) {
            if(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getAlbumID() == StaticVariablesLists.albumList.get(i).getID()){
                if(StaticVariablesLists.albumList.get(i).getArtPath() != null) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        bmOptions = new BitmapFactory.Options();

                        bitmap = BitmapFactory.decodeFile(StaticVariablesLists.albumList.get(i).getArtPath(), bmOptions);

                        // Files that fail to decode, or that are 10 pixels high or less, leave the
                        // default thumbnail in place.
                        if(bitmap != null && bitmap.getHeight() > 10){
                            // Scales to a fixed 150x150 without keeping the aspect ratio, so a
                            // 600x300 cover comes out stretched to a square.
                            bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                            views.setImageViewBitmap(R.id.status_bar_album_art, bitmap);
                            bigViews.setImageViewBitmap(R.id.status_bar_album_art, bitmap);
                        }

                    }else{
                        views.setImageViewUri(R.id.status_bar_album_art, Uri.fromFile(new File(StaticVariablesLists.albumList.get(i).getArtPath())));
                        bigViews.setImageViewUri(R.id.status_bar_album_art, Uri.fromFile(new File(StaticVariablesLists.albumList.get(i).getArtPath())));
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Focus is requested once per service creation, for the music stream with full (long-term)
        // gain.
        mAudioManager = (AudioManager) this.getSystemService(Service.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Pairs with the request in onCreate; both stop paths call it before stopSelf.
     */
    private void stopFocus(){
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any kind of focus loss pauses playback
        if (focusChange <= 0 && StaticVariablesPlayerComps.player != null && MediaPlayerControlInitializers.isPlaying){
            MediaPlayerControlInitializers.playerController.pause();
        }
    }
}
