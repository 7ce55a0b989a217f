// Host stand-in for the device's media library (Robolectric has none): a "media" ContentProvider over an in-memory SQLite database loaded from a track list.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Audio;
import android.text.TextUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Serves content://media/external/audio/... from a track list file; see stubs/example-tracks.txt.
 * Track line: title|artist|album|genre|composer|durationMs|path[|artFile]; playlist line: playlist|Name|path1|path2...
 */
public class MediaLibraryStub extends ContentProvider {
    /**
     * onCreate builds an in-memory schema and load fills it once. Each query then maps the matched
     * URI to a table or view whose columns carry MediaStore names, and URIs that carry an id add
     * an id filter. Unlike the platform provider, TRACK is always 0 and IS_MUSIC is always 1.
     * getType gives null, update and delete change nothing and return 0, and insert takes only
     * playlist members.
     */
    private static final int MEDIA = 1, MEDIA_ID = 2, ALBUMS = 3, ARTISTS = 4, GENRES = 5,
            GENRE_MEMBERS = 6, PLAYLISTS = 7, PLAYLIST_MEMBERS = 8, ALBUM_ART = 9;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String[] paths = {"external/audio/media", "external/audio/media/#", "external/audio/albums",
            "external/audio/artists", "external/audio/genres", "external/audio/genres/#/members",
            "external/audio/playlists", "external/audio/playlists/#/members", "external/audio/albumart/#"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI("media", paths[i], i + 1);
        }
    }

    // Audio columns shared by the audio view and both member views (after the _id column).
    private static final String AUDIO_COLS = "t.title AS " + Audio.Media.TITLE
            + ", ar.artist AS " + Audio.Media.ARTIST + ", t.artist_id AS " + Audio.Media.ARTIST_ID
            + ", al.album AS " + Audio.Media.ALBUM + ", t.album_id AS " + Audio.Media.ALBUM_ID
            + ", t.duration AS " + Audio.Media.DURATION + ", t.composer AS " + Audio.Media.COMPOSER
            + ", t.path AS " + Audio.Media.DATA + ", 1 AS " + Audio.Media.IS_MUSIC
            + ", g.name AS " + Audio.Media.GENRE + ", 0 AS " + Audio.Media.TRACK
            + ", lower(t.title) AS title_key, lower(ar.artist) AS artist_key, lower(al.album) AS album_key";
    private static final String AUDIO_JOIN = " FROM tracks t JOIN artists ar ON ar._id = t.artist_id"
            + " JOIN albums al ON al._id = t.album_id JOIN genres g ON g._id = t.genre_id";
    private static final String[] SCHEMA = {
        "CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT)",
        "CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist_id INTEGER, art TEXT)",
        "CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)",
        "CREATE TABLE tracks (_id INTEGER PRIMARY KEY, title TEXT, artist_id INTEGER, album_id INTEGER,"
            + " genre_id INTEGER, composer TEXT, duration INTEGER, path TEXT)",
        "CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)",
        "CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY, playlist_id INTEGER,"
            + " audio_id INTEGER, play_order INTEGER)",
        "CREATE VIEW audio AS SELECT t._id AS _id, " + AUDIO_COLS + AUDIO_JOIN,
        "CREATE VIEW albums_v AS SELECT al._id AS _id, al.album AS " + Audio.Albums.ALBUM
            + ", ar.artist AS " + Audio.Albums.ARTIST + ", al.art AS " + Audio.Albums.ALBUM_ART
            + ", (SELECT count(*) FROM tracks t WHERE t.album_id = al._id) AS " + Audio.Albums.NUMBER_OF_SONGS
            + ", lower(al.album) AS album_key, lower(ar.artist) AS artist_key"
            + " FROM albums al JOIN artists ar ON ar._id = al.artist_id",
        "CREATE VIEW artists_v AS SELECT ar._id AS _id, ar.artist AS " + Audio.Artists.ARTIST
            + ", (SELECT count(DISTINCT album_id) FROM tracks t WHERE t.artist_id = ar._id) AS "
            + Audio.Artists.NUMBER_OF_ALBUMS
            + ", (SELECT count(*) FROM tracks t WHERE t.artist_id = ar._id) AS " + Audio.Artists.NUMBER_OF_TRACKS
            + ", lower(ar.artist) AS artist_key FROM artists ar",
        "CREATE VIEW genre_members_v AS SELECT t._id AS _id, " + AUDIO_COLS
            + ", t.genre_id AS " + Audio.Genres.Members.GENRE_ID
            + ", t._id AS " + Audio.Genres.Members.AUDIO_ID + AUDIO_JOIN,
        "CREATE VIEW playlist_members_v AS SELECT m._id AS _id, " + AUDIO_COLS
            + ", m.audio_id AS " + Audio.Playlists.Members.AUDIO_ID
            + ", m.playlist_id AS " + Audio.Playlists.Members.PLAYLIST_ID
            + ", m.play_order AS " + Audio.Playlists.Members.PLAY_ORDER
            + " FROM playlist_members m JOIN tracks t ON t._id = m.audio_id"
            + AUDIO_JOIN.substring(" FROM tracks t".length()),
    };

    private SQLiteDatabase db;

    /** Registers the provider for authority "media" and loads the track list into it. */
    public static MediaLibraryStub install(File trackList) throws IOException {
        MediaLibraryStub stub = Robolectric.setupContentProvider(MediaLibraryStub.class, "media");
        stub.load(trackList);
        return stub;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        return true;
    }

    private void load(File trackList) throws IOException {
        File dir = trackList.getAbsoluteFile().getParentFile();
        Map<String, Long> artists = new HashMap<>(), albums = new HashMap<>(), genres = new HashMap<>(),
                tracks = new HashMap<>();
        List<String[]> playlists = new ArrayList<>();
        db.beginTransaction();
        try {
            for (String line : Files.readAllLines(trackList.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                for (int i = 0; i < f.length; i++) {
                    f[i] = f[i].trim();
                }
                if (f[0].equals("playlist")) {
                    playlists.add(f);
                    continue;
                }
                if (f.length < 7) {
                    throw new IOException("bad track line: " + line);
                }
                long artistId = idFor(artists, "artists", "artist", f[1]);
                long albumId = idFor(albums, "albums", "album", f[2]);
                long genreId = idFor(genres, "genres", "name", f[3]);
                // An album keeps the artist of the first track that names it; later tracks by
                // other artists leave it unchanged. Art works the same way and is resolved against
                // the track list's folder.
                db.execSQL("UPDATE albums SET artist_id = ? WHERE _id = ? AND artist_id IS NULL",
                        new Object[] {artistId, albumId});
                if (f.length > 7 && !f[7].isEmpty()) {
                    db.execSQL("UPDATE albums SET art = ? WHERE _id = ? AND art IS NULL",
                            new Object[] {new File(dir, f[7]).getAbsolutePath(), albumId});
                }
                int duration = Integer.parseInt(f[5]);
                ContentValues v = new ContentValues();
                v.put("title", f[0]);
                v.put("artist_id", artistId);
                v.put("album_id", albumId);
                v.put("genre_id", genreId);
                v.put("composer", f[4]);
                v.put("duration", duration);
                v.put("path", f[6]);
                tracks.put(f[6], db.insertOrThrow("tracks", null, v));
                // Lets the app's MediaPlayer.setDataSource(path) and prepare() succeed.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f[6]),
                        new ShadowMediaPlayer.MediaInfo(duration, 0));
            }
            // Playlists last, so members may name tracks listed further down.
            for (String[] p : playlists) {
                ContentValues v = new ContentValues();
                v.put("name", p[1]);
                long playlistId = db.insertOrThrow("playlists", null, v);
                for (int i = 2; i < p.length; i++) {
                    Long audioId = tracks.get(p[i]);
                    if (audioId == null) {
                        throw new IOException("playlist " + p[1] + ": unknown track " + p[i]);
                    }
                    // play_order counts from 1: in playlist|Mix|a|b, a gets 1 and b gets 2.
                    addMember(playlistId, audioId, i - 1);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Id of a distinct name, inserting it on first appearance.
    private long idFor(Map<String, Long> ids, String table, String column, String name) {
        Long id = ids.get(name);
        if (id == null) {
            ContentValues v = new ContentValues();
            v.put(column, name);
            id = db.insertOrThrow(table, null, v);
            ids.put(name, id);
        }
        return id;
    }

    private long addMember(long playlistId, long audioId, long playOrder) {
        ContentValues v = new ContentValues();
        v.put("playlist_id", playlistId);
        v.put("audio_id", audioId);
        v.put("play_order", playOrder);
        return db.insertOrThrow("playlist_members", null, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String view;
        String extra = null;
        switch (MATCHER.match(uri)) {
            case MEDIA: view = "audio"; break;
            case MEDIA_ID: view = "audio"; extra = "_id=?"; break;
            case ALBUMS: view = "albums_v"; break;
            case ARTISTS: view = "artists_v"; break;
            case GENRES: view = "genres"; break;
            case GENRE_MEMBERS: view = "genre_members_v"; extra = "genre_id=?"; break;
            case PLAYLISTS: view = "playlists"; break;
            case PLAYLIST_MEMBERS: view = "playlist_members_v"; extra = "playlist_id=?"; break;
            default: throw new IllegalArgumentException("unsupported uri " + uri);
        }
        if (extra != null) {
            // For .../playlists/5/members the path segments are external, audio, playlists, 5,
            // members, so segment 3 is 5. For .../media/7 the last segment gives 7. The id is
            // appended after any caller arguments.
            String id = extra.startsWith("_id") ? uri.getLastPathSegment() : uri.getPathSegments().get(3);
            selection = TextUtils.isEmpty(selection) ? extra : "(" + selection + ") AND " + extra;
            List<String> args = new ArrayList<>();
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            args.add(id);
            selectionArgs = args.toArray(new String[0]);
        }
        Cursor c = db.query(view, projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != PLAYLIST_MEMBERS) {
            throw new UnsupportedOperationException("insert into " + uri);
        }
        long playlistId = Long.parseLong(uri.getPathSegments().get(3));
        Long order = values.getAsLong(Audio.Playlists.Members.PLAY_ORDER);
        long rowId = addMember(playlistId, values.getAsLong(Audio.Playlists.Members.AUDIO_ID),
                order == null ? 0 : order);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != ALBUM_ART) {
            throw new FileNotFoundException("no file for " + uri);
        }
        Cursor c = db.rawQuery("SELECT art FROM albums WHERE _id = ?", new String[] {uri.getLastPathSegment()});
        try {
            if (!c.moveToFirst() || c.isNull(0)) {
                throw new FileNotFoundException("no album art for " + uri);
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            c.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
