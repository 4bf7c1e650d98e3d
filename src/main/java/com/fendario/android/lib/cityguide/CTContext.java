/*
 * Keeps a separate singleton context that opens one catalog SQLite database from the app's own
 * database folder. It imports the bundled copy on first run, then starts analytics.
 */
package com.fendario.android.lib.cityguide;

import android.content.Context;

import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.DatabaseHelper;
import com.fendario.android.lib.common.BaseApplicationContext;

import java.io.File;

public class CTContext extends BaseApplicationContext {

    public static final String DB_NAME = "city_guide.sqlite";

    private static CTContext mCityGuideContext = null;

    public int mAppDatabaseVersion = 10;

    public DatabaseHelper mDatabaseHelper;

    private CTContext(Context context) {
        super(context);

        // The singleton is assigned first, so calls made during construction get this instance.
        mCityGuideContext = this;

        mContext = context;

        initCityGuideDb();

        AnalyticsHelper.startTracking(context);
    }

    public static CTContext getInstance() {
        if (mCityGuideContext == null) {
            return new CTContext(CTApplication.getInstance().getApplicationContext());
        }

        return mCityGuideContext;
    }

    private void initCityGuideDb() {
        File dbLocalFile = mContext.getDatabasePath(DB_NAME);

        // The bundled catalog is imported only when the file is missing, so an existing copy and
        // its data are kept.
        if (dbLocalFile != null && !dbLocalFile.exists() && !dbLocalFile.exists()) {
            DatabaseHelper.importCatalogDbFromAssets(mContext, DB_NAME);
        }

        // The path is resolved again after the import so the connection points at the file now on
        // disk.
        mDatabaseHelper = getCityGuideDbConnection(mContext.getDatabasePath(DB_NAME), DB_NAME);
    }

    public DatabaseHelper getCityGuideDbConnection(File dbFile, String dbName) {

        Integer currentDbVersion = DatabaseHelper.getDatabaseVersion(dbFile);
        // The helper is opened with the version read from the file itself, so no upgrade
        // comparison against the app takes place.
        return new DatabaseHelper(mContext, dbName, dbFile, currentDbVersion);
    }
}
