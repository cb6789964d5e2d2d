package com.valdenix.hcesdk.db;

import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.orm.database.ConfigData;

import java.sql.SQLException;
import java.util.Date;

/**
 * Key/value settings of the HCE SDK, kept in the SDK database. get/set and putValue are other
 * names of getValue/setValue that callers use.
 */
public class ConfigManager {
    static final String KEY_DATE = "KEY_DATE";
    private static ConfigManager instance;

    private final DatabaseManager databaseManager;

    private ConfigManager(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public static synchronized ConfigManager getInstance() throws DBNotInitialisedException {
        DatabaseManager manager = DatabaseManager.getInstance();
        if (instance == null || instance.databaseManager != manager) {
            instance = new ConfigManager(manager);
        }
        return instance;
    }

    /** The stored value, or null when the key was never set. */
    public String getValue(String key) throws SQLException {
        ConfigData data = databaseManager.helper.getConfigDao().queryForId(key);
        return data == null ? null : data.getValue();
    }

    public void setValue(String key, String value) throws SQLException {
        databaseManager.helper.getConfigDao().createOrUpdate(new ConfigData(key, value));
    }

    public String get(String key) throws SQLException {
        return getValue(key);
    }

    public void set(String key, String value) throws SQLException {
        setValue(key, value);
    }

    public void putValue(String key, String value) throws SQLException {
        setValue(key, value);
    }

    /** Records when the data keys were (re)created. */
    public void setKeyDate(Date date) throws SQLException {
        setValue(KEY_DATE, Long.toString(date.getTime()));
    }
}
