/*
 * Builds one card header page per personal credit card held in AccountSummary, loading the card
 * list in the constructor and again on reload. getItem turns each card's locale-specific CMS post
 * into a title and image URL for CardHeaderFragment. getItemPosition makes the pager drop and
 * rebuild pages after each reload.
 */
package app.creditcard.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import balancetransfer.CardHeaderFragment;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;
import java.util.List;

public class CreditCardPagerAdapter extends FragmentStatePagerAdapter {

    private List<CreditCard> creditCards;
    private Context context;

    public CreditCardPagerAdapter(FragmentManager fm, Context context) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        loadCards(context);
    }

    /**
     * Also stores the context for later getItem calls, so reload replaces both the card list and
     * the context.
     */
    private void loadCards(Context context) {
        this.context = context;
        try {
            creditCards = AccountSummary.getInstance(context).getPersonalCreditCards().getCreditCards();
        } catch (Exception e) {
            // ignored; an empty list is used below when nothing was loaded
        }
        // If a reload fails, the previous list stays, since the field is only replaced with an
        // empty list when it is still null.
        if (creditCards == null)
            creditCards = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        CreditCard creditCard = creditCards.get(position);
        Post post = creditCard.getPostCMSData().forCurrentLocale(context);
        // A missing post gives an empty title and image URL instead of failing.
        String title = post != null ? post.getTitle() : "";
        String imageUrl = post != null ? post.getProduct_img().getUrl() : "";
        return CardHeaderFragment.newInstance(creditCard.getPartialCardNo(), title, imageUrl);
    }

    public void reload(Context context) {
        loadCards(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return creditCards.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2: position none, so pages are always recreated
        return -2;
    }

    public List<CreditCard> getCreditCards() {
        return creditCards;
    }
}
