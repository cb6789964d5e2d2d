/*
 * Shows a list of offer codes as images and keeps track of which one the user picked. Each bound
 * item shows the offer's selected image when its code matches the stored selection, and its normal
 * image otherwise. Tapping a different item stores that item's code and rebinds every row, so only
 * that item shows the selected image. It then reports the code to the listener.
 */
package com.valdenix.hcesdk.newapplication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.image.ImageRequestOptions;

import java.util.List;

public class GiftSelectionAdapter extends RecyclerView.Adapter {

    private List codes;
    private OnGiftSelectedListener listener;
    /**
     * Code of the offer the user picked. It is null until the first tap, so every item starts with
     * its unselected image.
     */
    private String selectedCode;

    public GiftSelectionAdapter(List codes, OnGiftSelectedListener listener) {
        this.codes = codes;
        this.listener = listener;
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void bindGift(final GiftViewHolder holder, int position) {
        Code offer = (Code) codes.get(position);
        com.bumptech.glide.Glide.with(holder.imageView.getContext())
                .load((offer.getCode().equals(selectedCode) ? offer.getSelected_offer_img() : offer.getOffer_img()).getUrl())
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.placeholder_1080_320)
                        .diskCacheStrategy(AppConstants.IMAGE_CACHE_STRATEGY))
                .into(holder.imageView);
        // The offer is kept as the view tag so that the click handler reads whichever offer this
        // recycled view was last bound to, not the one from its first bind.
        holder.imageView.setTag(offer);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Code code = (Code) v.getTag();
                // Tapping the offer that is already selected does nothing, so the listener fires
                // only when the selection changes and rows are not rebound for nothing.
                if (!code.getCode().equals(selectedCode)) {
                    selectedCode = code.getCode();
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onGiftSelected(selectedCode);
                    }
                }
            }
        });
    }

    public interface OnGiftSelectedListener {
        void onGiftSelected(String code);
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_application_gift_selection, parent, false));
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGift((GiftViewHolder) holder, position);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        GiftViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
