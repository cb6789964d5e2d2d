package com.caltania.projectPCL.world_cup;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Img;

import java.util.ArrayList;

import app.ui.binding.PrizeItemBinding;

/**
 * Horizontal prize row of the world-cup screens (CMS codes REF_CODE_WORLD_CUP_PRIZE_BANNER), laid
 * out like the lucky-draw prize row (LuckyDrawPrizeAdapter, layout_lucky_draw_prize_item): about
 * three items across the screen; a tap hands the prize code to the listener. On the overview
 * (registered, useSelectedImage true) an item shows its selected_offer_img, as the overview's grand
 * banner does, falling back to offer_img; on the registration screen it shows offer_img.
 */
public final class WorldCupPrizeAdapter extends RecyclerView.Adapter<WorldCupPrizeAdapter.PrizeViewHolder> {

    public interface WorldCupPrizeClickListener {
        void onItemClick(Code worldCupPrize);
    }

    private final Activity activity;
    private final ArrayList<Code> prizes;
    private final boolean useSelectedImage;
    private final WorldCupPrizeClickListener listener;
    private int screenWidth;

    public WorldCupPrizeAdapter(Activity activity, ArrayList<Code> prizes, boolean useSelectedImage, WorldCupPrizeClickListener listener) {
        this.activity = activity;
        this.prizes = prizes;
        this.useSelectedImage = useSelectedImage;
        this.listener = listener;
    }

    @Override
    public PrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_lucky_draw_prize_item, parent, false);
        return new PrizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrizeViewHolder holder, int position) {
        holder.bind(prizes.get(position));
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    public final class PrizeViewHolder extends RecyclerView.ViewHolder {
        private final PrizeItemBinding binding;

        public PrizeViewHolder(View view) {
            super(view);
            binding = PrizeItemBinding.bind(view);
        }

        void bind(Code prize) {
            ViewGroup.LayoutParams params = binding.rootLayout.getLayoutParams();
            params.width = (int) (screenWidth / 3.2);
            itemView.setLayoutParams(params);
            binding.prizeTv.setText(prize.getTitle());
            Img image = useSelectedImage && prize.getSelected_offer_img() != null ? prize.getSelected_offer_img() : prize.getOffer_img();
            if (image != null) {
                Glide.with(binding.prizeIv.getContext()).load(image.getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(binding.prizeIv);
            }
            itemView.setOnClickListener(v -> listener.onItemClick(prize));
        }
    }
}
