package com.valdenix.hcesdk.db;

import android.content.Context;

import com.valdenix.hcesdk.api.Transaction;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.orm.database.CardData;
import com.valdenix.hcesdk.orm.database.TransactionData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide access to the HCE database. HceApiService.initialize creates the instance; before
 * that every access throws DBNotInitialisedException. helper, databaseHelper and dbHelper are the
 * same helper (callers use all three names).
 */
public class DatabaseManager {
    public static DatabaseManager instance;

    public final DatabaseHelper helper;
    public final DatabaseHelper databaseHelper;
    public final DatabaseHelper dbHelper;

    public DatabaseManager(DatabaseHelper helper) {
        this.helper = helper;
        this.databaseHelper = helper;
        this.dbHelper = helper;
    }

    public static DatabaseManager getInstance() throws DBNotInitialisedException {
        if (instance == null) {
            throw new DBNotInitialisedException();
        }
        return instance;
    }

    /** Opens the database (creating the tables on first use). */
    public void ensureOpen() throws SQLException {
        helper.getWritableDatabase();
    }

    public CardData getCardData(String tokenID) throws SQLException {
        if (tokenID == null) {
            return null;
        }
        return helper.getCardDao().queryForId(tokenID);
    }

    public boolean hasCard(String tokenID) throws SQLException {
        return getCardData(tokenID) != null;
    }

    public void saveCard(CardData cardData) throws SQLException {
        helper.getCardDao().createOrUpdate(cardData);
    }

    /** Limited-use keys left for the token. */
    public int getLukCount(String tokenID) throws SQLException {
        return (int) helper.getTokenDataDao().queryBuilder().where().eq("b", tokenID).countOf();
    }

    /**
     * Logged transactions, newest first. A negative type returns all of them, otherwise those of
     * that EMV transaction type (tag 9C, e.g. 0 = purchase).
     */
    public ArrayList<Transaction> getTransactions(int type) throws SQLException {
        List<TransactionData> rows = type < 0
                ? helper.getTransactionDao().queryBuilder().orderBy("id", false).query()
                : helper.getTransactionDao().queryBuilder().orderBy("id", false).where().eq("n", String.format("%02d", type)).query();
        ArrayList<Transaction> result = new ArrayList<>();
        for (TransactionData row : rows) {
            result.add(new Transaction(row));
        }
        return result;
    }

    /** Deletes every card, key, transaction and setting. */
    public static void resetDatabase(Context context) throws DBNotInitialisedException, SQLException {
        getInstance().helper.clearAll();
    }
}
