/*
 * Background player service: onCreate creates the MediaPlayer, publishes song-change and
 * play/pause handlers through PlayerConstants, registers the media button receiver and starts a
 * once-a-second progress tick. Each start command and each song-change message runs playSong,
 * which picks the track for the current source, restarts the player and refreshes the foreground
 * notification; a finished track hands over to Controls.nextControl. onDestroy undoes each setup
 * step.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.List;

/**
 * Plays the current song (PlayerConstants.SONG_NUMBER) of the current source ("status" in the
 * "noti" preferences) with one MediaPlayer kept for the service's life.
 */
public class SongService extends Service implements MediaPlayer.OnCompletionListener {
    private static final int NOTIFICATION_ID = 1;
    /**
     * Static so getPlayer reaches it from outside; null after onDestroy until the next onCreate.
     */
    private static MediaPlayer player;
    private final Handler progressHandler = new Handler();
    /**
     * Reposts itself every second, playing or not, until onDestroy removes it.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying() && PlayerConstants.PROGRESSBAR_HANDLER != null) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                // Long arithmetic keeps position × 100 from overflowing; 30000 of 120000 ms gives
                // 25, and a duration of 0 or less gives 0.
                Integer percent = duration > 0 ? (int) (position * 100L / duration) : 0;
                PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(0,
                        new Integer[]{position, duration, percent}));
            }
            progressHandler.postDelayed(this, 1000);
        }
    };
    private MediaItem song;

    public static MediaPlayer getPlayer() {
        return player;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        // The message content is ignored; any message replays the song at SONG_NUMBER.
        PlayerConstants.SONG_CHANGE_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                playSong();
                return true;
            }
        });
        PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if ("play".equals(msg.obj)) {
                    player.start();
                } else {
                    player.pause();
                }
                notifySong();
                return true;
            }
        });
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(
                new ComponentName(getPackageName(), new NotificationBroadcast().ComponentName()));
        progressHandler.post(progress);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Loads the whole library only when no list was set, so a list filled earlier is kept.
        if (PlayerConstants.SONGS_LIST.isEmpty()) {
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(this);
        }
        playSong();
        return START_STICKY;
    }

    private int source() {
        return getSharedPreferences(SOngAct.NOTI, MODE_PRIVATE).getInt("status", 0);
    }

    /**
     * Starts the current song from its beginning and tells SOngAct.
     */
    private void playSong() {
        int source = source();
        if (source == 4) {
            SharedPreferences prefs = getSharedPreferences(SOngAct.NOTI, MODE_PRIVATE);
            // The playlist is re-queried by its saved "playid" on every play, so PLAYL reflects
            // its current members.
            PlayerConstants.PLAYL = UtilFunctions.getSongsInPlaylist(this, prefs.getLong("playid", 0));
        }
        List<MediaItem> list = Controls.songs(source);
        // A null list means the single FOLDER_SONG is played; an index past the end returns early
        // and leaves current playback untouched.
        if (list == null) {
            song = PlayerConstants.FOLDER_SONG;
        } else if (PlayerConstants.SONG_NUMBER < list.size()) {
            song = list.get(PlayerConstants.SONG_NUMBER);
        } else {
            return;
        }
        try {
            // reset puts a used player back to idle, which setDataSource needs; prepare blocks
            // until the file is ready.
            player.reset();
            player.setDataSource(song.getPath());
            player.prepare();
            player.start();
            PlayerConstants.SONG_PAUSED = false;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure nothing is announced: no notification update and no broadcast.
            return;
        }
        notifySong();
        // Tells listeners the song changed, with the source in extra "ii".
        sendBroadcast(new Intent(SOngAct.mBupdate).putExtra("ii", source));
    }

    /**
     * Shows the song with previous, play or pause, next and delete actions for NotificationBroadcast.
     */
    private void notifySong() {
        // Needs song set by an earlier playSong. The play/pause action is chosen from isPlaying at
        // build time, and reusing NOTIFICATION_ID replaces the previous notification.
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.drawable.song)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, SOngAct.class).putExtra("int", source()), flags()))
                .addAction(R.drawable.previous, "Previous", action("previous"))
                .addAction(R.drawable.song, player.isPlaying() ? "Pause" : "Play",
                        action(player.isPlaying() ? "pause" : "play"))
                .addAction(R.drawable.next, "Next", action("next"))
                .addAction(R.drawable.info, "Delete", action("delete"))
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    private PendingIntent action(String name) {
        // The actions share request code 0 but differ in intent action, so each gets its own
        // PendingIntent.
        Intent intent = new Intent("com.fourhorsemen.muiscplayer." + name).setClass(this, NotificationBroadcast.class);
        return PendingIntent.getBroadcast(this, 0, intent, flags());
    }

    private static int flags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shuffle and repeat are read fresh from their own preference files, repeat defaulting to
        // "off".
        Controls.nextControl(this, source(), getSharedPreferences(SOngAct.SHUFFLE, MODE_PRIVATE).getBoolean(SOngAct.SHUFFLE, false),
                getSharedPreferences(SOngAct.REPEAT, MODE_PRIVATE).getString(SOngAct.REPEAT, "off"));
    }

    @Override
    public void onDestroy() {
        // Stopped first so the tick never calls a released or null player.
        progressHandler.removeCallbacks(progress);
        ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(
                new ComponentName(getPackageName(), new NotificationBroadcast().ComponentName()));
        player.release();
        player = null;
        PlayerConstants.SONG_CHANGE_HANDLER = null;
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
        PlayerConstants.SONG_PAUSED = true;
        stopForeground(true);
        super.onDestroy();
    }
}
