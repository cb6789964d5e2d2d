/*
 * Shows a list of rewards as one of two card types, with an optional filter by reward program.
 * items holds the full list and visibleItems holds the shown subset, so every adapter position
 * indexes visibleItems. getItemViewType picks the instant card for INSTANT prizes and the plain
 * card otherwise. onBindViewHolder binds at once, or first asks MyRewards to fetch a missing OMS
 * promotion and rebinds from the callback. bindItem then sets the countdown, the image, dimming,
 * the click handler and the status text.
 */
package com.valdenix.hcesdk.rewards;

import android.app.Activity;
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
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.caltania.projectPCL.offer_platform.models.TierPromotionImage;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.valdenix.hcesdk.ui.CountdownViewHolder;
import com.valdenix.hcesdk.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyRewardsAdapter extends RecyclerView.Adapter {
    /**
     * Full list as last given; elements are cast to MyReward wherever they are read.
     */
    private List items;
    /**
     * Subset currently shown; rebuilt by filterByProgram and reset to all of items by setItems and
     * the constructor.
     */
    private List visibleItems;

    private RewardActionListener listener;
    private Activity activity;

    /**
     * Ordinals double as RecyclerView view-type ints: getItemViewType returns ordinal() and
     * values()[type] maps back, so any new constant also needs a case in onCreateViewHolder or the
     * holder returned is null.
     */
    public enum ViewType {
        ITEM,
        ITEM_INSTANT
    }

    public interface RewardActionListener {
        void onRewardClick(MyReward item);
        void onDataChanged();
    }

    /**
     * A null list becomes an empty one, and visibleItems starts as a copy of it so that everything
     * is shown before any filter.
     */
    public MyRewardsAdapter(List items, Activity activity, RewardActionListener listener) {
        this.items = items != null ? items : new ArrayList();
        this.activity = activity;
        this.visibleItems = new ArrayList(this.items);
        this.listener = listener;
    }

    /**
     * Null or empty program shows all items; otherwise a reward is kept only when
     * getRewardProgram() equals program exactly, e.g. filtering "X" over rewards from programs X,
     * Y, X keeps the first and third.
     */
    public void filterByProgram(String program) {
        if (!TextUtils.isEmpty(program)) {
            visibleItems = new ArrayList();
            for (Object i : items) {
                MyReward myReward = (MyReward) i;
                if (myReward.getRewardProgram().equals(program)) {
                    visibleItems.add(i);
                }
            }
        } else {
            visibleItems = new ArrayList(items);
        }

        // The whole list object is replaced, so a full refresh is used instead of per-item
        // notifications.
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView desc;
        TextView offerDesc;
        View dimmedView;

        public ItemViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_reward_image);
            desc = (TextView) view.findViewById(R.id.tv_reward_desc);
            offerDesc = (TextView) view.findViewById(R.id.tv_reward_offer_platform_desc);
            dimmedView = view.findViewById(R.id.dimmedView);
        }
    }

    class InstantItemViewHolder extends CountdownViewHolder {
        ImageView image;
        LinearLayout timerLayout;
        TextView timerText;
        View dimmedView;

        public InstantItemViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_reward_image);
            dimmedView = view.findViewById(R.id.dimmedView);
            timerLayout = view.findViewById(R.id.tv_timer_layout);
            timerText = view.findViewById(R.id.tv_timer);
            // Hands the timer text to the CountdownViewHolder base so the countdown it runs can be
            // drawn there.
            setTimerView(timerText);
        }
    }

    /**
     * Binds one reward. It is called directly from onBindViewHolder, or later from the
     * promotion-retrieval callback with the holder's current position, if it still shows the same reward.
     */
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Position must be valid in visibleItems, which callers check before calling.
        final MyReward reward = (MyReward) visibleItems.get(position);
        // Type comes from the holder, not from the reward, so the casts below match the layout
        // that was actually inflated.
        MyRewardsAdapter.ViewType viewType = MyRewardsAdapter.ViewType.values()[holder.getItemViewType()];
        MyRewardsAdapter.InstantItemViewHolder instantItemViewHolder = null;
        MyRewardsAdapter.ItemViewHolder itemViewHolder = null;

        switch (viewType) {
            case ITEM_INSTANT:
                instantItemViewHolder = (MyRewardsAdapter.InstantItemViewHolder) holder;
                // Holders are recycled, so a countdown left over from a previous reward is stopped
                // before a new end time is set.
                instantItemViewHolder.cancelCountdown();

                // The timer row is shown only for INSTANT prizes with a non-empty expiry;
                // otherwise it is hidden.
                if (MyReward.PrizeType.INSTANT.equals(MyReward.PrizeType.fromString(reward.getPrizeType())) &&
                        !reward.getExpiryDate().isEmpty()) {
                    // If parsing yields null, no end time is set for this reward.
                    Date endDate = DateFormatUtils.parseDateTime(reward.getExpiryDate());
                    if (endDate != null) {
                        instantItemViewHolder.setEndTime(endDate.getTime());
                    }
                    if (instantItemViewHolder.timerLayout != null) {
                        instantItemViewHolder.timerLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (instantItemViewHolder.timerLayout != null) {
                        instantItemViewHolder.timerLayout.setVisibility(View.GONE);
                    }
                }
            // ITEM_INSTANT has no break and falls through into ITEM, so both card types share the
            // image, dimming, click and text code below, and viewType checks pick the right holder
            // fields.
            case ITEM:
                ImageView image;
                int placeholder;

                // Both branches use the same placeholder and reset the scale to 1 in case a
                // recycled view was left scaled.
                if (viewType == ViewType.ITEM_INSTANT) {
                    image = instantItemViewHolder.image;
                    placeholder = R.drawable.rewards_placeholder_thumbnail;
                    image.setScaleX(1.0f);
                    image.setScaleY(1.0f);
                } else {
                    itemViewHolder = (MyRewardsAdapter.ItemViewHolder) holder;
                    image = itemViewHolder.image;
                    placeholder = R.drawable.rewards_placeholder_thumbnail;
                    image.setScaleX(1.0f);
                    image.setScaleY(1.0f);
                }

                // Cached promotion for the reward's OMS id; null when the reward has none or it
                // has not been fetched, and then the voucher image URL is used instead.
                OmsPromotion promotion = MyRewards.getInstance(activity).getOmsPromotionByPromotionInstanceId(reward.getOmsId());
                if (promotion == null) {
                    if (reward.getReward() != null) {
                        if (reward.getReward().getVoucher_img() != null) {
                            Glide.with(image.getContext())
                                    .load(reward.getReward().getVoucher_img().getUrl())
                                    .into(image);
                        } else {
                            // Resource 0 clears the image so a recycled view does not keep an
                            // earlier picture.
                            image.setImageResource(0);
                        }
                    } else {
                        image.setImageResource(0);
                    }
                } else {

                    // Placeholder goes in first so the view shows it while the tier image loads or
                    // when none is found.
                    image.setImageResource(placeholder);

                    //  Get Localized Promotion Tier Info...
                    PromotionTierInformationInstance promotionTierInformationInstances = MyRewards.getInstance(activity).getPromotionTierInformationInstanceLocalized(promotion.getPromotionPhaseList().get(0).getPromotion_tier().get(0).getPromotion_tier_information_instance());
                    if (promotionTierInformationInstances != null) {
                        // Image looked up by the key "omycard_voucher_image"; if tier info is null
                        // the placeholder from above stays.
                        TierPromotionImage promotionImage = MyRewards.getInstance(activity).getPromotionImageLocalizedTier(promotionTierInformationInstances.getPromotion_tier_information_image_instance(), "omycard_voucher_image");
                        if (promotionImage != null) {
                            // Image loading is skipped when the activity is null, finishing or
                            // destroyed, leaving the placeholder in place.
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                // do nothing
                            } else {
                                Glide.with(image.getContext()).load(promotionImage.getImage_detail().getContent())
                                        .apply(new ImageRequestOptions().cacheStrategy(AppConstants.IMAGE_CACHE_STRATEGY)).into(image);
                            }
                        } else {
                            image.setImageResource(placeholder);
                        }
                    }
                }
                // "D" dims the card and disables clicks; "S" and any other value clear dimming and
                // enable clicks when detail viewing is allowed.
                switch (reward.getVoucherEffect()) {
                    case "D":
                        if (viewType == ViewType.ITEM_INSTANT) {
                            if (instantItemViewHolder.dimmedView != null) {
                                instantItemViewHolder.dimmedView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (itemViewHolder.dimmedView != null) {
                                itemViewHolder.dimmedView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Clearing the listener matters because a recycled image would otherwise
                        // keep the click handler of the reward it showed before.
                        image.setOnClickListener(null);
                        break;
                    case "S":
                    default:
                        if (viewType == ViewType.ITEM_INSTANT) {
                            if (instantItemViewHolder.dimmedView != null) {
                                instantItemViewHolder.dimmedView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (itemViewHolder.dimmedView != null) {
                                itemViewHolder.dimmedView.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The click handler reads the reward back from the tag, so it always
                        // reports the reward bound most recently.
                        image.setTag(reward);
                        if (reward.getAllowViewDetail()) {
                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (listener != null) {
                                        // A reward with an OMS id is reported only once its
                                        // promotion is in the cache; one without an OMS id is
                                        // reported at once.
                                        if (!reward.getOmsId().isEmpty()) {
                                            OmsPromotion promotion = MyRewards.getInstance(activity).getOmsPromotionByPromotionInstanceId(reward.getOmsId());
                                            if (promotion != null) {
                                                listener.onRewardClick((MyReward) view.getTag());
                                            }
                                        } else {
                                            listener.onRewardClick((MyReward) view.getTag());
                                        }
                                    }
                                }
                            });
                        } else {
                            image.setOnClickListener(null);
                        }
                        break;
                }

                // Instant items have no status text
                if (viewType == ViewType.ITEM) {
                    // OMS-backed rewards show the status in offerDesc and hide desc; other rewards
                    // use desc and hide offerDesc.
                    if (promotion != null) {
                        if (itemViewHolder.offerDesc != null) {
                            itemViewHolder.offerDesc.setText(reward.getStatusText().getLocalized(itemViewHolder.desc.getContext()));
                            itemViewHolder.offerDesc.setVisibility(View.VISIBLE);
                            itemViewHolder.desc.setVisibility(View.GONE);
                        }
                    } else {
                        if (itemViewHolder.desc != null) {
                            itemViewHolder.desc.setText(reward.getStatusText().getLocalized(itemViewHolder.desc.getContext()));
                            itemViewHolder.desc.setVisibility(View.VISIBLE);
                            itemViewHolder.offerDesc.setVisibility(View.GONE);
                        }
                    }
                }

                break;
        }
    }

    /**
     * A null list becomes empty and visibleItems is reset to all items, so any program filter
     * applied earlier no longer holds. The listener is called before the refresh and must be
     * non-null here.
     */
    public void setItems(List items) {
        if (items == null) {
            items = new ArrayList();
        }
        this.items = items;
        this.visibleItems = new ArrayList(items);

        listener.onDataChanged();

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    /**
     * INSTANT prizes get the instant card; any other or unrecognised prize type gets the plain
     * card.
     */
    @Override
    public int getItemViewType(int position) {
        final MyReward reward = (MyReward) visibleItems.get(position);

        if (MyReward.PrizeType.INSTANT.equals(MyReward.PrizeType.fromString(reward.getPrizeType()))) {
            return ViewType.ITEM_INSTANT.ordinal();
        } else {
            return ViewType.ITEM.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyRewardsAdapter.ViewType viewType = MyRewardsAdapter.ViewType.values()[holder.getItemViewType()];
        final MyReward reward = (MyReward) visibleItems.get(position);

        switch (viewType) {
            case ITEM:
            case ITEM_INSTANT:
                //  Determine if OMS promotion exists
                if (reward.getOmsId().isEmpty()) {
                    bindItem(holder, position);
                } else {
                    //  Get OMS promotion detail
                    OmsPromotion promotion = MyRewards.getInstance(activity).getOmsPromotionByPromotionInstanceId(reward.getOmsId());

                    //  If OMS promotion not found, retrieve
                    if (promotion == null) {
                        // Until the callback runs the holder is not bound and keeps its previous
                        // contents. The callback may arrive after scrolling or filtering, so it
                        // re-reads the holder's position and rebinds only if that index still
                        // holds this same reward object. For example, if the reward was at 3 but a
                        // filter left another reward at 3, nothing is bound. bindItem reads the
                        // promotion from the cache again rather than from the callback argument.
                        MyRewards.getInstance(activity).addOMSPromationItemById(reward.getOmsId(), new MyRewards.RetrieveOMSPromotionCallback() {
                            @Override
                            public void onRetrieveOMSPromotionResponse(CustomerPromotion promotion, int error_cnt) {
                                int current = holder.getAdapterPosition();
                                if (activity != null && current != RecyclerView.NO_POSITION
                                        && current < visibleItems.size() && visibleItems.get(current) == reward) {
                                    bindItem(holder, current);
                                }
                            }

                            @Override
                            public void onRetrieveMerchantItemListResponse(ArrayList voucher_list_localize) {

                            }
                        });
                    } else {
                        bindItem(holder, position);
                    }
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeInt) {
        // Stays null only if a view type has no case below.
        RecyclerView.ViewHolder holder = null;
        ViewType viewType = ViewType.values()[typeInt];

        switch (viewType) {
            case ITEM_INSTANT: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.fragment_my_rewards_entitled_grid_item_instant, parent, false);
                holder = new MyRewardsAdapter.InstantItemViewHolder(view);
            }
            break;
            case ITEM: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.fragment_my_rewards_entitled_grid_item, parent, false);
                holder = new MyRewardsAdapter.ItemViewHolder(view);
            }
            break;
        }

        return holder;
    }
}
