/*
 * Presents prizes in a RecyclerView as a header row, one row per prize, and a trailing footer row.
 * getItemViewType, getItemCount and onBindViewHolder all use the same position layout: 0 is the
 * header, 1 to prizes.size() are prizes, and prizes.size() + 1 is the footer. The inner holder
 * classes are non-static, so they read the adapter's language flag, reward program id and click
 * listener directly. Every tap on a row is passed on to the OnWewardItemClickListener that was
 * given to the constructor.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.weward;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PrewardTutorialBinding;
import app.ui.binding.PrizeDetailBinding;
import app.ui.binding.WewardDetailBinding;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrize;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

import app.util.CommonExtensionsKt;

/**
 * Prize positions are shifted by one because of the header, so prize i sits at adapter position i
 * + 1.
 */
public final class WaWaWaGameWewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isEnglish;
    private String rewardProgramId;
    /**
     * This holds the caller's list reference itself, so getItemCount and binding read its current
     * size and contents.
     */
    private List<WaWaWaGameWewardPrize> prizes;
    private OnWewardItemClickListener wawawaGameWewardPrizeItemClickListener;

    public WaWaWaGameWewardAdapter(
            boolean isEnglish,
            String rewardProgramId,
            List<WaWaWaGameWewardPrize> prizes,
            OnWewardItemClickListener wawawaGameWewardPrizeItemClickListener) {
        this.isEnglish = isEnglish;
        this.rewardProgramId = rewardProgramId;
        this.prizes = prizes;
        this.wawawaGameWewardPrizeItemClickListener = wawawaGameWewardPrizeItemClickListener;
    }

    /**
     * The ordinal of each constant is used as the RecyclerView view type int, so reordering the
     * constants changes the ints but stays consistent within the adapter.
     */
    private enum ViewType {
        Header, Item, Footer
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ViewType.Header.ordinal();
        } else if (position == prizes.size() + 1) {
            return ViewType.Footer.ordinal();
        } else {
            return ViewType.Item.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class, not the position, picks the branch, so a holder from the fallback in
        // onCreateViewHolder binds as a prize row.
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bindHeader();
        } else if (viewHolder instanceof PrizeViewHolder) {
            ((PrizeViewHolder) viewHolder).bind(prizes.get(position - 1));
        } else if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).bindFooter(viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.Header.ordinal()) {
            return new HeaderViewHolder(
                    CommonExtensionsKt.inflateView(
                            parent,
                            R.layout.layout_wawawa_game_weward_prize_list_header,
                            false
                    )
            );
        } else if (viewType == ViewType.Item.ordinal()) {
            return new PrizeViewHolder(
                    CommonExtensionsKt.inflateView(
                            parent,
                            R.layout.layout_wawawa_game_weward_prize,
                            false
                    )
            );
        } else if (viewType == ViewType.Footer.ordinal()) {
            return new FooterViewHolder(
                    CommonExtensionsKt.inflateView(
                            parent,
                            R.layout.layout_wawawa_game_weward_prize_list_footer,
                            false
                    )
            );
        } else {
            // Any unknown view type falls back to a prize row.
            return new PrizeViewHolder(
                    CommonExtensionsKt.inflateView(
                            parent,
                            R.layout.layout_wawawa_game_weward_prize,
                            false
                    )
            );
        }
    }

    public final String getRewardProgramId() {
        return rewardProgramId;
    }

    public final OnWewardItemClickListener getWawawaGameWewardPrizeItemClickListener() {
        return wawawaGameWewardPrizeItemClickListener;
    }

    public final boolean isEnglish() {
        return isEnglish;
    }

    @Override
    public int getItemCount() {
        // Two extra rows are added for the header and the footer, so a list of 3 prizes gives a
        // count of 5.
        return prizes.size() + 2;
    }

    /**
     * The adapter only forwards taps and has no navigation of its own.
     */
    public interface OnWewardItemClickListener {
        void onPrizeClick(String prizeId);

        void onTermsClick();

        void onHistoryClick();

        void onStartGameClick();
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final WewardDetailBinding binding;

        public HeaderViewHolder(View view) {
            super(view);
            binding = WewardDetailBinding.bind(view);
        }

        public final void bindHeader() {
            // When rewardProgramId equals "23", only the title image changes to the preward
            // artwork; the detail image depends on language alone.
            if ("23".equals(rewardProgramId)) {
                // preward header
                if (isEnglish) {
                    binding.imageViewWewardTitle.setImageResource(R.drawable.wawawa_preward_title_en);
                    binding.imageViewWewardDetail.setImageResource(R.drawable.wawawa_weward_detail_en);
                } else {
                    binding.imageViewWewardTitle.setImageResource(R.drawable.wawawa_preward_title_zh);
                    binding.imageViewWewardDetail.setImageResource(R.drawable.wawawa_weward_detail_zh);
                }
            } else {
                if (isEnglish) {
                    binding.imageViewWewardTitle.setImageResource(R.drawable.wawawa_weward_title_en);
                    binding.imageViewWewardDetail.setImageResource(R.drawable.wawawa_weward_detail_en);
                } else {
                    binding.imageViewWewardTitle.setImageResource(R.drawable.wawawa_weward_title_zh);
                    binding.imageViewWewardDetail.setImageResource(R.drawable.wawawa_weward_detail_zh);
                }
            }
        }
    }

    public final class PrizeViewHolder extends RecyclerView.ViewHolder {

        private final PrizeDetailBinding binding;

        public PrizeViewHolder(View view) {
            super(view);
            binding = PrizeDetailBinding.bind(view);
        }

        public final void bind(WaWaWaGameWewardPrize wewardPrize) {
            // The sub-category code is matched as an exact string, so case and the leading hash
            // must match. A null code throws NullPointerException, because Java's switch on a
            // String dereferences it.
            switch (wewardPrize.getSubCategoryCode()) {
                case "#8ABE6E":
                    binding.imageViewHead.setImageResource(R.drawable.wawawa_weward_prize_list_head_4);
                    binding.imageViewPrizeDescription.setBackgroundResource(R.drawable.wawawa_weward_prize_list_bg_4);
                    break;
                case "#DB4889":
                    binding.imageViewHead.setImageResource(R.drawable.wawawa_weward_prize_list_head_1);
                    binding.imageViewPrizeDescription.setBackgroundResource(R.drawable.wawawa_weward_prize_list_bg_1);
                    break;
                case "#FAD33E":
                    binding.imageViewHead.setImageResource(R.drawable.wawawa_weward_prize_list_head_3);
                    binding.imageViewPrizeDescription.setBackgroundResource(R.drawable.wawawa_weward_prize_list_bg_3);
                    break;
                case "#359B91":
                    binding.imageViewHead.setImageResource(R.drawable.wawawa_weward_prize_list_head_5);
                    binding.imageViewPrizeDescription.setBackgroundResource(R.drawable.wawawa_weward_prize_list_bg_5);
                    break;
                case "#8A83B9":
                    binding.imageViewHead.setImageResource(R.drawable.wawawa_weward_prize_list_head_2);
                    binding.imageViewPrizeDescription.setBackgroundResource(R.drawable.wawawa_weward_prize_list_bg_2);
                    break;
                case "#67C0D4":
                    binding.imageViewHead.setImageResource(R.drawable.wawawa_weward_prize_list_head_6);
                    binding.imageViewPrizeDescription.setBackgroundResource(R.drawable.wawawa_weward_prize_list_bg_6);
                    break;
                // Any code not listed above reuses the same head and background as "#67C0D4".
                default:
                    binding.imageViewHead.setImageResource(R.drawable.wawawa_weward_prize_list_head_6);
                    binding.imageViewPrizeDescription.setBackgroundResource(R.drawable.wawawa_weward_prize_list_bg_6);
                    break;
            }
            Reward reward = wewardPrize.getReward();
            // A prize without a Reward clears the description text instead of leaving the text of
            // a recycled row.
            binding.textViewPrizeDescription.setText(reward != null ? reward.getReward_name() : null);

            // The double badge shows only when the program id is "23" and doubleInd is "Y".
            // INVISIBLE keeps the badge's space in the layout, so every row lines up.
            if ("23".equals(rewardProgramId)) {
                if ("Y".equals(wewardPrize.getDoubleInd())) {
                    binding.imageViewGoldPrizeDouble.setVisibility(View.VISIBLE);
                } else {
                    binding.imageViewGoldPrizeDouble.setVisibility(View.INVISIBLE);
                }
            } else {
                // Visibility is set on every path because holders are recycled, and a row could
                // otherwise keep a badge from an earlier prize.
                binding.imageViewGoldPrizeDouble.setVisibility(View.INVISIBLE);
            }

            // The listener is replaced on each bind, so the lambda captures the prize now in this
            // row rather than an earlier one.
            binding.imageViewPrizeTnC.setOnClickListener(view ->
                    wawawaGameWewardPrizeItemClickListener.onPrizeClick(wewardPrize.getPrizeId()));
        }
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {

        private final PrewardTutorialBinding binding;

        public FooterViewHolder(View view) {
            super(view);
            binding = PrewardTutorialBinding.bind(view);
        }

        public final void bindFooter(RecyclerView.ViewHolder viewHolder) {
            try {
                GifDrawable imageDrawable;
                Resources resources = viewHolder.itemView.getResources();
                if (isEnglish) {
                    // A new GifDrawable is decoded from the raw resource each time the footer is
                    // bound, and the language picks the file.
                    imageDrawable = new GifDrawable(
                            resources,
                            R.drawable.wawawa_weward_waaanted_gif_en
                    );
                    // In the GIF library a loop count of 0 means the animation repeats without
                    // end.
                    imageDrawable.setLoopCount(0);
                    imageDrawable.start();
                } else {
                    imageDrawable = new GifDrawable(
                            resources,
                            R.drawable.wawawa_weward_waaanted_gif_zh
                    );
                    imageDrawable.setLoopCount(0);
                    imageDrawable.start();
                }
                // The listeners are wired only after both drawable branches succeed, so an
                // IOException leaves the footer without click handlers.
                binding.startButton.setImageDrawable(imageDrawable);
                // The three footer views each forward a tap to a different callback of the
                // listener.
                binding.startButton.setOnClickListener(view -> wawawaGameWewardPrizeItemClickListener.onTermsClick());
                binding.prewardTutorialLayout.setOnClickListener(view -> wawawaGameWewardPrizeItemClickListener.onHistoryClick());
                binding.prewardTnCLayout.setOnClickListener(view -> wawawaGameWewardPrizeItemClickListener.onStartGameClick());
            } catch (IOException e) {
                // The throw keyword only tells the compiler that this path ends, because
                // sneakyThrow itself never returns normally.
                throw sneakyThrow(e);
            }
        }

        // Rethrows the checked exception from GifDrawable unchanged
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased at runtime, so no ClassCastException occurs.
            // The IOException propagates even though bindFooter declares no checked exception.
            throw (T) thrown;
        }
    }
}
