/*
 * Wraps an SQLite file that already exists on disk for ORMLite, and holds static routines that
 * work on database files without an instance. The constructor opens the given path directly and
 * builds a read-write connection through getConnectionSource, which commit, rollback and
 * setSavePoint then use. The static methods copy a database out of assets, read a file's version,
 * migrate user points of interest, and replace the main database with a fresh asset copy while
 * carrying user rows over. Rows move between files as lists of INSERT OR IGNORE statements built
 * by dumpTableToList from cursor rows and later replayed with execSQL. onCreate and onUpgrade do
 * nothing.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The connection source is built on mSqliteDatabase, the file opened by absolute path, rather than
 * on a database the parent helper opens by name.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Set in the constructor together with mDb; while it is null, getConnectionSource builds a new
     * source on each call.
     */
    private AndroidConnectionSource mConnectionSource;
    /**
     * Read-write connection behind commit, rollback and setSavePoint; stays null when the file
     * check fails.
     */
    public AndroidDatabaseConnection mDb = null;
    public File mDbPathName;
    public SQLiteDatabase mSqliteDatabase;

    public DatabaseHelper(Context context, String databaseName, File databasePathName, int version) {
        super(context, databaseName, null, version);
        try {
            this.mDbPathName = databasePathName;
            // The file is opened before the existence check, so a missing file throws here and the
            // catch leaves mDb null.
            this.mSqliteDatabase = SQLiteDatabase.openDatabase(databasePathName.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            // True only when the path is non-null and the file exists.
            if (!(this.mDbPathName == null || !this.mDbPathName.exists() || this.mDbPathName == null)) {
                // mConnectionSource is still null at this point, so getConnectionSource returns a
                // new source wrapping mSqliteDatabase, which is then kept.
                this.mConnectionSource = (AndroidConnectionSource) getConnectionSource();
                this.mDb = (AndroidDatabaseConnection) this.mConnectionSource.getReadWriteConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After any failure mDb is null. commit, rollback and setSavePoint all call through
            // mDb, so they need a helper whose constructor succeeded.
            this.mDb = null;
        }
    }


    /***
     * When upgrading from version 8, creates the UserPointOfInterests table
     * and copies the user-created points of interest into it.
     *
     * @param databasePath
     */
    public static void checkForDatabaseMigrationIssue(File databasePath, int origVersion, int newVersion) {
        // Runs only when upgrading from exactly version 8 to any higher version; every other pair
        // of versions does nothing.
        if (origVersion == 8 && newVersion > 8) {
            SQLiteDatabase openDatabase = null;
            try {
                openDatabase = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                // There is no IF NOT EXISTS, so if the table is already present execSQL throws,
                // the catch closes the database and no rows are copied.
                openDatabase.execSQL("CREATE TABLE 'UserPointOfInterests' ('userPointOfInterestId' INTEGER PRIMARY KEY  NOT NULL ,'pointOfInterestServerId' INTEGER, 'name' TEXT, 'address' TEXT, 'latitude' DOUBLE, 'longitude' DOUBLE);");
                // The join brings address, latitude and longitude from LocationDetails; the type
                // filter chooses which points of interest are copied.
                Cursor query = openDatabase.rawQuery("SELECT pointOfInterestId, pointOfInterestServerId, name, latitude, longitude, address FROM PointOfInterests poi LEFT OUTER JOIN LocationDetails ld ON poi.locationDetailId = ld.locationDetailId WHERE pointOfInterestType=131072", null);
                List<String> list = new ArrayList<String>();
                // One statement per row. The column list comes from the cursor, with
                // pointOfInterestId renamed so the old id becomes the new table's primary key; a
                // row (5, 12, Cafe, ...) gives INSERT OR IGNORE INTO UserPointOfInterests
                // (userPointOfInterestId,pointOfInterestServerId,name,...) VALUES
                // ('5','12','Cafe',...).
                while (query.moveToNext()) {
                    String columnNames = "INSERT OR IGNORE INTO UserPointOfInterests (";
                    for (int i = 0; i < query.getColumnCount(); i++) {
                        String columnName = query.getColumnName(i);
                        if ("pointOfInterestId".equals(columnName)) {
                            columnName = "userPointOfInterestId";
                        }
                        columnNames += columnName + ",";
                    }
                    // Drops the trailing comma left by the loop.
                    columnNames = columnNames.substring(0, columnNames.length() - 1)
                            + ") VALUES (";
                    for (int i = 0; i < query.getColumnCount(); i++) {
                        String value = query.getString(i);
                        if (value == null) {
                            columnNames += "NULL,";
                        } else {
                            // Every value is written as a quoted string, numbers included;
                            // escapeSql doubles single quotes, so O'Hare becomes 'O''Hare'.
                            columnNames += "'" + StringEscapeUtils.escapeSql(value)
                                    + "',";
                        }
                    }
                    list.add(columnNames.substring(0, columnNames.length() - 1)
                            + ");");
                }
                // All statements are collected first and executed only after the cursor is closed.
                query.close();
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    // With INSERT OR IGNORE, a row whose id already exists in the new table is
                    // skipped without failing the loop.
                    openDatabase.execSQL(it.next());
                }
                openDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (openDatabase != null) {
                    try {
                        openDatabase.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Same as the four-argument form with every column included.
     */
    private static void dumpTableToList(Cursor query, List<String> outputList,
                                        String tableName) throws Exception {
        dumpTableToList(query, outputList, tableName, false);
    }

    /**
     * Builds one INSERT statement from the cursor's current row, so the caller must already have
     * moved the cursor onto a row. With ignorePrimaryKey, column 0 is left out of both the name
     * list and the value list. Example: columns (id,name) and row (3, null) give INSERT OR IGNORE
     * INTO T (id,name) VALUES ('3',NULL);
     */
    private static void dumpTableToList(Cursor query, List<String> outputList,
                                        String tableName, boolean ignorePrimaryKey) throws Exception {
        String columnNames = "INSERT OR IGNORE INTO " + tableName + " (";
        for (int i = 0; i < query.getColumnCount(); i++) {
            if (!ignorePrimaryKey || i != 0) {
                columnNames += query.getColumnName(i) + ",";
            }
        }
        columnNames = columnNames.substring(0, columnNames.length() - 1)
                + ") VALUES (";
        for (int i = 0; i < query.getColumnCount(); i++) {
            if (!ignorePrimaryKey || i != 0) {
                String value = query.getString(i);
                if (value == null) {
                    columnNames += "NULL,";
                } else {
                    columnNames += "'" + StringEscapeUtils.escapeSql(value)
                            + "',";
                }
            }
        }
        columnNames = columnNames.substring(0, columnNames.length() - 1)
                + ");";
        outputList.add(columnNames);
    }

    /**
     * Collects INSERT statements that recreate the user data rows of the
     * main database.
     *
     * @throws Exception
     */
    public static List<String> dumpUserDataFromMainDatabaseToFile(boolean createUserRow) throws Exception {
        Cursor query;
        List<String> list = new ArrayList<String>();
        CGContext instance = CGContext.getInstance();
        String cityGuideDbName = instance.getCityGuideDbName();
        File database = instance.mStorageManager.getDatabasePath(instance.mContext, cityGuideDbName);
        Log.i("", "Opening database: " + database.getAbsolutePath());
        SQLiteDatabase openDatabase = SQLiteDatabase.openDatabase(database.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor db_cursor = openDatabase.rawQuery("SELECT * FROM Bookmarks", null);
        while (db_cursor.moveToNext()) {
            dumpTableToList(db_cursor, list, "Bookmarks");
        }
        db_cursor.close();
        db_cursor = openDatabase.rawQuery("SELECT * FROM Recents", null);
        while (db_cursor.moveToNext()) {
            dumpTableToList(db_cursor, list, "Recents");
        }
        db_cursor.close();
        try {
            db_cursor = openDatabase.rawQuery("SELECT * FROM RecentKeywordContexts", null);
            while (db_cursor.moveToNext()) {
                dumpTableToList(db_cursor, list, "RecentKeywordContexts");
            }
            db_cursor.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        try {
            query = openDatabase.rawQuery("SELECT * FROM UserReviews", null);
            while (query.moveToNext()) {
                dumpTableToList(query, list, "UserReviews");
            }
            query.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        String userId = UserLoginHelper.getUserId();
        if (userId != null) {
            // The current user's row is matched with LIKE on the escaped id, and only the first
            // matching row is dumped.
            query = openDatabase.rawQuery("SELECT * FROM Users WHERE userId LIKE '" + StringEscapeUtils.escapeSql(userId) + "'", null);
            if (query.moveToNext()) {
                dumpTableToList(query, list, "Users");
            }
            query.close();
        }
        if (createUserRow) {
            try {
                query = openDatabase.rawQuery("SELECT * FROM Shares", null);
                while (query.moveToNext()) {
                    dumpTableToList(query, list, "Shares");
                }
                query.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                query = openDatabase.rawQuery("SELECT * FROM CheckIns", null);
                while (query.moveToNext()) {
                    dumpTableToList(query, list, "CheckIns");
                }
                query.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                query = openDatabase.rawQuery("SELECT * FROM UserPointOfInterests", null);
                while (query.moveToNext()) {
                    dumpTableToList(query, list, "UserPointOfInterests");
                }
                query.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Medias rows are dumped without column 0, so the stored first-column value is not
                // carried over.
                query = openDatabase.rawQuery("SELECT * FROM Medias WHERE entityType=7", null);
                while (query.moveToNext()) {
                    dumpTableToList(query, list, "Medias", true);
                }
                query.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (openDatabase != null) {
            openDatabase.close();
        }
        return list;
    }

    /**
     * Returns the file's user version as reported by SQLiteDatabase.getVersion, or null when the
     * file cannot be opened.
     */
    public static Integer getDatabaseVersion(File databaseFile) {
        Integer version;
        try {
            SQLiteDatabase openDatabase = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            version = Integer.valueOf(openDatabase.getVersion());
            openDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
            version = null;
        }
        return version;
    }

    /**
     * Copies assets/databases/<name> to the app's database path for that name. On a copy failure,
     * any partly written file is deleted and false is returned.
     */
    public static boolean importCatalogDbFromAssets(Context context, String assetCatalogDbName) {
        File databasePath;
        InputStream assetStream;
        try {
            assetStream = context.getResources().getAssets().open("databases/" + assetCatalogDbName);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        databasePath = context.getDatabasePath(assetCatalogDbName);
        try {
            // Creates the parent directory by removing the file name from the absolute path.
            new File(databasePath.getAbsolutePath().replace(assetCatalogDbName, "")).mkdirs();
            FileUtils.copyFile(assetStream, new FileOutputStream(databasePath, false));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (databasePath == null || !databasePath.exists()) {
                return false;
            }
            databasePath.delete();
            return false;
        }
    }

    /**
     * Order matters: user rows are dumped from the current file, the asset is copied to a new
     * file, the rows are replayed there, and only then is DB_NAME switched and the old file
     * deleted. If the dump fails nothing changes; if the replay fails the new file is deleted and
     * the old one stays in use.
     */
    public static void importDBFromAssetAndMergeDataFromOldDB(Context context) {
        CGContext instance = CGContext.getInstance();
        File database = instance.mStorageManager.getDatabasePath(instance.mContext, instance.getCityGuideDbName());
        List list = new ArrayList();
        try {
            list = dumpUserDataFromMainDatabaseToFile(true);
            // The old file stays in place until its user rows have been replayed into the new
            // copy.
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A timestamp-based name gives each rebuild its own file name, so the copy never
        // overwrites the database still in use.
        String newDbName = "city_guide_" + System.currentTimeMillis() + ".sqlite";
        File newDatabase = instance.mStorageManager.getDatabasePath(instance.mContext, newDbName);
        // The boolean result is not checked; if the copy failed, opening the new file below throws
        // and the catch removes it.
        importDbFromAssets(context, newDatabase, newDbName);
        SQLiteDatabase openDatabase = null;
        try {
            openDatabase = SQLiteDatabase.openDatabase(newDatabase.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                openDatabase.execSQL((String) it.next());
            }
            list.clear();
            if (openDatabase != null) {
                openDatabase.close();
            }
            // The preference is switched only after every statement has run and the new file is
            // closed.
            PreferenceHelper.set(context, "DB_NAME", newDbName);
            PreferenceHelper.set(context, "DB_LAST_UPDATED_TIME", null);
            database.delete();
        } catch (Exception e) {
            if (openDatabase != null && openDatabase.isOpen()) {
                openDatabase.close();
            }
            if (newDatabase != null && newDatabase.exists()) {
                newDatabase.delete();
            }
            e.printStackTrace();
        }
    }


    /**
     * The asset is chosen by the DB_NAME config property; the third parameter is used only to
     * strip the file name from the path to get the directory to create.
     */
    public static boolean importDbFromAssets(Context context, File localDbFile, String tacityguide_defaultDbName) {
        InputStream assetStream;
        try {
            assetStream = context.getResources().getAssets().open("databases/" + CGContext.getInstance().mConfig.getProperty("DB_NAME"));
            try {
                new File(localDbFile.getAbsolutePath().replace(tacityguide_defaultDbName, "")).mkdirs();
                FileUtils.extractFileToDestination(assetStream, new FileOutputStream(localDbFile));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (localDbFile == null || !localDbFile.exists()) {
                    return false;
                }
                localDbFile.delete();
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A helper whose constructor failed has no connection, so only super.close runs.
     */
    public void close() {
        try {
            // A helper whose constructor failed has no connection to close.
            if (this.mDb != null) {
                this.mDb.close();
                this.mConnectionSource.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        super.close();
    }

    public void commit(Savepoint savepoint) {
        try {
            this.mDb.commit(savepoint);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the kept source if there is one; otherwise returns a new source on mSqliteDatabase
     * at every call.
     */
    public ConnectionSource getConnectionSource() {
        if (this.mConnectionSource == null) {
            return new AndroidConnectionSource(this.mSqliteDatabase);
        }
        return this.mConnectionSource;
    }

    /**
     * Returns null instead of throwing when the DAO cannot be created, so callers must check the
     * result.
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> cls) {
        try {
            return super.getDao(cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Left empty: the helper never creates tables itself; the schema comes from the asset file.
     */
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    /**
     * Left empty: version changes are handled by the static methods, such as
     * checkForDatabaseMigrationIssue.
     */
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int i, int i2) {
    }

    public void rollback(Savepoint savepoint) {
        try {
            this.mDb.rollback(savepoint);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every savepoint uses the same name; null is returned when the connection throws
     * SQLException.
     */
    public Savepoint setSavePoint() {
        try {
            return this.mDb.setSavePoint("savePoint");
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
