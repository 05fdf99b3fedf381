/*
 * Opens the SQLite database library.db at schema version 1 and passes table creation and upgrades
 * to the injected UpgradeHelper. Both callbacks rethrow SQLException as IllegalStateException,
 * because the overridden methods declare no checked exceptions.
 */
package com.velnevel.AntikAuktionDK.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * The app's database. OrmLite constructs it; the graph then fills its members.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    static final String DATABASE_NAME = "library.db";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs, which drops the
     * folio table and creates it again.
     */
    static final int DATABASE_VERSION = 1;

    /**
     * Null until the graph injects it, so onCreate or onUpgrade must not run before injection.
     */
    @Inject UpgradeHelper _upgradeHelper;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            _upgradeHelper.createTables(connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            _upgradeHelper.upgrade(connectionSource, oldVersion, newVersion);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
