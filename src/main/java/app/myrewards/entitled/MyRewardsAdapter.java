/*
 * Shows a list of reward entries in a RecyclerView as grid cells, plus an optional banner at the
 * first position. Rows are read from visibleRewards, which is either a full copy of allRewards or
 * a subset picked by reward program. getItemViewType picks one of three layouts per position,
 * onCreateViewHolder inflates it, and onBindViewHolder either binds the row directly or, for a
 * reward whose offer-platform promotion is not cached yet, fetches that promotion first and binds
 * once it arrives. bindItem draws the image, double badge, dim overlay, click handling and status
 * text for normal and instant cells. The banner holder draws up to three prize tiers and a
 * countdown.
 */
package app.myrewards.entitled;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.luckydraw.wawawagame.models.TierPrizes;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionTier;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.caltania.projectPCL.offer_platform.models.TierPromotionImage;

import app.cms.CmsCache;
import app.ui.CountdownViewHolder;
import app.util.DateUtils;
import app.util.AppUtils;
import app.util.MoneyFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MyRewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The source list, kept by reference as passed in (or a new empty list for null); filtering
     * and setRewards rebuild visibleRewards from it.
     */
    private List<MyReward> allRewards;
    /**
     * The list that every position indexes into (item count, view type, binding, click checks); it
     * is always a fresh ArrayList, so filtering never alters allRewards.
     */
    private List<MyReward> visibleRewards;
    /**
     * Used to reach the MyRewards singleton and to skip image loads once the activity is finishing
     * or destroyed; the async bind callback also requires it to be non-null.
     */
    private Activity activity;
    /**
     * Click paths check this for null before use, but setRewards calls it directly.
     */
    private RewardActionListener listener;

    /**
     * A null list becomes an empty one, and the visible list starts as an unfiltered copy, so the
     * first layout shows every reward.
     */
    public MyRewardsAdapter(List<MyReward> allRewards, Activity activity, RewardActionListener listener) {
        this.allRewards = allRewards != null ? allRewards : new ArrayList<>();
        this.activity = activity;
        this.visibleRewards = new ArrayList<>(this.allRewards);
        this.listener = listener;
    }

    /**
     * A null or empty id clears the filter; otherwise only rewards whose program equals the id
     * exactly (case-sensitive) are kept. For example, programs "A", "B", "A" filtered by "A" give
     * two rows in their original order. A full data-set change is signalled because positions
     * shift.
     */
    public void filterByRewardProgram(String rewardProgramId) {
        if (!TextUtils.isEmpty(rewardProgramId)) {
            visibleRewards = new ArrayList<>();
            for (com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward reward : allRewards) {
                if (reward.getRewardProgram().equals(rewardProgramId)) visibleRewards.add(reward);
            }
        } else {
            visibleRewards = new ArrayList<>(allRewards);
        }
        notifyDataSetChanged();
    }

    /**
     * The ordinal of each constant is the int view type handed to RecyclerView, and it is turned
     * back into a constant with values()[...], so getItemViewType, onCreateViewHolder and bindItem
     * all depend on this order.
     */
    public enum ViewType {
        ITEM,
        ITEM_INSTANT,
        WAWAWA_BANNER;
    }

    /**
     * Holder for a normal grid cell; during binding exactly one of rewardDescView and
     * offerPlatformDescView is made visible.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView rewardImageView;
        TextView rewardDescView;
        TextView offerPlatformDescView;
        ImageView goldPrizeDoubleView;
        View dimmedView;


        public ItemViewHolder(View view) {
            super(view);

            rewardImageView = (ImageView) view.findViewById(R.id.iv_reward_image);
            rewardDescView = (TextView) view.findViewById(R.id.tv_reward_desc);
            offerPlatformDescView = (TextView) view.findViewById(R.id.tv_reward_offer_platform_desc);
            dimmedView = view.findViewById(R.id.dimmedView);
            goldPrizeDoubleView = view.findViewById(R.id.imageView_goldPrizeDouble);
        }
    }

    /**
     * Holder for a cell with a countdown; the timer text is handed to the CountdownViewHolder
     * base, which the bind code drives through cancelCountdown and setTargetTime.
     */
    class InstantItemViewHolder extends CountdownViewHolder {
        ImageView rewardImageView;
        View dimmedView;
        LinearLayout timerLayout;
        TextView timerText;
        ImageView goldPrizeDoubleView;


        public InstantItemViewHolder(View view) {
            super(view);
            rewardImageView = (ImageView) view.findViewById(R.id.iv_reward_image);
            dimmedView = view.findViewById(R.id.dimmedView);
            timerLayout = (LinearLayout) view.findViewById(R.id.tv_timer_layout);
            timerText = (TextView) view.findViewById(R.id.tv_timer);
            goldPrizeDoubleView = view.findViewById(R.id.imageView_goldPrizeDouble);
            // The countdown view is registered once, when the holder is built; each later bind
            // only resets or sets the target time.
            setCountdownView(timerText);
        }
    }

    /**
     * Static, so it cannot read adapter fields; the listener and the first reward are passed into
     * bindWawawaBanner instead.
     */
    static class WawawaBannerViewHolder extends CountdownViewHolder {

        ImageView goldMedalView;
        ImageView goldPrizeView;
        ImageView goldDoubleView;
        TextView goldConditionView;

        ImageView silverMedalView;
        ImageView silverPrizeView;
        ImageView silverDoubleView;
        TextView silverConditionView;

        ImageView bronzeMedalView;
        ImageView bronzePrizeView;
        ImageView bronzeDoubleView;
        TextView bronzeConditionView;
        View dimmedView;
        LinearLayout timerLayout;
        TextView timerText;


        public WawawaBannerViewHolder(View view) {
            super(view);
            goldMedalView = (ImageView) view.findViewById(R.id.imageView_goldMedal);
            goldPrizeView = (ImageView) view.findViewById(R.id.imageView_goldPrize);
            goldDoubleView = (ImageView) view.findViewById(R.id.imageView_goldDouble);
            goldConditionView = (TextView) view.findViewById(R.id.textView_goldCondition);

            silverMedalView = (ImageView) view.findViewById(R.id.imageView_silverMedal);
            silverPrizeView = (ImageView) view.findViewById(R.id.imageView_silverPrize);
            silverDoubleView = (ImageView) view.findViewById(R.id.imageView_silverDouble);
            silverConditionView = (TextView) view.findViewById(R.id.textView_silverCondition);

            bronzeMedalView = (ImageView) view.findViewById(R.id.imageView_bronzeMedal);
            bronzePrizeView = (ImageView) view.findViewById(R.id.imageView_bronzePrize);
            bronzeDoubleView = (ImageView) view.findViewById(R.id.imageView_bronzeDouble);
            bronzeConditionView = (TextView) view.findViewById(R.id.textView_bronzeCondition);
            // The dim overlay uses a different id here from the one in the item layouts.
            dimmedView = view.findViewById(R.id.view_dim);
            timerLayout = (LinearLayout) view.findViewById(R.id.tv_timer_layout);
            timerText = (TextView) view.findViewById(R.id.tv_timer);
            setCountdownView(timerText);
        }

        /**
         * Scans the CMS reward store for the current language and stops at the first reward whose
         * prize id equals the tier's int prize id as a string (prize id 105 matches "105"). That
         * match supplies the prize image, the double badge and the spending condition. If nothing
         * matches, the three views keep whatever they showed before. A double indicator other than
         * "Y" or "N" leaves the badge visibility unchanged.
         */
        private void bindTierPrize(Context context, TierPrizes tierPrize, ImageView
                prizeView, ImageView doubleView, TextView conditionView) {
            for (Reward rewardTemp : CmsCache.getInstance(context).getRewardStore().getForCurrentLanguage()) {
                if (Objects.equals(rewardTemp.getPrize_id(), Integer.toString(tierPrize.getPrizeId()))) {
                    // Images are cached on disk as fetched data (DiskCacheStrategy.DATA), the same
                    // policy the item cells use for promotion images.
                    Glide.with(context).load(rewardTemp.getReward_img().getUrl()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(prizeView);
                    if (Objects.equals(tierPrize.getDoubleInd(), "Y")) {
                        doubleView.setVisibility(View.VISIBLE);
                    } else if (Objects.equals(tierPrize.getDoubleInd(), "N")) {
                        doubleView.setVisibility(View.GONE);
                    }
                    // The target spending amount is wrapped with BigDecimal.valueOf, formatted by
                    // MoneyFormat with the flags false and true, and inserted into the localized
                    // condition string.
                    conditionView.setText(String.format(context.getString(R.string.wawawa_my_rewards_banner_upon_spending), MoneyFormat.formatAmount(BigDecimal.valueOf(tierPrize.getTargetSpendingAmount()), false, true)));
                    break;
                }
            }
        }

        /**
         * Binds the banner from the tier prizes and the first visible reward. The countdown is
         * cancelled first so a recycled holder never keeps an earlier target. The timer row is
         * shown only for an instant prize with a non-empty expiry. If that expiry fails to parse,
         * the row is still shown but no target is set. Tiers 1, 2 and 3 fill the bronze, silver
         * and gold rows, and null or other tier values are skipped.
         */
        public void bindWawawaBanner(RecyclerView.ViewHolder holder, int position, List<TierPrizes> tierPrizes, MyReward firstReward, final RewardActionListener listener) {
            Context context = holder.itemView.getContext();
            Boolean isEnglishLocale = AppUtils.isEnglishLocale(context);
            cancelCountdown();

            // An empty expiry string means no countdown, even for an instant prize.
            if (MyReward.PrizeType.INSTANT.equals(MyReward.PrizeType.fromString(firstReward.getPrizeType())) && !firstReward.getExpiryDate().isEmpty()) {
                Date date = DateUtils.parseDateTime(firstReward.getExpiryDate());
                if (date != null)
                    setTargetTime(date.getTime());
                if (timerLayout != null)
                    timerLayout.setVisibility(View.VISIBLE);
            } else {
                if (timerLayout != null)
                    timerLayout.setVisibility(View.GONE);
            }

            // If two entries carry the same tier, the later one overwrites the earlier in the same
            // row.
            for (TierPrizes tierPrizeTemp : tierPrizes) {
                if (tierPrizeTemp.get_tier() != null) {
                    switch (tierPrizeTemp.get_tier()) {
                        case 1:
                            // The locale picks between two fixed drawable ids for each medal; the
                            // silver and gold cases follow the same pattern.
                            bronzeMedalView.setImageResource(isEnglishLocale
                                    ? 2131165981
                                    : 2131165982);
                            bindTierPrize(context, tierPrizeTemp, bronzePrizeView, bronzeDoubleView, bronzeConditionView);
                            break;
                        case 2:
                            silverMedalView.setImageResource(isEnglishLocale
                                    ? 2131165986
                                    : 2131165987);
                            bindTierPrize(context, tierPrizeTemp, silverPrizeView, silverDoubleView, silverConditionView);
                            break;
                        case 3:
                            goldMedalView.setImageResource(isEnglishLocale
                                    ? 2131165984
                                    : 2131165985);
                            bindTierPrize(context, tierPrizeTemp, goldPrizeView, goldDoubleView, goldConditionView);
                            break;
                    }
                }
            }

            // The clickable default is set first and then replaced below for the "D" effect;
            // reversing the two steps would leave dimmed banners opening the listener.
            holder.itemView.setOnClickListener(v -> notifyBannerClicked(listener, v));

            // Only the first reward's voucher effect matters here: "D" shows the overlay and swaps
            // in a click handler that does nothing, while any other value hides the overlay.
            switch (firstReward.getVoucherEffect()) {
                case "D":
                    if (dimmedView != null) {
                        dimmedView.setVisibility(View.VISIBLE);
                    }
                    holder.itemView.setOnClickListener(v -> ignoreClick(v));
                    break;
                default:
                    if (dimmedView != null) {
                        dimmedView.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        private static void notifyBannerClicked(RewardActionListener listener, View view) {
            if (listener != null) {
                listener.onBannerSelected();
            }
        }

        /**
         * A non-null handler keeps the banner clickable, so taps are absorbed instead of passing
         * through, yet nothing is reported.
         */
        private static void ignoreClick(View view) {
            // Disabled banner
        }
    }

    /**
     * Binds a normal or instant cell for the reward at the given position; it is called from
     * onBindViewHolder and from the async promotion callback with a recomputed position. The image
     * source is chosen in order: cached promotion image, then the reward's voucher image, then no
     * image. Both branches of the switch follow the same steps apart from the countdown.
     */
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward myReward = visibleRewards.get(position);
        ViewType type = ViewType.values()[holder.getItemViewType()];
        switch (type) {
            case ITEM:
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Scale is reset to 1 so a recycled holder shows the image at normal size whatever
                // scale it had before.
                viewHolder.rewardImageView.setScaleX(1f);
                viewHolder.rewardImageView.setScaleY(1f);

                // A non-null promotion sends the cell down the offer-platform path; a null result
                // falls back to the CMS reward.
                OmsPromotion omsPromotionItem = MyRewards.getInstance(activity).getOmsPromotionByPromotionInstanceId(myReward.getOmsId());
                if (omsPromotionItem != null) {
                    // The placeholder is set first, so when no localized tier info or image is
                    // found, or the activity is closing, the cell shows it instead of a recycled
                    // image; the double badge is always hidden on this path.
                    viewHolder.rewardImageView.setImageResource(R.drawable.rewards_placeholder_thumbnail);
                    viewHolder.goldPrizeDoubleView.setVisibility(View.GONE);
                    // Only the first phase and its first tier are consulted for the image.
                    PromotionTier promotionTier = omsPromotionItem.getPromotionPhaseList().get(0).getPromotion_tier().get(0);
                    PromotionTierInformationInstance promotionTierInformationInstance = MyRewards.getInstance(activity).getPromotionTierInformationInstanceLocalized(promotionTier.getPromotion_tier_information_instance());
                    if (promotionTierInformationInstance != null) {
                        TierPromotionImage tierPromotionImage = MyRewards.getInstance(activity).getPromotionImageLocalizedTier(promotionTierInformationInstance.getPromotion_tier_information_image_instance(), "omycard_voucher_image");
                        if (tierPromotionImage != null) {
                            // The load is skipped while the activity is finishing or destroyed,
                            // leaving the placeholder in place.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                Glide.with(viewHolder.rewardImageView.getContext()).load(tierPromotionImage.getImage_detail().getContent()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(viewHolder.rewardImageView);
                            }
                        } else {
                            viewHolder.rewardImageView.setImageResource(R.drawable.rewards_placeholder_thumbnail);
                        }
                    }

                } else if (myReward.getReward() != null) {

                    if (myReward.getReward().getVoucher_img() != null) {
                        Glide.with(viewHolder.rewardImageView.getContext()).load(myReward.getReward().getVoucher_img().getUrl()).into(viewHolder.rewardImageView);
                    } else {
                        // Resource 0 clears the image, so a recycled holder does not show another
                        // reward's picture.
                        viewHolder.rewardImageView.setImageResource(0);
                    }

                    // The badge shows only for a non-null "Y" in any letter case; every other
                    // value hides it.
                    if (myReward.getDoubleInd() != null && myReward.getDoubleInd().equalsIgnoreCase("Y")) {
                        viewHolder.goldPrizeDoubleView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.goldPrizeDoubleView.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.rewardImageView.setImageResource(0);
                }

                // "D" shows the overlay and removes the click handler. "S" and any other value
                // hide the overlay with INVISIBLE, which keeps its layout space, and enable clicks
                // only when detail viewing is allowed.
                switch (myReward.getVoucherEffect()) {
                    case "D":
                        if (viewHolder.dimmedView != null)
                            viewHolder.dimmedView.setVisibility(View.VISIBLE);
                        viewHolder.rewardImageView.setOnClickListener(null);
                        break;
                    case "S":
                    default:
                        if (viewHolder.dimmedView != null)
                            viewHolder.dimmedView.setVisibility(View.INVISIBLE);
                        // The tag carries the reward so the click handler reads back the row that
                        // was bound most recently, not only the captured one.
                        viewHolder.rewardImageView.setTag(myReward);
                        if (myReward.getAllowViewDetail()) {
                            viewHolder.rewardImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (listener != null) {

                                        // A reward without an offer-platform id is reported at
                                        // once; one with an id is reported only if its promotion
                                        // is still cached when tapped.
                                        if (myReward.getOmsId().isEmpty()) {
                                            listener.onRewardSelected((com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward) view.getTag());
                                        } else {
                                            if (MyRewards.getInstance(activity).getOmsPromotionByPromotionInstanceId(myReward.getOmsId()) != null) {
                                                listener.onRewardSelected((com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward) view.getTag());
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            viewHolder.rewardImageView.setOnClickListener(null);
                        }
                        break;
                }

                // Rows with a cached promotion put the status text in offerPlatformDescView and
                // hide rewardDescView; other rows do the reverse. Each null check covers only the
                // view being filled.
                if (omsPromotionItem != null) {
                    if (viewHolder.offerPlatformDescView != null) {
                        viewHolder.offerPlatformDescView.setText(myReward.getStatusText().getLocalized(viewHolder.rewardDescView.getContext()));
                        viewHolder.offerPlatformDescView.setVisibility(View.VISIBLE);
                        viewHolder.rewardDescView.setVisibility(View.GONE);
                    }
                } else {
                    if (viewHolder.rewardDescView != null) {
                        viewHolder.rewardDescView.setText(myReward.getStatusText().getLocalized(viewHolder.rewardDescView.getContext()));
                        viewHolder.rewardDescView.setVisibility(View.VISIBLE);
                        viewHolder.offerPlatformDescView.setVisibility(View.GONE);
                    }
                }
                break;

            case ITEM_INSTANT:
                InstantItemViewHolder instantItemViewHolder = (InstantItemViewHolder) holder;
                // The countdown is cancelled before a new target is set, so a recycled instant
                // cell never counts toward an earlier reward's expiry.
                instantItemViewHolder.cancelCountdown();

                // Same rule as the banner: the timer is visible only for an instant prize with a
                // non-empty expiry, and a failed parse leaves it visible with no target.
                if (MyReward.PrizeType.INSTANT.equals(MyReward.PrizeType.fromString(myReward.getPrizeType())) && !myReward.getExpiryDate().isEmpty()) {
                    Date date = DateUtils.parseDateTime(myReward.getExpiryDate());
                    if (date != null)
                        instantItemViewHolder.setTargetTime(date.getTime());
                    if (instantItemViewHolder.timerLayout != null)
                        instantItemViewHolder.timerLayout.setVisibility(View.VISIBLE);
                } else {
                    if (instantItemViewHolder.timerLayout != null)
                        instantItemViewHolder.timerLayout.setVisibility(View.GONE);
                }
                instantItemViewHolder.rewardImageView.setScaleX(1f);
                instantItemViewHolder.rewardImageView.setScaleY(1f);

                // From here the image, badge and click logic match the ITEM case; the instant
                // layout has no status text views, so no description is bound.
                OmsPromotion omsPromotionInstantItem = MyRewards.getInstance(activity).getOmsPromotionByPromotionInstanceId(myReward.getOmsId());
                if (omsPromotionInstantItem != null) {
                    instantItemViewHolder.rewardImageView.setImageResource(R.drawable.rewards_placeholder_thumbnail);
                    instantItemViewHolder.goldPrizeDoubleView.setVisibility(View.GONE);
                    PromotionTier promotionTier = omsPromotionInstantItem.getPromotionPhaseList().get(0).getPromotion_tier().get(0);
                    PromotionTierInformationInstance promotionTierInformationInstance = MyRewards.getInstance(activity).getPromotionTierInformationInstanceLocalized(promotionTier.getPromotion_tier_information_instance());
                    if (promotionTierInformationInstance != null) {
                        TierPromotionImage tierPromotionImage = MyRewards.getInstance(activity).getPromotionImageLocalizedTier(promotionTierInformationInstance.getPromotion_tier_information_image_instance(), "omycard_voucher_image");
                        if (tierPromotionImage != null) {
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                Glide.with(instantItemViewHolder.rewardImageView.getContext()).load(tierPromotionImage.getImage_detail().getContent()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(instantItemViewHolder.rewardImageView);
                            }
                        } else {
                            instantItemViewHolder.rewardImageView.setImageResource(R.drawable.rewards_placeholder_thumbnail);
                        }
                    }
                } else if (myReward.getReward() != null) {

                    if (myReward.getReward().getVoucher_img() != null) {
                        Glide.with(instantItemViewHolder.rewardImageView.getContext()).load(myReward.getReward().getVoucher_img().getUrl()).into(instantItemViewHolder.rewardImageView);
                    } else {
                        instantItemViewHolder.rewardImageView.setImageResource(0);
                    }

                    if (myReward.getDoubleInd() != null && myReward.getDoubleInd().equalsIgnoreCase("Y")) {
                        instantItemViewHolder.goldPrizeDoubleView.setVisibility(View.VISIBLE);
                    } else {
                        instantItemViewHolder.goldPrizeDoubleView.setVisibility(View.GONE);
                    }

                } else {
                    instantItemViewHolder.rewardImageView.setImageResource(0);
                }

                switch (myReward.getVoucherEffect()) {
                    case "D":
                        if (instantItemViewHolder.dimmedView != null)
                            instantItemViewHolder.dimmedView.setVisibility(View.VISIBLE);
                        instantItemViewHolder.rewardImageView.setOnClickListener(null);
                        break;
                    case "S":
                    default:
                        if (instantItemViewHolder.dimmedView != null)
                            instantItemViewHolder.dimmedView.setVisibility(View.INVISIBLE);
                        instantItemViewHolder.rewardImageView.setTag(myReward);
                        if (myReward.getAllowViewDetail()) {
                            instantItemViewHolder.rewardImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (listener != null) {

                                        if (myReward.getOmsId().isEmpty()) {
                                            listener.onRewardSelected((com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward) view.getTag());
                                        } else {
                                            if (MyRewards.getInstance(activity).getOmsPromotionByPromotionInstanceId(myReward.getOmsId()) != null) {
                                                listener.onRewardSelected((com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward) view.getTag());
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            instantItemViewHolder.rewardImageView.setOnClickListener(null);
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Maps the ordinal from getItemViewType back to a constant and inflates the matching layout
     * without attaching it to the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewType type = ViewType.values()[viewType];
        switch (type) {
            case ITEM:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_rewards_entitled_grid_item, parent, false));
            case ITEM_INSTANT:
                return new InstantItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_rewards_entitled_grid_item_instant, parent, false));
            case WAWAWA_BANNER:
                return new WawawaBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_rewards_wawawa_preward_banner, parent, false));
        }
        return null;
    }


    /**
     * Replaces the source list, drops any active filter by copying it in full, and tells the
     * listener before the adapter redraws.
     */
    public void setRewards(List<MyReward> visibleRewards) {
        this.allRewards = visibleRewards != null ? visibleRewards : new ArrayList<>();
        this.visibleRewards = new ArrayList<>(allRewards);
        listener.onListRefreshed();
        notifyDataSetChanged();
    }

    /**
     * Only position 0 can be the banner, and only when that reward has a non-empty tier prize list
     * and the active program id equals "21" ignoring case. Otherwise an instant prize type gives
     * ITEM_INSTANT and anything else gives ITEM. For example, position 0 with tier prizes, program
     * id "7" and a non-instant prize gives ITEM. The banner takes the place of the first reward's
     * row; it is not an extra row.
     */
    @Override
    public int getItemViewType(int position) {
        com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward myReward = visibleRewards.get(position);
        if (position == 0) {
            if (myReward.getTierPrizes() != null && !myReward.getTierPrizes().isEmpty()) {
                String activePrewardRewardProgramId = GlobalResources.getInstance().getActivePrewardRewardProgramId();
                if (activePrewardRewardProgramId.equalsIgnoreCase("21")) {
                    return ViewType.WAWAWA_BANNER.ordinal();
                } else {
                    if (MyReward.PrizeType.INSTANT.equals(MyReward.PrizeType.fromString(myReward.getPrizeType()))) {
                        return ViewType.ITEM_INSTANT.ordinal();
                    }
                }
            } else if (MyReward.PrizeType.INSTANT.equals(MyReward.PrizeType.fromString(myReward.getPrizeType()))) {
                return ViewType.ITEM_INSTANT.ordinal();
            }
        } else {
            if (MyReward.PrizeType.INSTANT.equals(MyReward.PrizeType.fromString(myReward.getPrizeType()))) {
                return ViewType.ITEM_INSTANT.ordinal();
            }
        }
        return ViewType.ITEM.ordinal();
    }

    /**
     * Normal and instant rows with an empty offer-platform id bind at once. Rows with an id bind
     * at once if their promotion is cached; if not, a fetch is started and the holder is left as
     * it is until the callback runs. Banner rows always bind synchronously.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward myReward;
        ViewType viewType = ViewType.values()[holder.getItemViewType()];
        myReward = visibleRewards.get(position);

        switch (viewType) {
            case ITEM:
            case ITEM_INSTANT:
                if (myReward.getOmsId().isEmpty()) {
                    bindItem(holder, position);
                } else {
                    OmsPromotion omsPromotion = MyRewards.getInstance(activity).getOmsPromotionByPromotionInstanceId(myReward.getOmsId());
                    if (omsPromotion == null) {
                        // Promotion not cached yet: fetch it, then bind
                        MyRewards.getInstance(activity).addOMSPromationItemById(myReward.getOmsId(), new MyRewards.RetrieveOMSPromotionCallback() {
                            @Override
                            public void onRetrieveOMSPromotionResponse(CustomerPromotion customerPromotion, int index) {
                                // The callback binds the holder only while it still shows this
                                // reward, and only while the adapter holds an activity.
                                int currentPosition = holder.getAdapterPosition();
                                // The position is recomputed because the one captured at bind time
                                // may be stale after filtering or a refresh. The identity check
                                // (==) means only the very same reward object counts as a match.
                                if (activity != null && currentPosition != RecyclerView.NO_POSITION
                                        && currentPosition < visibleRewards.size()
                                        && visibleRewards.get(currentPosition) == myReward) {
                                    bindItem(holder, currentPosition);
                                }
                            }

                            @Override
                            public void onRetrieveMerchantItemListResponse(ArrayList<CustomerPromotion> customerPromotions) {
                            }
                        });
                    } else {
                        bindItem(holder, position);
                    }
                }
                break;
            case WAWAWA_BANNER:
                // The banner occurs only at position 0, so these tier prizes come from the same
                // reward as myReward.
                List<TierPrizes> tierPrizes = visibleRewards.get(0).getTierPrizes();
                WawawaBannerViewHolder viewHolder = (WawawaBannerViewHolder) holder;
                viewHolder.bindWawawaBanner(holder, position, tierPrizes, myReward, listener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per visible reward, the banner included.
        return visibleRewards.size();
    }

    /**
     * onListRefreshed is called from setRewards, onRewardSelected from item image clicks with the
     * tagged reward, and onBannerSelected from clicks on a banner that is not dimmed.
     */
    public interface RewardActionListener {
        void onListRefreshed();

        void onRewardSelected(MyReward myReward);

        void onBannerSelected();
    }
}
