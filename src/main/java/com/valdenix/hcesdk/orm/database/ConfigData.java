package com.valdenix.hcesdk.orm.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One key/value setting of the HCE SDK (wallet id, server key, encrypted data keys, default card).
 */
@DatabaseTable(tableName = "config_data")
public class ConfigData {
    @DatabaseField(columnName = "a", id = true)
    private String key;
    @DatabaseField(columnName = "b")
    private String value;

    public ConfigData() {
    }

    public ConfigData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() { return value; }
}
