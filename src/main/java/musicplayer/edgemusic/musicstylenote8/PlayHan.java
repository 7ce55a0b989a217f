/*
 * SQLiteOpenHelper for database "playaahh", which holds one table "lish" with an integer id and a
 * name. It stores and reads PlayListItems. Rows are read by column position: 0 is the id and 1 is
 * the name. addContact and deleteContact close the database after writing. Raising the version
 * drops the table and creates it empty.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayHan extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "playaahh";
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String TABLE_CONTACTS = "lish";

    public PlayHan(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id the rowid, so an insert without an id gets the next free
        // number.
        db.execSQL("CREATE TABLE lish(id INTEGER PRIMARY KEY,name TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS lish");
        onCreate(db);
    }

    public void addContact(PlayListItems contact) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());

        // Only the name is given, so SQLite assigns the id.
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }

    public PlayListItems getContact(int id) {
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM lish WHERE id=" + id, null);
        PlayListItems contact = new PlayListItems();
        // When no row has that id, an item with unset fields comes back instead of null.
        if (cursor.moveToFirst()) {

            contact.setID(Integer.parseInt(cursor.getString(0)));
            contact.setName(cursor.getString(1));
        }
        cursor.close();
        return contact;
    }

    public List<PlayListItems> getAllContacts() {
        List<PlayListItems> contactList = new ArrayList<PlayListItems>();
        String selectQuery = "SELECT  * FROM lish";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PlayListItems contact = new PlayListItems();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return contactList;
    }

    public int updateContact(String name, String path, int id) {

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // The table keeps only the name, so the path has no column to go to.
        values.put(KEY_NAME, name);

        // Matches the row whose id is one more than the argument. For example, id 0 updates row 1,
        // and id 4 updates row 5.
        return db.update(TABLE_CONTACTS, values, "id=" + (id + 1), null);
    }

    public void deleteContact(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CONTACTS, "id=" + id, null);
        db.close();
    }

    public int getContactsCount() {
        // The count comes from selecting every row and reading the cursor's row count; an empty
        // table gives 0.
        String countQuery = "SELECT  * FROM lish";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
