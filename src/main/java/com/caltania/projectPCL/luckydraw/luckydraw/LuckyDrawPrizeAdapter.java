/*
 * Shows prize codes as fixed-width cards in a horizontal RecyclerView, each with the code's title
 * and offer image, and passes taps to the supplied listener. onCreateViewHolder reads the screen
 * width in pixels into itemWidth, and bind divides that width to size each card, so a card binds
 * correctly only after a holder has been created. The list is kept by reference, so changes the
 * caller makes appear after a notify.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PrizeItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Img;

import java.util.ArrayList;

public final class LuckyDrawPrizeAdapter extends RecyclerView.Adapter<LuckyDrawPrizeAdapter.PrizeViewHolder> {
    private OnPrizeClickListener listener;
    /**
     * Full screen width in pixels, not a card width; set in onCreateViewHolder and zero before
     * that.
     */
    private int itemWidth;

    /**
     * An inner, non-static class so that bind can reach the enclosing adapter's width and
     * listener.
     */
    public final class PrizeViewHolder extends RecyclerView.ViewHolder {
        private final PrizeItemBinding binding;

        public PrizeViewHolder(View view) {
            super(view);
            PrizeItemBinding bind = PrizeItemBinding.bind(view);
            this.binding = bind;
        }

        /**
         * Looks up the listener at tap time and passes it the code bound to this row.
         */
        private static final void onItemClick(LuckyDrawPrizeAdapter adapter, Code luckyDrawPrize, View view) {
            LuckyDrawPrizeAdapter.getListener(adapter).onPrizeClick(luckyDrawPrize);
        }

        public final void bind(Code luckyDrawPrize) {
            PrizeItemBinding itemBinding = this.binding;
            LuckyDrawPrizeAdapter adapter = LuckyDrawPrizeAdapter.this;
            // Roughly three items fit across the screen.
            double width = LuckyDrawPrizeAdapter.getItemWidth(adapter) / 3.2;
            ViewGroup.LayoutParams layoutParams = itemBinding.rootLayout.getLayoutParams();
            // The cast truncates: on a 1080-pixel screen, 1080 / 3.2 = 337.5, so each card is 337
            // pixels wide.
            layoutParams.width = (int) width;
            itemView.setLayoutParams(layoutParams);
            itemBinding.prizeTv.setText(luckyDrawPrize.getTitle());
            Img offer_img = luckyDrawPrize.getOffer_img();
            // The image request is skipped when the code has no offer image.
            if (offer_img != null) {
                Glide.with(itemBinding.prizeIv.getContext()).load(offer_img.getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(itemBinding.prizeIv);
            }
            // The click listener is replaced on every bind, so a recycled row reports the code it
            // currently shows.
            itemView.setOnClickListener(view -> onItemClick(adapter, luckyDrawPrize, view));
        }
    }

    public interface OnPrizeClickListener {
        void onPrizeClick(Code code);
    }

    private ArrayList<Code> prizeList;

    private Activity activity;

    public LuckyDrawPrizeAdapter(Activity activity, ArrayList<Code> luckyDrawPrizeList, OnPrizeClickListener luckyDrawRegistrationItemClickListener) {
        this.activity = activity;
        this.prizeList = luckyDrawPrizeList;
        this.listener = luckyDrawRegistrationItemClickListener;
    }

    @Override
    public PrizeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Measures the activity's display, not the parent view, and measures again for every new
        // holder.
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.itemWidth = displayMetrics.widthPixels;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_lucky_draw_prize_item, viewGroup, false);
        return new PrizeViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.prizeList.size();
    }

    @Override
    public void onBindViewHolder(PrizeViewHolder holder, int position) {
        holder.bind(this.prizeList.get(position));
    }

    /**
     * Static accessor that the view holder uses to reach the listener.
     */
    public static final OnPrizeClickListener getListener(LuckyDrawPrizeAdapter luckyDrawPrizeAdapter) {
        return luckyDrawPrizeAdapter.listener;
    }

    /**
     * Static accessor that bind uses to read the stored screen width.
     */
    public static final int getItemWidth(LuckyDrawPrizeAdapter luckyDrawPrizeAdapter) {
        return luckyDrawPrizeAdapter.itemWidth;
    }
}
