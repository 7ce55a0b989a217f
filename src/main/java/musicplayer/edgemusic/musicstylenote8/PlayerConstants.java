/*
 * Static fields hold state that the whole app shares: song lists for each browse view, folder
 * paths, the current song number and progress, the paused and changed flags, and UI handlers. The
 * state lives for the whole process and is not synchronized. Code anywhere reads and writes these
 * fields directly, as NotificationBroadcast does with SONG_PAUSED.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class PlayerConstants {
    /**
     * Every list starts empty, not null, so readers can iterate before anything is loaded.
     */
    public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<>();

    //album

    public static ArrayList<MediaItem> ALBUMB = new ArrayList<>();
    public static ArrayList<MediaItem> ARTIST = new ArrayList<>();
    public static ArrayList<MediaItem> GENRE = new ArrayList<>();
    public static List<MediaItem> PLAYL = new ArrayList<>();
    public static List<MediaItem> FAV = new ArrayList<>();
    public static List<String> ROOT = new ArrayList<>();
    public static List<String> MAINFOLDER = new ArrayList<>();
    public static List<String> SONGFOLDER = new ArrayList<>();
    public static List<MediaItemPath> FOLDER = new ArrayList<>();
    public static int SONG_NUMBER = 0;


    public static int PROGRESS = 0;

    public static MediaItem FOLDER_SONG;

    public static ArrayList<MediaItem> ALBUMB_LIST = new ArrayList<>();
    public static ArrayList<MediaItem> ALBUMB_LIST_ART = new ArrayList<>();
    public static ArrayList<MediaItem> SONG_LIST_ART = new ArrayList<>();

    public static ArrayList<MediaItem> GENRE_SONGS = new ArrayList<>();

    /**
     * Starts true, so the app begins in the paused state until something flips it.
     */
    public static boolean SONG_PAUSED = true;

    //song changed flag
    	public static boolean SONG_CHANGED = false;

    //declare handler

    public static Handler SEEKBAR_HANDLER, SONG_CHANGE_HANDLER, PROGRESSBAR_HANDLER,PLAY_PAUSE_HANDLER;

}
