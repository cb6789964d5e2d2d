package cardstore;

import com.valdenix.hcesdk.db.ConfigManager;
import com.valdenix.hcesdk.db.DatabaseManager;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.orm.database.CardData;

import java.sql.SQLException;

/**
 * The card the HCE service pays with: the one set as default (config "DEFAULT_CARD").
 */
public final class CardRepository {
    private static final CardRepository INSTANCE = new CardRepository();

    private CardRepository() {
    }

    public static CardRepository getInstance() {
        return INSTANCE;
    }

    /** Null when no default card is set or it is no longer stored. */
    public CardData getDefaultCard() throws DBNotInitialisedException, SQLException {
        String tokenId = ConfigManager.getInstance().getValue("DEFAULT_CARD");
        return tokenId == null ? null : DatabaseManager.getInstance().getCardData(tokenId);
    }
}
