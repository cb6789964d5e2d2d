/*
 * Pages through the user's personal credit cards, one CardHeaderFragment per card, reading the
 * list from the AccountSummary singleton. Loading never throws: errors are swallowed and a missing
 * list becomes an empty one, so the pager then shows no pages. refresh reloads the list, and
 * because getItemPosition returns POSITION_NONE, the pager rebuilds every page.
 */
package com.valdenix.hcesdk.cardbalancetransfer;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.creditlimit.CardHeaderFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class CreditCardPagerAdapter extends FragmentStatePagerAdapter {

   private List cards;
   private Context context;


   public CreditCardPagerAdapter(FragmentManager fragmentManager, Context context) {
      // Only the visible page's fragment is moved to the resumed state.
      super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      this.loadCards(context);
   }

   private final void loadCards(Context context) {
      this.context = context;

      // If this throws, the assignment is skipped and the previous list stays, so a failed refresh
      // keeps the old cards.
      try {
         this.cards = AccountSummary.getInstance(context).getPersonalCreditCards().getCreditCards();
      } catch (Exception e) {
      }

      if (this.cards == null) {
         this.cards = new ArrayList();
      }

   }

   public int getCount() {
      return this.cards.size();
   }

   // Always report POSITION_NONE so pages are recreated on refresh.
   public int getItemPosition(Object item) {
      return POSITION_NONE;
   }

   public Fragment getItem(int position) {
      CreditCard card = (CreditCard)this.cards.get(position);
      // Title and image URL come from the card's CMS post for the current locale. With no post,
      // both are empty strings.
      Post post = card.getPostCMSData().forCurrentLocale(this.context);
      String title;
      if (post != null) {
         title = post.getTitle();
      } else {
         title = "";
      }

      String imageUrl;
      if (post != null) {
         imageUrl = post.getProduct_img().getUrl();
      } else {
         imageUrl = "";
      }

      return CardHeaderFragment.newInstance(card.getPartialCardNo(), title, imageUrl);
   }

   /**
    * Returns the adapter's own list, not a copy.
    */
   public List getCards() {
      return this.cards;
   }

   /**
    * Cards are reloaded before notifyDataSetChanged() runs, so that call sees the new list.
    */
   public void refresh(Context context) {
      this.loadCards(context);
      this.notifyDataSetChanged();
   }
}
