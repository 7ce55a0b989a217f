/*
 * Static queries over MediaStore through the ContentResolver. Every song list goes through
 * songs(Cursor), which maps rows to MediaItem and closes the cursor; artists, genres and playlists
 * go through names; albums are built directly. A null cursor yields an empty list. Also holds a
 * running-service check, duration formatting and album art loading.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Static helpers over the device's media library (MediaStore.Audio).
 */
public class UtilFunctions {
    private static final Uri SONGS = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    public static boolean isServiceRunning(String className, Context context) {
        // Compares fully qualified class names against every service the system reports, with no
        // limit on the count.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds as "m:ss", e.g. 185000 gives "3:05".
     */
    public static String getDuration(long milliseconds) {
        // Division truncates: 59999 gives "0:59", and minutes are not wrapped into hours, so
        // 3723000 gives "62:03".
        long seconds = milliseconds / 1000;
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }

    /**
     * The album's art, or null when it has none.
     */
    public static Bitmap getAlbumart(Context context, long albumId) {
        // Any failure, including a missing art file or a null stream, lands in the catch and gives
        // null; decodeStream itself gives null for unreadable data.
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closes the stream even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<MediaItem> listOfSongs(Context context) {
        // Only rows flagged as music, sorted by title.
        return songs(context.getContentResolver().query(SONGS, null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE));
    }

    public static ArrayList<MediaItem> albumSongs(Context context, long albumId) {
        // The id goes in as a string selection argument.
        return songs(context.getContentResolver().query(SONGS, null,
                MediaStore.Audio.Media.ALBUM_ID + "=?", new String[]{String.valueOf(albumId)}, MediaStore.Audio.Media.TITLE));
    }

    public static ArrayList<MediaItem> artistSongs(Context context, String artist) {
        return songs(context.getContentResolver().query(SONGS, null,
                MediaStore.Audio.Media.ARTIST + "=?", new String[]{artist}, MediaStore.Audio.Media.TITLE));
    }

    public static ArrayList<MediaItem> genreSongs(Context context, long genreId) {
        // A genre member cursor, whose song id column is handled in songs.
        return songs(context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                null, null, null, MediaStore.Audio.Media.TITLE));
    }

    public static int numberofsongsGenre(Context context, long genreId) {
        // Counts by loading every member as a MediaItem.
        return genreSongs(context, genreId).size();
    }

    public static Cursor makePlaylistSongCursor(Context context, long playlistId) {
        // Ordered by play order; a caller using the cursor directly must close it.
        return context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                null, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
    }

    public static ArrayList<MediaItem> getSongsInPlaylist(Context context, long playlistId) {
        return songs(makePlaylistSongCursor(context, playlistId));
    }

    /**
     * One MediaItem per album: album name, artist and album id.
     */
    public static ArrayList<MediaItem> getAlbumList(Context context) {
        ArrayList<MediaItem> albums = new ArrayList<>();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Albums.ALBUM);
        // Only album name, artist and album id are set; title, path and songid stay unset.
        while (c != null && c.moveToNext()) {
            MediaItem album = new MediaItem();
            // Album rows key on the Albums table's _id, stored as albumId.
            album.setAlbumId(c.getLong(c.getColumnIndex(MediaStore.Audio.Albums._ID)));
            album.setAlbum(c.getString(c.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
            album.setArtist(c.getString(c.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
            albums.add(album);
        }
        if (c != null) c.close();
        return albums;
    }

    public static ArrayList<ListItemsAl> getArtists(Context context) {
        // Artists, genres and playlists share names, differing only in table and name column.
        return names(context, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Artists.ARTIST);
    }

    public static ArrayList<ListItemsAl> getGenres(Context context) {
        return names(context, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, MediaStore.Audio.Genres.NAME);
    }

    public static ArrayList<ListItemsAl> getPlaylists(Context context) {
        return names(context, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Playlists.NAME);
    }

    /**
     * Rows of uri as ListItemsAl with the name column as status.
     */
    private static ArrayList<ListItemsAl> names(Context context, Uri uri, String column) {
        ArrayList<ListItemsAl> list = new ArrayList<>();
        // The projection fixes the column order: index 0 is _id, passed as the last constructor
        // argument, and index 1 is the name. Rows sort by name.
        Cursor c = context.getContentResolver().query(uri, new String[]{"_id", column}, null, null, column);
        while (c != null && c.moveToNext()) {
            list.add(new ListItemsAl(null, c.getString(1), c.getLong(0)));
        }
        if (c != null) c.close();
        return list;
    }

    /**
     * Reads songs from a media cursor and closes it. Member cursors give the song id as audio_id.
     */
    private static ArrayList<MediaItem> songs(Cursor c) {
        ArrayList<MediaItem> list = new ArrayList<>();
        if (c == null) return list;
        // audio_id is tried first so member cursors yield the song's media id; plain media cursors
        // lack that column, getColumnIndex returns -1, and _id is used.
        int id = c.getColumnIndex("audio_id");
        if (id < 0) id = c.getColumnIndex(MediaStore.Audio.Media._ID);
        while (c.moveToNext()) {
            MediaItem item = new MediaItem();
            item.setSongid(c.getLong(id));
            item.setTitle(c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE)));
            item.setArtist(c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            item.setAlbum(c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
            item.setAlbumId(c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
            item.setDuration(c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DURATION)));
            item.setComposer(c.getString(c.getColumnIndex(MediaStore.Audio.Media.COMPOSER)));
            item.setPath(c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA)));
            list.add(item);
        }
        // Closed here, so callers must not reuse the cursor they passed in.
        c.close();
        return list;
    }
}
