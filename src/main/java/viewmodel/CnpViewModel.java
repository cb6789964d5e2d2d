package viewmodel;

import androidx.lifecycle.ViewModel;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list of the card-not-present (CNP) menu (CnpMenuFragment), shared with the hosting
 * activity: the cards offered and the one the user picked.
 */
public class CnpViewModel extends ViewModel {
    private List<CreditCard> cards = new ArrayList<>();
    private CreditCard selectedCard;

    public List<CreditCard> getCards() {
        return cards;
    }

    public void setCreditCards(List<CreditCard> creditCards) {
        cards = creditCards != null ? creditCards : new ArrayList<>();
    }

    public void selectCard(CreditCard creditCard) {
        selectedCard = creditCard;
    }

    public CreditCard getSelectedCard() {
        return selectedCard;
    }
}
