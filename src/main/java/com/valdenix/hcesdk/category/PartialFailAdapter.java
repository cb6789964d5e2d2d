/*
 * Lists the accounts whose category submission failed, one card row per AccountCreditCards.
 * onCreateViewHolder inflates item_category_partial_fail_card and wraps it in a
 * FailedAccountViewHolder that looks up its views once. onBindViewHolder casts the holder and
 * hands the account to bindAccount. bindAccount matches the account's card numbers against the
 * user's personal credit cards from AccountSummary, then fills the number rows, card face and
 * title the same way CategoryListAdapter fills its group headers.
 */
package com.valdenix.hcesdk.category;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.binding.CardItemBinding;
import com.valdenix.hcesdk.category2.AccountCreditCards;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.cms.BilingualValue;
import com.valdenix.hcesdk.util.CardMaskUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class PartialFailAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed in and never modified here, so the item count follows the caller's list.
     */
    private List<AccountCreditCards> failAccountList;

    public PartialFailAdapter(List<AccountCreditCards> failAccountList) {
        // Throws at construction if the list is null, so getItemCount can call size without a
        // check.
        Intrinsics.checkNotNullParameter(failAccountList, "failAccountList");
        this.failAccountList = failAccountList;
    }

    @Override
    public int getItemCount() {
        return failAccountList.size();
    }


    public void bindHolder(FailedAccountViewHolder holder, int position) {

        holder.bindAccount(failAccountList.get(position), position);
    }

    @Override
    public FailedAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_partial_fail_card, parent, false);

        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new FailedAccountViewHolder(view);
    }


    public final class FailedAccountViewHolder extends RecyclerView.ViewHolder {
        private final CardItemBinding binding;

        public FailedAccountViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");

            // View lookups happen once per holder here rather than on every bind.
            CardItemBinding bind = CardItemBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bind, "bind(...)");
            binding = bind;
        }

        /**
         * Rebinds one row on each call; index is the adapter position passed through bindHolder.
         */
        public final void bindAccount(AccountCreditCards failedCategorySubmissionAccount, int index) {
            Intrinsics.checkNotNullParameter(failedCategorySubmissionAccount, "failedCategorySubmissionAccount");
            final CardItemBinding binding = this.binding;


            Context context = itemView.getContext();

            // The personal card list is fetched on every bind and scanned once for each of the
            // account's card numbers, so a number listed twice adds its card twice.
            List<CreditCard> ccList = AccountSummary.getInstance(context).getPersonalCreditCards().getCreditCards();
            // When the account carries no card number list, nothing below runs and the row's views
            // are left as they are.
            if (failedCategorySubmissionAccount.getCreditCards() != null) {
                List<CreditCard> filteredCreditCards = new ArrayList<>();
                for (CreditCard cc : ccList) {

                    for (BigDecimal cardNo : failedCategorySubmissionAccount.getCreditCards()) {
                        if (Intrinsics.areEqual(cc.getCardNo(), cardNo)) {
                            filteredCreditCards.add(cc);
                        }
                    }
                }


                Log.e("", "ccList.size = " + filteredCreditCards.size());
                // No matching card hides the virtual row and the physical label; the number text,
                // face image and type text are not touched.
                if (filteredCreditCards.isEmpty()) {
                    View virtualCardView = binding.virtualCardView;
                    if (virtualCardView != null) {
                        virtualCardView.setVisibility(View.GONE);
                    }
                    View physicalCardText = binding.physicalCardText;
                    if (physicalCardText != null) {
                        physicalCardText.setVisibility(View.GONE);
                    }
                } else {
                    // Several matches show both rows; a card flagged P fills the physical number
                    // and any other fills the virtual number, so among several cards of one kind
                    // the last one written stays.
                    if (filteredCreditCards.size() > 1) {
                        View virtualCardView = binding.virtualCardView;
                        if (virtualCardView != null) {
                            virtualCardView.setVisibility(View.VISIBLE);
                        }
                        View physicalCardText = binding.physicalCardText;
                        if (physicalCardText != null) {
                            physicalCardText.setVisibility(View.VISIBLE);
                        }
                        for (CreditCard cc : filteredCreditCards) {
                            if (Intrinsics.areEqual(cc.getPhysicalVirtual(), "P")) {
                                TextView physicalNumbersText = binding.physicalCardNumbersText;
                                if (physicalNumbersText != null) {
                                    physicalNumbersText.setText(CardMaskUtils.formatMaskedCard(cc.getPartialCardNo()));
                                }
                            } else {
                                TextView virtualNumbersText = binding.virtualCardNumbersText;
                                if (virtualNumbersText != null) {
                                    virtualNumbersText.setText(CardMaskUtils.formatMaskedCard(cc.getPartialCardNo()));
                                }
                            }
                        }
                    } else {
                        // A single match hides the virtual row and the physical label and puts its
                        // number in the physical row regardless of its type.
                        View virtualCardView = binding.virtualCardView;
                        if (virtualCardView != null) {
                            virtualCardView.setVisibility(View.GONE);
                        }
                        View physicalCardText = binding.physicalCardText;
                        if (physicalCardText != null) {
                            physicalCardText.setVisibility(View.GONE);
                        }
                        TextView physicalNumbersText = binding.physicalCardNumbersText;
                        if (physicalNumbersText != null) {
                            physicalNumbersText.setText(CardMaskUtils.formatMaskedCard(filteredCreditCards.get(0).getPartialCardNo()));
                        }
                    }
                    // The face image and type text come from the CMS post of the card returned by
                    // CollectionsKt.firstOrNull.
                    CreditCard cc = CollectionsKt.firstOrNull(filteredCreditCards);
                    if (cc == null) {
                    } else {


                        BilingualValue<Post> postCMSData = cc.getPostCMSData();
                        if (postCMSData == null) {
                        } else {
                            Post post = postCMSData.forCurrentLocale(context);
                            if (post == null) {
                            } else {
                                // The face image and title are set only when the first card has
                                // CMS data with a post for the current locale.
                                Glide.with(context).load(post.getProduct_img().getUrl()).into(binding.cardFaceImage);
                                TextView textViewu = binding.cardTypeText;
                                if (textViewu != null) {
                                    textViewu.setText(post.getTitle());
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates FailedAccountViewHolder
        // instances.
        bindHolder((PartialFailAdapter.FailedAccountViewHolder) holder, position);
    }
}
