/*
 * Shows one row per entitled category option, each naming the cardholder's matching personal card
 * and the category titles picked for it. Each bind looks up the card in the AccountSummary
 * singleton and the titles in the CmsRepository code cache, so both must be loaded before the list
 * is shown. The row's spacing and width also depend on the row's position and on the list size.
 */
package com.valdenix.hcesdk.rewards;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.EntitledCategoryOptions;
import com.valdenix.hcesdk.navigation.CmsRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds raw-typed items that are cast to EntitledCategoryOptions on bind, so any other element
 * type fails there with a ClassCastException.
 */
public class CategoryOptionAdapter extends RecyclerView.Adapter {
    private List items;


    /**
     * A null list is replaced by an empty ArrayList, so getItemCount returns 0 rather than
     * throwing.
     */
    public CategoryOptionAdapter(List items) {
        if (items == null) items = new ArrayList();
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
            // Every row uses the same layout and holder, so one view type is enough.
            return 0;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_my_reward_cat, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EntitledCategoryOptions e = (EntitledCategoryOptions) items.get(position);
        CategoryViewHolder holderAda = (CategoryViewHolder) holder;
        // The card face and name come from the personal card whose number equals one of the
        // entry's card numbers. If none matches, the image and name views are left empty.
        Glide.with(holder.itemView.getContext()).clear(holderAda.cardImage);
        // A recycled holder would otherwise keep the image and name from the row it showed before.
        holderAda.cardName.setText("");
        List<CreditCard> creditCardList = AccountSummary.getInstance(holder.itemView.getContext()).getPersonalCreditCards().getCreditCards();
        for (CreditCard creditCard : creditCardList) {

            for (BigDecimal bigDecimal : e.getCreditcards()) {
                if (creditCard.getCardNo().equals(bigDecimal)) {
                    Glide.with(holder.itemView.getContext()).load(creditCard.getPostCMSData().forCurrentLocale(holder.itemView.getContext()).getProduct_img().getUrl()).into(holderAda.cardImage);
                    holderAda.cardName.setText( creditCard.getPostCMSData().forCurrentLocale(holder.itemView.getContext()).getTitle());

                    // This break only leaves the inner loop, so the outer loop goes on to the next
                    // card, and a later matching card would overwrite the image and name.
                    break;
                }
            }
        }
        // The remainder text shows only when the entry has two or more card numbers; INVISIBLE
        // rather than GONE keeps its space in the layout.
        if(e.getCreditcards().size()>1) {
            ((CategoryViewHolder) holder).remainderText.setVisibility(View.VISIBLE);
        } else {
            ((CategoryViewHolder) holder).remainderText.setVisibility(View.INVISIBLE);
        }

        List<Code> codes = CmsRepository.getInstance(holder.itemView.getContext()).getCodeCache().getCodes(Code.Ref.REF_CODE_WEWA_CLUB_CATEGORY.name());
        // Putting the chosen option codes in a set drops duplicates and makes each lookup below
        // constant time.
        Set<String> myPrefs = new HashSet<>(e.getOptions());
        StringBuilder categories = new StringBuilder();
        // Titles come out in the order of the CMS code list, not the order of the options. With
        // codes A, B, C titled Food, Travel, Shop and options {C, A}, the text is "Food,Shop".
        // Options with no matching code are skipped.
        for(Code code : codes) {
            if(myPrefs.contains(code.getCode())) {
                if (categories.length()>0)categories.append(",");
                categories.append(code.getTitle());
            }
        }
        holderAda.selectedCategories.setText(categories.toString());
        // The first row has no leading space; every later row shows the space view.
        if(position==0) {
            holderAda.spaceView.setVisibility(View.GONE);
        } else {
            holderAda.spaceView.setVisibility(View.VISIBLE);
        }
        // A single card spans the screen width minus 92dp
        if(items.size()==1) {
            int widthdp = 92;
            // On a density-3 screen 1080 px wide, 92dp becomes 276 px, giving a width of 804 px.
            // The dp value uses the context's metrics, while the screen width comes from the
            // system resources.
            float widthpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,widthdp, holder.itemView.getContext().getResources().getDisplayMetrics());
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            int width1 = displayMetrics.widthPixels - (int)widthpx;

            holderAda.background.getLayoutParams().width = width1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

      /**
       * Looks up each row's views once, when the holder is created, so binding reuses them.
       */
      class CategoryViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout background;
        ImageView cardImage;
        TextView cardName;
        TextView selectedCategories;
          TextView remainderText;
          View spaceView;

        CategoryViewHolder(View view) {
            super(view);
            background = view.findViewById(R.id.clBackground);
            cardImage = view.findViewById(R.id.ivCardFace);
            cardName = view.findViewById(R.id.tvCardName);
            selectedCategories = view.findViewById(R.id.tvSelectedCat);
            remainderText = view.findViewById(R.id.tvPhyVirRemainer);
            spaceView = view.findViewById(R.id.vSpace);
        }
    }


}
