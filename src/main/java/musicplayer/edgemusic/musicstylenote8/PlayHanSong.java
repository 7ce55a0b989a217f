/*
 * SQLiteOpenHelper for database "ff", table "f", which stores full MediaItem song records. Each
 * row holds the title, composer, path, artist, album, duration and album id. Readers map cursor
 * columns by index in the CREATE order: 0 id, 1 name, 2 com, 3 path, 4 art, 5 alb, 6 dur, 7 artid.
 * updateSortID renumbers a row's primary key. updateContact addresses rows with the same
 * off-by-one id rule as PlayHan.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayHanSong extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ALB = "alb";
    private static final String KEY_ART = "art";
    private static final String KEY_ARTID = "artid";
    private static final String KEY_COM = "com";
    private static final String KEY_DUR = "dur";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PATH = "path";
    private static String databaseName = "ff";
    private String TABLE_CONTACTS = "f";

    public PlayHanSong(Context context) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so it is the rowid and must be unique; the other columns may
        // repeat.
        db.execSQL("CREATE TABLE " + this.TABLE_CONTACTS + "(id INTEGER PRIMARY KEY,name TEXT, com TEXT, path TEXT, art TEXT, alb TEXT, dur INTEGER, artid INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + this.TABLE_CONTACTS);
        onCreate(db);
    }

    public void addContact(MediaItem contact) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getTitle());
        values.put(KEY_ALB, contact.getAlbum());
        values.put(KEY_ART, contact.getArtist());
        values.put(KEY_COM, contact.getComposer());
        values.put(KEY_PATH, contact.getPath());
        // The artid column stores the item's album id, not an artist id.
        values.put(KEY_ARTID, contact.getAlbumId());
        values.put(KEY_DUR, contact.getDuration());
        // No id is put, so SQLite assigns the next rowid.
        db.insert(this.TABLE_CONTACTS, null, values);
        db.close();
    }

    public MediaItem getContact(int id) {
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM " + this.TABLE_CONTACTS + " WHERE id=" + id, null);
        MediaItem contact = new MediaItem();
        // If nothing matches, an empty MediaItem is returned.
        if (cursor.moveToFirst()) {
            contact.setId(Integer.parseInt(cursor.getString(0)));
            contact.setTitle(cursor.getString(1));
            contact.setAlbum(cursor.getString(5));
            contact.setArtist(cursor.getString(4));
            contact.setPath(cursor.getString(3));
            // The numeric columns are read as text and parsed, so album id and duration go through
            // String before becoming long.
            contact.setAlbumId(Long.parseLong(cursor.getString(7)));
            contact.setDuration(Long.parseLong(cursor.getString(6)));
            contact.setComposer(cursor.getString(2));
        }
        cursor.close();
        return contact;
    }

    public List<MediaItem> getAllContacts() {
        List<MediaItem> contactList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + this.TABLE_CONTACTS;
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MediaItem contact = new MediaItem();
                contact.setId(Integer.parseInt(cursor.getString(0)));
                contact.setTitle(cursor.getString(1));
                contact.setAlbum(cursor.getString(5));
                contact.setArtist(cursor.getString(4));
                contact.setPath(cursor.getString(3));
                contact.setAlbumId(Long.parseLong(cursor.getString(7)));
                contact.setDuration(Long.parseLong(cursor.getString(6)));
                contact.setComposer(cursor.getString(2));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public int updateContact(String name, String path, int id) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_PATH, path);
        // Updates only name and path, on the row whose id is the argument plus one; id 2 changes
        // row 3.
        return getWritableDatabase().update(this.TABLE_CONTACTS, values, KEY_ID + "=" + (id + 1), null);
    }

    public void deleteContact(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(this.TABLE_CONTACTS, KEY_ID + "=" + id, null);
        db.close();
    }

    public int getContactsCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT  * FROM " + this.TABLE_CONTACTS, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void updateSortID(Integer newID, int rowid) {
        // Moves a row from id rowid to newID. If newID already belongs to another row, the
        // primary-key constraint makes execSQL throw; if rowid matches nothing, nothing changes.
        getWritableDatabase().execSQL("UPDATE " + this.TABLE_CONTACTS + " SET id=" + newID + " WHERE id = " + rowid);
    }
}
