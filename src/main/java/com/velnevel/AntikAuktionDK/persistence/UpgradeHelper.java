package com.velnevel.AntikAuktionDK.persistence;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the database's tables and brings older versions up to date.
 */
@Singleton
public class UpgradeHelper {
    @Inject
    public UpgradeHelper() {}

    public void createTables(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTable(connectionSource, Folio.class);
    }

    /**
     * Version 1 is the first schema, so there is no older data to carry over: the tables are
     * made again.
     */
    public void upgrade(ConnectionSource connectionSource, int oldVersion, int newVersion) throws SQLException {
        DpsLog.d(DpsLogCategory.DATABASE, "Upgrading database from %d to %d", oldVersion, newVersion);
        TableUtils.dropTable(connectionSource, Folio.class, true);
        createTables(connectionSource);
    }
}
