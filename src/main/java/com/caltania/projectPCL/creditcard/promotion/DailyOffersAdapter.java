/*
 * Lays out the daily offers as image rows followed by one footer row with a "more" button and a
 * terms icon. The row count is the number of offers plus one, and the last position is always the
 * footer (view type 1), while every other position is an offer (type 0). Offer images load through
 * Glide. The adapter listens for clicks on the footer views itself and passes each one to the
 * OfferActionListener it was given, sorted by view id.
 */
package com.caltania.projectPCL.creditcard.promotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.DailyOffer;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.image.ImageRequestOptions;

import java.util.ArrayList;
import java.util.List;

public class DailyOffersAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private OfferActionListener listener;
    /**
     * Starts empty so getItemCount works before setOffers is called; the list is raw and holds
     * DailyOffer items.
     */
    private List offers = new ArrayList<>();

    public DailyOffersAdapter (OfferActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setOffers(List offers) {
        this.offers = offers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer: three offers give four rows, and no offers give a single
        // footer row.
        return offers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the footer
        if (position == getItemCount() - 1) return  1;

        return 0;
    }

    @Override
    public void onClick(View view) {
        // Only the two footer views register this listener, so only their ids are handled here.
        switch (view.getId()) {
            case R.id.iv_tnc:
                listener.onTermsClicked();
                break;
            case R.id.btn_more:
                listener.onOfferLinkClicked();
                break;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // Type 0 rows are positions 0 to size - 1, so the position indexes the offer list
                // directly.
                DailyOffer offer = (DailyOffer)offers.get(position);

                OfferViewHolder viewHolder = (OfferViewHolder)holder;
                // Loads the offer's image from its URL into the row, using the app's disk cache
                // setting.
                com.bumptech.glide.Glide.with(viewHolder.offerImage.getContext())
                        .load(offer.getReward().getOffer_img().getUrl())
                        .apply(new ImageRequestOptions().diskCacheStrategy(AppConstants.IMAGE_CACHE_STRATEGY))
                        .into(viewHolder.offerImage);
                break;
            case 1:
                FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
                // The listeners are set again on each bind of the footer, and every row shares
                // this one adapter as listener.
                footerViewHolder.moreButton.setOnClickListener(this);
                footerViewHolder.termsIcon.setOnClickListener(this);
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View view = layoutInflater.inflate(R.layout.activity_daily_offers_item_offer, parent, false);
                return new OfferViewHolder(view);
            case 1:
                view = layoutInflater.inflate(R.layout.activity_daily_offers_item_footer, parent, false);
                return new FooterViewHolder(view);
        }
        // Reached only for a type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    public interface OfferActionListener {
        void onTermsClicked();
        void onOfferLinkClicked();
    }

    private class OfferViewHolder extends RecyclerView.ViewHolder {

        ImageView offerImage;

        OfferViewHolder(View v) {
            super(v);
            offerImage = v.findViewById(R.id.imageView);
        }

    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        Button moreButton;
        ImageView termsIcon;

        FooterViewHolder(View v) {
            super(v);
            moreButton  = v.findViewById(R.id.btn_more);
            termsIcon = v.findViewById(R.id.iv_tnc);
        }


    }
}
