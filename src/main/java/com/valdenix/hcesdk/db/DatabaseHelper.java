/*
 * Opens the SDK's SQLite file through OrmLite and keeps one list of table classes that creation,
 * upgrade and wiping all walk. Callers get typed DAOs from the get...Dao methods, several of which
 * are other names for the same DAO.
 */
package com.valdenix.hcesdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valdenix.hcesdk.orm.database.CardData;
import com.valdenix.hcesdk.orm.database.ConfigData;
import com.valdenix.hcesdk.orm.database.TokenData;
import com.valdenix.hcesdk.orm.database.TransactionData;

import java.sql.SQLException;

/**
 * SQLite store of the HCE SDK: cards, their limited-use keys, the transaction log and settings.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    static final String DATABASE_NAME = "hcesdk.db";
    static final int DATABASE_VERSION = 1;

    /**
     * Order of creation and of wiping; a table class added here is created, upgraded and cleared
     * with the rest.
     */
    private static final Class<?>[] TABLES = {CardData.class, TokenData.class, TransactionData.class, ConfigData.class};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // IfNotExists lets the same loop serve onUpgrade, where some tables may already be
                // there.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // The failure is rethrown unchecked because onCreate cannot throw SQLException.
            throw new IllegalStateException("Cannot create the HCE tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An upgrade only adds tables that are missing; existing tables and their rows stay as
        // they were.
        onCreate(database, connectionSource);
    }

    /** Drops and re-creates every table. */
    public void clearAll() throws SQLException {
        for (Class<?> table : TABLES) {
            // The true flag ignores errors, so a table that is already gone does not stop the
            // loop.
            TableUtils.dropTable(getConnectionSource(), table, true);
            TableUtils.createTableIfNotExists(getConnectionSource(), table);
        }
    }

    public Dao<CardData, String> getCardDao() throws SQLException {
        return getDao(CardData.class);
    }

    public Dao<CardData, String> getCardDataDao() throws SQLException {
        return getCardDao();
    }

    public Dao<TokenData, Integer> getTokenDataDao() throws SQLException {
        return getDao(TokenData.class);
    }

    /** The limited-use keys are the token rows. */
    public Dao<TokenData, Integer> getLukDao() throws SQLException {
        return getTokenDataDao();
    }

    public Dao<TransactionData, Integer> getTransactionDao() throws SQLException {
        return getDao(TransactionData.class);
    }

    public Dao<ConfigData, String> getConfigDao() throws SQLException {
        return getDao(ConfigData.class);
    }
}
