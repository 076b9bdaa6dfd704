/*
 * Checks the music notification service and the events that pause playback, with threeSongs added
 * before each test. The app asks for service starts from its own threads, so sent polls
 * Robolectric's record of started services until one with the wanted action appears. deliver then
 * calls onStartCommand itself, as the system would. Notification buttons are clicked on views
 * built from the notification's RemoteViews; a click only records a start, and deliver makes the
 * service act on it.
 */
package com.code.amiles.sally.window_services.music_tree;

import static com.code.amiles.sally.window_services.music_tree.MusicTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.Notification.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicTestHost.DeviceEqualizer.class)
public class MusicServiceTest {

    @Before
    public void setUp() throws Exception {
        MusicTestHost.setUp();
        threeSongs();
    }

    /** The next service start the app asked for with this action (sent from its own threads). */
    static Intent sent(String action) {
        // A one-slot array lets the lambda hand back the intent it finds.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // getNextStartedService removes each start it returns, so starts with other actions
            // met while waiting are dropped.
            Intent i = shadowOf((Application) app).getNextStartedService();
            if (i != null && action.equals(i.getAction())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** The system hands the service the start the app (or a notification button) asked for. */
    static void deliver(NotificationService s, String action) {
        // Flags 0 and start id 1 match the startCommand(0, 1) the tests use when building the
        // service.
        s.onStartCommand(sent(action), 0, 1);
        idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsControlThePlayer() throws Exception {
        Activity a = open().get();
        click(a, R.drawable.music_play_circular);
        // Play makes the app ask for action.startforeground; the service is built with that very
        // intent, and starting it posts the foreground notification.
        NotificationService s = Robolectric.buildService(NotificationService.class, sent("action.startforeground"))
                .create().startCommand(0, 1).get();
        Notification n = shadowOf(s).getLastForegroundNotification();
        // Applying the big view inflates the notification's layout so its texts can be read and
        // its buttons clicked.
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Alpha", text(big, R.id.status_bar_track_name));
        assertEquals("Ann", text(big, R.id.status_bar_artist_name));
        assertEquals("First", text(big, R.id.status_bar_album_name));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Page2Activity.class.getName(), open.getComponent().getClassName());
        // Tapping the notification opens Page2Activity with index 1, the same extra musicIntent
        // uses.
        assertEquals(1, open.getIntExtra("index", -1));
        big.findViewById(R.id.status_bar_next).performClick();
        deliver(s, "action.next");
        assertPlaying("Bravo");
        // The play button toggles: while Bravo plays, it pauses.
        big.findViewById(R.id.status_bar_play).performClick();
        deliver(s, "action.play");
        assertTrue(MediaPlayerControlInitializers.isPaused);
        // Asking for the foreground again refreshes the notification, whose small view now shows
        // Bravo.
        deliver(s, "action.startforeground");
        View small = shadowOf(s).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals("Bravo", text(small, R.id.status_bar_track_name));
        small.findViewById(R.id.status_bar_prev).performClick();
        deliver(s, "action.prev");
        assertPlaying("Alpha");
        // Collapse sends action.stop, which ends playback, the foreground state and the service
        // itself.
        small.findViewById(R.id.status_bar_collapse).performClick();
        deliver(s, "action.stop");
        assertTrue(MediaPlayerControlInitializers.isStopped);
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(shadowOf(s).isForegroundStopped());
    }

    @Test
    public void losingAudioFocusPauses() throws Exception {
        Activity a = open().get();
        click(a, R.drawable.music_play_circular);
        Robolectric.buildService(NotificationService.class, sent("action.startforeground")).create().startCommand(0, 1);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener of the app's last audio focus request is handed a transient loss directly.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(MediaPlayerControlInitializers.isPaused);
    }

    @Test
    public void unpluggingTheHeadsetPauses() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity a = open().get();
        click(a, R.drawable.music_play_circular);
        // A state of 1 is a plugged headset and leaves playback alone; a state of 0, unplugged,
        // pauses it.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertPlaying("Alpha");
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertTrue(MediaPlayerControlInitializers.isPaused);
    }
}
