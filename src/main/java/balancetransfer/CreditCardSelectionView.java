package balancetransfer;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;

/**
 * Supplies cards to choose from and receives the user's choice.
 */
public interface CreditCardSelectionView {

    /*
     * Returns the list of credit cards
     */
    ArrayList<CreditCard> getCards();

    /*
     * Called with the selected credit card
     */
    void onCardSelected(CreditCard selectedCard);
}
