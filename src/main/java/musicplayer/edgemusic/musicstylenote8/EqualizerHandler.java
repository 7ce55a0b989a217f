/*
 * Stores preset names in one SQLite table whose rows hold an integer id primary key, the name with
 * whitespace removed, and the name as entered. Each method opens the database through the helper
 * when it is called. Both read methods use raw SELECT queries and take column index 1, which is
 * the stripped name.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class EqualizerHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_NAME2 = "name2";


    // Database Name
    private static final String DATABASE_NAME = "Equalizer2";

    // Presets table name
    private static final String TABLE_CONTACTS = "namee";

    // Table column names
    private static final String KEY_NAME = "name";

    private static final String KEY_ID = "id";



    /**
     * Opens or creates the database "Equalizer2" at version 1.
     */
    public EqualizerHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order id, name, name2 is what the reads at column index 1 depend on.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"+  KEY_NAME2 + " TEXT )";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);

    }
    /**
     * No id is supplied, so SQLite assigns one to the INTEGER PRIMARY KEY. For example, "My Rock"
     * is stored as name "MyRock" and name2 "My Rock".
     */
    public void addContact(String contact)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Name without whitespace
        values.put(KEY_NAME, contact.replaceAll("\\s+",""));

       // Name as entered
       values.put(KEY_NAME2, contact);
        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }

    public String getContact(int id) {
        // The id is concatenated into the query. When no row matches, info keeps its initial ""
        // and that is returned.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE id=" + id;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String info="";
        if (cursor.moveToFirst()) {

            info = cursor.getString(1);
        }
        cursor.close();
        return info;
    }

    // Getting all preset names
  public List<String> getAllContacts() {
 // Rows come back in query order, and an empty table gives an empty list.
 List<String> contactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                String info = cursor.getString(1);
                contactList.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return contactList;
    }

    // Updating single row's two names
  public int updateContact(String name,String name2, int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_NAME2, name2);
      // The row updated is the one whose id is one more than the argument, so 0 updates id 1. The
      // return value is the number of rows changed.
      id=id+1;

      return db.update(TABLE_CONTACTS, values, KEY_ID + "="+id, null);
    }

    // Deleting single row
   public void deleteContact(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id here is matched exactly as given, with no offset.
        db.delete(TABLE_CONTACTS, KEY_ID + "="+id, null);
        db.close();
    }


    // Getting row count
    public int getContactsCount() {
        // The count comes from the cursor over all rows, so an empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }



}
