/*
 * Stores equalizer presets in one SQLite table, one row per preset, holding two text names, six
 * integer band values and an integer primary key. addContact writes a row from an EqualizerList,
 * and getContact and getAllContacts read rows back into EqualizerList objects by column position.
 * updateContact rewrites only the two names, deleteContact removes a row by id, and
 * getContactsCount counts all rows. The reads depend on the column order set in onCreate, so
 * adding or reordering columns means changing the cursor indexes too.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EqualizerStateHandler extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops the table and with it
     * every stored preset.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Equalizer";
    private static final String TABLE_CONTACTS = "alldetails";
    private static final String KEY_NAME = "name";
    private static final String KEY_1 = "one";
    private static final String KEY_2 = "two";
    private static final String KEY_3 = "three";
    private static final String KEY_4 = "four";
    private static final String KEY_5 = "five";
    private static final String KEY_6 = "six";
    private static final String KEY_NAME2 = "full_name";
    private static final String KEY_ID = "id";

    public EqualizerStateHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes used by the read methods: name at 0, the
        // six bands at 1 to 6, full_name at 7 and id at 8.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_NAME + " TEXT,"
                + KEY_1 + " INTEGER,"
                + KEY_2 + " INTEGER,"
                + KEY_3 + " INTEGER,"
                + KEY_4 + " INTEGER,"
                + KEY_5 + " INTEGER,"
                + KEY_6 + " INTEGER,"
                + KEY_NAME2 + " TEXT,"
                + KEY_ID + " INTEGER PRIMARY KEY" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);
    }


    public void addContact(EqualizerList contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName()); // Contact Name

        Log.d("" + contact.getName(), "" + contact.getName2());
        values.put(KEY_1, contact.getO());
        values.put(KEY_2, contact.getT());
        values.put(KEY_3, contact.getTh());
        values.put(KEY_4, contact.getFo());
        values.put(KEY_5, contact.getFi());
        values.put(KEY_6, contact.getSi());
        values.put(KEY_NAME2, contact.getName2());
        // The id comes from the caller; because id is the INTEGER PRIMARY KEY, inserting an id
        // already present makes insert return -1 and leaves the existing row unchanged.
        values.put(KEY_ID, contact.getID());
        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }


    public EqualizerList getContact(int id) {
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE " + KEY_ID + "=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // When no row matches, the caller gets this fresh object with no fields set rather than
        // null. The id column (index 8) is never copied into the result.
        EqualizerList contact = new EqualizerList();
        if (cursor.moveToFirst()) {
            contact.setName(cursor.getString(0));
            contact.setO(cursor.getInt(1));
            contact.setT(cursor.getInt(2));
            contact.setTh(cursor.getInt(3));
            contact.setFo(cursor.getInt(4));
            contact.setFi(cursor.getInt(5));
            contact.setSi(cursor.getInt(6));
            contact.setName2(cursor.getString(7));

        }
        cursor.close();

        return contact;
    }

    public List<EqualizerList> getAllContacts() {
        List<EqualizerList> contactList = new ArrayList<EqualizerList>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The moveToFirst guard around the do-while means an empty table yields an empty list
            // instead of reads from an empty cursor.
            do {
                EqualizerList contact = new EqualizerList();
                contact.setName(cursor.getString(0));
                contact.setO(cursor.getInt(1));
                contact.setT(cursor.getInt(2));
                contact.setTh(cursor.getInt(3));
                contact.setFo(cursor.getInt(4));
                contact.setFi(cursor.getInt(5));
                contact.setSi(cursor.getInt(6));
                contact.setName2(cursor.getString(7));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return contactList;
    }

    /**
     * Only the two name columns change, and the six band values keep what addContact stored. The
     * return value is the number of rows matched, which is 0 when no row has that id.
     */
    public int updateContact(String name, String name2, int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_NAME2, name2);

        // The id is the one addContact stored.
        return db.update(TABLE_CONTACTS, values, KEY_ID + "=" + id, null);
    }

    public void deleteContact(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + "=" + id, null);
        db.close();
    }

    /**
     * Counts by running a full SELECT and taking the cursor's row count.
     */
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
