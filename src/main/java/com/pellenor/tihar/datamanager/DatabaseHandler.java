/*
 * SQLite store for the five content tables, mirroring the server's JSON. Rows go in as JSON
 * objects through insertRow. They come back as JSONArrays of string-valued objects built by
 * cursorToJson, which every read method uses. Read and write methods each open their own database
 * handle and close it before returning, so no connection is held between calls. onCreate defines
 * the schema, and a version change drops and rebuilds it. The videos table also holds the local
 * fav and view state that setFavourite and updateViews change.
 */
package com.pellenor.tihar.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pellenor.tihar.helper.AppUtils;

/*Manage all the database operation for the app, e.g insert, update, delete rows.*/
public class DatabaseHandler extends SQLiteOpenHelper {
    private String TAG = "DatabaseHandler";

    public DatabaseHandler(Context context) {
        // Raising this version number from 3 makes onUpgrade drop and recreate all five tables,
        // discarding stored rows including favourites and view counts.
        super(context, "dashaintihar", null, 3);
    }

    /*converting json cursor  from database to json*/
    private JSONArray cursorToJson(Cursor c) {
        // Builds one JSON object per row, reading every value as a string; a NULL column ends up
        // absent from the object, and an empty cursor gives an empty array.
        JSONArray result = new JSONArray();

        if (c.moveToFirst()) {
            do {
                JSONObject object = new JSONObject();
                String[] columnNames = c.getColumnNames();
                // Starting at index 1 skips column 0, which in tables made by onCreate is the
                // `_ids` key declared first, so callers see only the server's columns.
                for (int i = 1; i < c.getColumnCount(); i++) {
                    try {
                        object.put(columnNames[i], c.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                result.put(object);
            } while (c.moveToNext());
        }
        // The cursor is closed here, so callers must not use it after passing it in.
        c.close();
        return result;
    }

    /**
     * @param videoId Video Id
     * @return JSONArray Video Info
     */
    public JSONArray getVideoById(int videoId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // videoId is an int, so concatenating it cannot alter the query; the result holds every
        // row with that server id.
        String sql = "SELECT * FROM videos WHERE id = " + videoId;

        AppUtils.debugLog("db","Sql = "+sql);
        Cursor c = db.rawQuery(sql, null);
        JSONArray result = cursorToJson(c);
        db.close();
        return result;
    }

    /**
     * Gets Data from offset to limit
     * @param tableName
     * @param offset
     * @param limit
     * @return
     */
    public JSONArray getTablePage(String tableName, int offset, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        // SQLite reads "LIMIT a,b" as offset a and count b: offset 20 with limit 10 returns the
        // 21st to 30th rows by descending id; tableName is concatenated, so it must be a real
        // table.
        String sql = "SELECT * FROM " + tableName + " ORDER BY id DESC LIMIT " + offset + "," + limit;


        AppUtils.debugLog("db","Sql = "+sql);



        Cursor c = db.rawQuery(sql, null);
        JSONArray result = cursorToJson(c);
        db.close();
        return result;
    }


    /**
     * Clear all data in given table name
     * @param tableName
     */
   public void clearTable(String tableName){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause deletes every row but keeps the table; a failure is printed and
            // the method returns normally.
            db.delete(tableName, null, null);
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Update Video Views
     * @param videoId
     * @param viewCount
     */
    public void updateViews(String videoId,int viewCount) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("view",viewCount);
        // Rows are matched by the server id column, not by `_ids`.
        db.update("videos",cv,"id=?",new String[] {videoId});
        db.close(); // Closing database connection
    }

    /**
     * Insert rows to Sqlite Database
     * @param tableName
     * @param rowData
     */
    public void insertRow(String tableName, JSONObject rowData) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // Each JSON key becomes a column name, so rowData must carry only keys that exist as
        // columns of tableName.
        for (Iterator iterator = rowData.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            String value = "";
            try {
                // Values are stored in string form; INTEGER columns (id, view) turn numeric text
                // such as "0" into integers by SQLite type affinity.
                value = rowData.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            cv.put(key, value);
        }

        // insert returns the new row id or -1 on failure; the result is not used.
        db.insert(tableName, null, cv);
        db.close(); // Closing database connection
    }

    /**
     * Truncate/ Clear rows from database
     * @param data
     */
    public void clearTables(String[] data) {

        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < data.length; i++) {
            db.delete(data[i], null, null);
        }
        db.close();
    }



    /**
     * Check if row exits for given value of columnName or not
     * @param tableName
     * @param columnName
     * @param vale
     * @return
     */
    public boolean rowExists(String tableName, String columnName, String vale) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the value is bound as an argument while columnName is concatenated; moveToFirst is
        // true when at least one row matches.
        Cursor cursor = db.query(tableName, null, columnName + "=?", new String[]{vale}, null, null, null, null);
        boolean exists = (cursor.moveToFirst());
        cursor.close();
        db.close();
        return exists;
    }


    /**
     * ADD/Remove video id from favorite list
     * @param id video Id
     * @param fav Favoriete ir or not
     * @return
     */
    public boolean setFavourite(String id,boolean fav) {

        SQLiteDatabase db = this.getWritableDatabase();

        // updating row
        ContentValues values = new ContentValues();
        // fav is stored as the text "1" or "0", which is what getFavourites filters on.
        values.put("fav", fav ? "1" : "0");
        db.update("videos", values, "id=?", new String[]{id});
        db.close();
        return true;
    }



    public JSONArray getFavourites(int offset) {
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray result = new JSONArray();
        String where = "fav = \"1\"";
        String table = "videos";
        // Page size is fixed at 20: offset 40 returns the 41st to 60th favourites, newest
        // published first, ties broken by higher id.
        String sql = "SELECT * FROM " + table + " WHERE " + where + " ORDER BY published_date DESC, id DESC" +
                " LIMIT " + offset + ", 20";

        // If the query fails, the empty array created above is returned.
        try {
            Cursor c = db.rawQuery(sql, null);
            result = cursorToJson(c);
            AppUtils.debugLog(TAG,result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return result;
    }



    public JSONArray searchVideos(String table, String column, String value) {
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray result = new JSONArray();
        String where = "`" + column + "` LIKE ?";
        String sql = "SELECT * FROM `" + table + "` WHERE " + where + " ORDER BY published_date DESC";
        try {
            // Wrapping the value in % makes it match anywhere: "love" matches "Lovely Song", since
            // SQLite LIKE ignores ASCII case; the table must have a published_date column for the
            // ORDER BY.
            Cursor c = db.rawQuery(sql, new String[]{"%" + value + "%"});
            result = cursorToJson(c);
            AppUtils.debugLog(TAG, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return result;
    }



    /**
     * get all rows of give table name
     * @param tableName
     * @return
     */
    public JSONArray getTableRows(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + tableName + " ORDER BY id DESC";
        Cursor c = db.rawQuery(sql, null);
        JSONArray result = cursorToJson(c);
        db.close();
        return result;
    }


    /**
     * Get videos by given artist Id
     * @param artistId
     * @return
     */
    public JSONArray getVideosByArtist(String artistId) {

        AppUtils.debugLog(TAG,"Artist id = "+artistId);
        SQLiteDatabase db = this.getReadableDatabase();
        // Wrapping artists in commas matches whole ids only: "3,12,7" becomes ",3,12,7,", which
        // matches "%,12,%" for id 12 but not "%,1,%" for id 1.
        String sql = "SELECT * FROM videos WHERE ',' || artists || ',' LIKE ? ORDER BY published_date DESC";

       AppUtils.debugLog(TAG, "getArtist Query = " + sql);

        Cursor c = db.rawQuery(sql, new String[]{"%," + artistId + ",%"});
        JSONArray result = c == null ? new JSONArray() : cursorToJson(c);
        db.close();

        AppUtils.debugLog(TAG, "Artist data = " + result.toString());

        return result;


    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the keys matter here: each key becomes a column after the leading `_ids`
        // autoincrement key, and the null values are ignored.
        try {
            // key is the table name, value is the list of its columns
            JSONObject tables = new JSONObject("{"
                    + "\"videos\": {\"id\":null,\"name\":null,\"img\":null," +
                    "\"category_id\":null,\"movie_id\":null,\"description\":null," +
                    "\"parts\":null,\"artists\":null,\"artist_names\":null," +
                    "\"published_date\":null,\"fav\":null,\"view\":null},"
                    + "\"mycards\":{\"id\":null,\"name\":null,\"img\":null},"
                    + "\"ecards\":{\"id\":null,\"name\":null,\"img\":null},"
                    + "\"messages\":{\"id\":null,\"message\":null},"
                    + "\"gallery\":{\"id\":null,\"name\":null,\"img\":null}"
                    + "}");
            for (Iterator key = tables.keys(); key.hasNext(); ) {
                String tName = (String) key.next();


                // The per-table try lets the remaining tables be created if one statement fails.
                try {
                    JSONObject fields = tables.getJSONObject(tName);
                    String createTable = "CREATE TABLE IF NOT EXISTS `"+tName+"`(`_ids` INTEGER PRIMARY KEY AUTOINCREMENT";
                    for (Iterator fieldIterator = fields.keys(); fieldIterator.hasNext(); ) {

                        String k = (String) fieldIterator.next();
                        // id and view are INTEGER, so ORDER BY id DESC sorts numerically (100
                        // above 99); every other column is TEXT.
                        if(k.equals("id") || k.equals("view")){
                            createTable = createTable + ", `" + k + "` INTEGER";
                        }else {
                            createTable = createTable + ", `" + k + "` TEXT";
                        }
                    }
                    createTable = createTable + " )";
                    AppUtils.debugLog(TAG, "onCreate query " + createTable);
                    db.execSQL(createTable);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new versions are ignored: every table is dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + "videos");
        db.execSQL("DROP TABLE IF EXISTS " + "ecards");
        db.execSQL("DROP TABLE IF EXISTS " + "gallery");
        db.execSQL("DROP TABLE IF EXISTS " + "messages");
        db.execSQL("DROP TABLE IF EXISTS " + "mycards");
        onCreate(db);

    }


}
