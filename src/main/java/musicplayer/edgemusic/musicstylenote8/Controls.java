package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import java.util.List;
import java.util.Random;

/**
 * Playback commands. Song changes go through SONG_CHANGE_HANDLER, play and pause through
 * PLAY_PAUSE_HANDLER, both set by SongService.
 */
public class Controls {
    private static final Random random = new Random();

    public static void playControl(Context context) {
        sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER, "play");
        PlayerConstants.SONG_PAUSED = false;
    }

    public static void pauseControl(Context context) {
        sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER, "pause");
        PlayerConstants.SONG_PAUSED = true;
    }

    /**
     * Repeat "one" keeps the song, shuffle picks any song of the source, else the next one; past
     * the last, repeat "on" wraps to the first and anything else stays on the last.
     */
    public static void nextControl(Context context, int source, boolean shuffle, String repeat) {
        int size = size(source);
        if (size == 0) return;
        if (!"one".equals(repeat)) {
            if (shuffle) {
                PlayerConstants.SONG_NUMBER = random.nextInt(size);
            } else if (PlayerConstants.SONG_NUMBER < size - 1) {
                PlayerConstants.SONG_NUMBER++;
            } else if ("on".equals(repeat)) {
                PlayerConstants.SONG_NUMBER = 0;
            } else {
                return;
            }
        }
        sendMessage(PlayerConstants.SONG_CHANGE_HANDLER, "");
    }

    public static void previousControl(Context context, int source) {
        int size = size(source);
        if (size == 0) return;
        PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER > 0 ? PlayerConstants.SONG_NUMBER - 1 : size - 1;
        sendMessage(PlayerConstants.SONG_CHANGE_HANDLER, "");
    }

    public static void seekSong(Context context, int percent) {
        MediaPlayer player = SongService.getPlayer();
        if (player != null) {
            player.seekTo(player.getDuration() * percent / 100);
        }
    }

    /**
     * Plays song number of the source's list, which the caller has filled, and opens SOngAct on it.
     */
    public static void playSong(Context context, int source, int number) {
        PlayerConstants.SONG_NUMBER = number;
        PlayerConstants.SONG_PAUSED = false;
        context.getSharedPreferences(SOngAct.NOTI, Context.MODE_PRIVATE).edit().putInt("status", source).commit();
        if (UtilFunctions.isServiceRunning(SongService.class.getName(), context)) {
            sendMessage(PlayerConstants.SONG_CHANGE_HANDLER, "");
        } else {
            context.startService(new Intent(context, SongService.class));
        }
        context.startActivity(new Intent(context, SOngAct.class).putExtra("int", source));
    }

    static int size(int source) {
        List<MediaItem> list = songs(source);
        return list == null ? 1 : list.size();
    }

    /**
     * The list of source 0 to 6; null for 5, the single folder song.
     */
    static List<MediaItem> songs(int source) {
        switch (source) {
            case 1: return PlayerConstants.ALBUMB;
            case 2: return PlayerConstants.SONG_LIST_ART;
            case 3: return PlayerConstants.GENRE_SONGS;
            case 4: return PlayerConstants.PLAYL;
            case 5: return null;
            case 6: return PlayerConstants.FAV;
            default: return PlayerConstants.SONGS_LIST;
        }
    }

    private static void sendMessage(android.os.Handler handler, String message) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, message));
        }
    }
}
