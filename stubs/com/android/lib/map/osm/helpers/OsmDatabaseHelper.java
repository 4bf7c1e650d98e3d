// Stand-in for the offline OSM map library: opens the SQLite tile file (this stand-in draws no tiles).
package com.android.lib.map.osm.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

public class OsmDatabaseHelper {
    private File mDatabaseFile;
    private SQLiteDatabase mDatabase;

    public OsmDatabaseHelper(Context context) {
    }

    public void setDatabaseFile(File file) {
        mDatabaseFile = file;
    }

    public File getDatabaseFile() {
        return mDatabaseFile;
    }

    /** Opens the file read-only; false if it is missing or is not a readable SQLite database. */
    public boolean openDatabase() {
        close();
        if (mDatabaseFile == null || !mDatabaseFile.isFile()) {
            return false;
        }
        try {
            mDatabase = SQLiteDatabase.openDatabase(mDatabaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // SQLite reads the header lazily: a query tells a database from any other file.
            Cursor cursor = mDatabase.rawQuery("SELECT count(*) FROM sqlite_master", null);
            cursor.close();
            return true;
        } catch (SQLiteException e) {
            close();
            return false;
        }
    }

    /** Opens the file, creating an empty database if there is none. */
    public boolean openOrCreateDatabase() {
        close();
        if (mDatabaseFile == null) {
            return false;
        }
        try {
            mDatabase = SQLiteDatabase.openOrCreateDatabase(mDatabaseFile, null);
            return true;
        } catch (SQLiteException e) {
            close();
            return false;
        }
    }

    public boolean isOpen() {
        return mDatabase != null && mDatabase.isOpen();
    }

    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
