/*
 * Shared store of satellite element sets held in SQLite. getInstance returns the one adapter, and
 * open() must be called before any query. The first time the database file is opened, the helper's
 * onCreate builds the table and fills it from bundled text assets. Each asset is read three lines
 * per record, and records whose checksums fail are dropped. The rows are tagged with a type number
 * for that asset. getElementSets later returns every row with a given type as Tle objects.
 */
package uk.co.fenviria.satellite3dwallpaper.database;

import orbit.Tle;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ElementSetDbAdapter  {
    /**
     * Created on the first getInstance call. The adapter keeps the application context, not the
     * caller's context.
     */
    private static ElementSetDbAdapter instance;
    private Context context;
    private DatabaseHelper dbHelper;
    /**
     * Set by open() or by the helper's onCreate. getElementSets and createTables use it and do not
     * check it for null.
     */
    private SQLiteDatabase database;

    private static final String DATABASE_NAME = "satellite.db";
    /**
     * onUpgrade does nothing, so raising this value leaves the existing table and rows unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    private final static String ELEMENT_SETS = "ELEMENT_SETS";

    private ElementSetDbAdapter(Context context)  {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    public static ElementSetDbAdapter getInstance(Context context){
       if (instance == null) {
           instance = new ElementSetDbAdapter(context.getApplicationContext());
       }

        return instance;
    }

    /**
     * Must be called before getElementSets on every start, even when the file already exists.
     */
    public void open() {
        // On a new file this call runs onCreate, which builds and fills the table.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Column order matters. getElementSets reads positions 1 to 3 as the name and the two element
     * lines.
     */
    private void createTables() {
        String sql = String.format(
                "CREATE TABLE %s (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "line0 VARCHAR not null, line1 VARCHAR, line2 VARCHAR, type INTEGER)",
                ELEMENT_SETS);
        database.execSQL(sql);

        // All assets go in as one batch, nested inside the helper's own transaction.
        database.beginTransaction();
        try {
            // Each type number is used only once in this list, so a type query returns one asset's
            // sets. A number not listed here, such as 1, returns an empty list.
            insertElementSets("geo.txt", 3);
            insertElementSets("intelsat.txt", 18);
            insertElementSets("gorizont.txt", 17);
            insertElementSets("raduga.txt", 22);
            insertElementSets("molniya.txt", 20);
            insertElementSets("iridium.txt", 19);
            insertElementSets("orbcomm.txt", 21);
            insertElementSets("globalstar.txt", 16);
            insertElementSets("beidou.txt", 13);
            insertElementSets("galileo.txt", 12);
            insertElementSets("glo-ops.txt", 5);
            insertElementSets("gps-ops.txt", 4);
            insertElementSets("nnss.txt", 14);
            insertElementSets("musson.txt", 15);
            insertElementSets("science.txt", 11);
            insertElementSets("geodetic.txt", 10);
            insertElementSets("engineering.txt", 9);
            insertElementSets("education.txt", 8);
            insertElementSets("iss.txt", 31);
            insertElementSets("tiangong.txt", 32);
            insertElementSets("argos.txt", 23);
            insertElementSets("dmc.txt", 24);
            insertElementSets("resource.txt", 25);
            insertElementSets("goes.txt", 26);
            insertElementSets("noaa.txt", 27);
            insertElementSets("sarsat.txt", 28);
            insertElementSets("tdrss.txt", 29);
            insertElementSets("weather.txt", 30);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void insertElementSets(String name, int type) {
        // One compiled statement is reused for every row, and all four parameters are rebound each
        // time.
        SQLiteStatement statement = database.compileStatement(
                "INSERT INTO ELEMENT_SETS (line0, line1, line2, type) VALUES (?,?,?,?)");
        List<Tle> elementSets = readElementSets(name);
        for (Tle es : elementSets) {
            // The name line is trimmed so stored names carry no padding.
            statement.bindString(1, es.getName().trim());
            statement.bindString(2, es.getLine1());
            statement.bindString(3, es.getLine2());
            statement.bindLong(4, type);
            statement.execute();
        }
        statement.close();
    }

    private List<Tle> readElementSets(String assetName) {
        BufferedReader stream = null;
        List<Tle> elementSets = new ArrayList<Tle>();
        try {
            AssetManager assetManager = context.getAssets();
            stream = new BufferedReader(new InputStreamReader(assetManager.open(assetName)));
            String line;
            // The loop reads a name line, then the next two lines, as one record.
            while ((line = stream.readLine()) != null) {
                // parse the element set into lines
                Tle es = new Tle(line, stream.readLine(), stream.readLine());

                // make sure the element set is valid
                if (es.hasValidChecksums()) {
                    elementSets.add(es);
                }
            }
        }
        catch (IOException e) {
            // An unreadable asset is only logged, and whatever was read before the error is
            // returned. A missing file therefore adds no rows, and the batch still goes ahead.
            e.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("DBAdapter", String.format("Read %s element sets from %s", elementSets.size(), assetName));
        return elementSets;
    }

    public List<Tle> getElementSets(int type) {
        List<Tle> elementSets = new ArrayList<Tle>();

        String[] selectionArgs = {String.valueOf(type)};
        // Because of select *, column 0 is _id and columns 1 to 3 are line0, line1 and line2.
        Cursor cursor = database.rawQuery("select * from ELEMENT_SETS where type = ?", selectionArgs);

        // On no matches, isAfterLast is true at once, so an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            elementSets.add(new Tle(cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            cursor.moveToNext();
        }
        cursor.close();

        Log.d("DBAdapter", String.format("Found %s element sets for type %s", elementSets.size(), type));
        return elementSets;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            Log.d("DBAdapter", "DataBaseHelper()");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d("DBAdapter", "DataBaseHelper() onCreate()");
            // The table is built and filled in the helper's transaction, which also records the
            // version: a first run cut short leaves no version, so onCreate runs again next time.
            database = db;
            // createTables writes through the adapter's database field, so the assignment above
            // must come first.
            createTables();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Logs only, with no schema change or reload of the assets.
            Log.d("DBAdapter", "onUpgrade()");
        }
    }
}
