/*
 * Feeds a RecyclerView with customer promotions, picking one of three card layouts for each item
 * and filling it from the promotion model. A full list and a filtered copy are held side by side.
 * filterByProduct and setPromotions rebuild the shown copy, tell the listener through
 * onDataChanged, then refresh the whole list. Every position-based method reads only the shown
 * copy. Binding sends user taps back out through PromotionActionListener, with per-item data
 * carried in view tags, and promotion cards run a countdown whose lifetime follows attach, detach
 * and rebind.
 */
package myrewards;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.progress_bar.PromotionProgressBar;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Phase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.analytics.LocaleUtils;

import app.util.DateUtils;

import app.money.amount.MoneyAmount;

import app.ui.CountdownViewHolder;

public class PromotionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on when holders are created and
     * bound; VIEW_TYPE_PROMOTION is 0, the same value the base adapter returns by default.
     */
    private final static int VIEW_TYPE_PROMOTION = 0;
    private final static int VIEW_TYPE_WELCOME = 1;
    private final static int VIEW_TYPE_WELCOME_GIFT = 2;

    /**
     * Unfiltered list kept by reference as handed in; every filter pass starts from it.
     */
    private List<CustomerPromotion> allPromotions;
    /**
     * List actually displayed; RecyclerView positions index into it, so it must be replaced before
     * notifyDataSetChanged runs.
     */
    private List<CustomerPromotion> shownPromotions;
    /**
     * Receives card taps, plus the data-change notice from filterByProduct and setPromotions.
     */
    private PromotionActionListener listener;

    /**
     * Callbacks the host implements: onPromotionAction gets the tapped promotion, onCopyCode the
     * welcome-gift redemption code, onTncClick the terms text stored on the tapped view, and
     * onDataChanged fires just before each full refresh.
     */
    public interface PromotionActionListener {
        void onPromotionAction(CustomerPromotion promotion);
        void onCopyCode(String moRedemptionCode);
        void onTncClick(String tnc);
        void onDataChanged();
    }

    /**
     * Starts with everything shown; the shown list is a new ArrayList, so later filtering rebuilds
     * it without touching the caller's list.
     */
    public PromotionsAdapter(List<CustomerPromotion> promotions, PromotionActionListener listener) {
        this.allPromotions = promotions;
        this.shownPromotions = new ArrayList<>(promotions);
        this.listener = listener;
    }

    /**
     * Keeps only promotions whose product list contains the given product, tested with
     * List.contains; a null or empty product restores the full list. For example, with products
     * [A, B] on one promotion and [C] on another, filtering by B shows only the first.
     */
    public void filterByProduct(String product) {
        if (product != null && !product.isEmpty()) {
            shownPromotions = new ArrayList<>();
            for (CustomerPromotion promotion : allPromotions) {
                if (promotion.getProducts().contains(product))
                    shownPromotions.add(promotion);
            }
        } else {
            shownPromotions = new ArrayList<>(allPromotions);
        }
        listener.onDataChanged();
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists, so any active product filter is dropped and the new data is shown in
     * full.
     */
    public void setPromotions(List<CustomerPromotion> promotions) {
        this.allPromotions = promotions;
        this.shownPromotions = new ArrayList<>(promotions);
        listener.onDataChanged();
        notifyDataSetChanged();
    }

    /**
     * Maps the promotion type string to a layout: W splits on the approval-gift flag into the gift
     * card or the plain welcome card, and P gives the promotion card. Any other value falls back
     * to the base implementation, which returns 0 and so also selects the promotion card.
     */
    @Override
    public int getItemViewType(int position) {
        switch (shownPromotions.get(position).getPromotionType()) {
            case "W":
                return shownPromotions.get(position).getApprovalGift() ? VIEW_TYPE_WELCOME_GIFT : VIEW_TYPE_WELCOME;
            case "P":
                return VIEW_TYPE_PROMOTION;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Fills the holder by the holder's own view type, so data is written into the layout that
     * onCreateViewHolder built for it. Most views get a value on both branches of each check,
     * because holders are recycled and would otherwise keep the previous item's text, visibility
     * or tag.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CustomerPromotion promotion = shownPromotions.get(position);
        if (promotion == null)
            return;

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_PROMOTION:
                final PromotionViewHolder promotionHolder = (PromotionViewHolder) holder;

                // Title and banner come from the nested promotion object; when it is null, these
                // two views keep whatever they already held.
                if (promotion.getPromotion() != null) {
                    promotionHolder.titleView.setText(promotion.getPromotion().getTitle());
                    // Glide loads the banner URL into the image view, shows the placeholder until
                    // the image arrives, and caches the decoded resource on disk.
                    Glide.with(promotionHolder.bannerView.getContext())
                            .load(promotion.getPromotion().getBanner_img().getUrl())
                            .apply(new RequestOptions().placeholder(R.drawable.placeholder_1080_320).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                            .into(promotionHolder.bannerView);
                }

                // The description is hidden rather than shown blank when the localized text is
                // null or empty.
                String descStr = promotion.getPromotionDesc().getLocalized(promotionHolder.descView.getContext());
                if (!TextUtils.isEmpty(descStr)) {
                    promotionHolder.descView.setText(descStr);
                    promotionHolder.descView.setVisibility(View.VISIBLE);
                } else {
                    promotionHolder.descView.setVisibility(View.GONE);
                }

                // Flash offers hide the date row entirely; other offers show it.
                if (promotion.getFlashOffer()) {
                    promotionHolder.dateLabel.setVisibility(View.GONE);
                    promotionHolder.dateView.setVisibility(View.GONE);
                } else {
                    promotionHolder.dateLabel.setVisibility(View.VISIBLE);
                    promotionHolder.dateView.setVisibility(View.VISIBLE);

                    // The period text prefers the nested promotion's period description. Failing
                    // that, it uses the customer promotion's localized period description, and
                    // with neither it clears the text so a recycled view shows nothing from its
                    // last item.
                    if (promotion.getPromotion() != null && !TextUtils.isEmpty(promotion.getPromotion().getPromotion_period_desc())) {
                        promotionHolder.dateView.setText(promotion.getPromotion().getPromotion_period_desc());
                    } else {
                        if (promotion.getPromotionPeriodDesc() != null)
                            promotionHolder.dateView.setText(promotion.getPromotionPeriodDesc()
                                    .getLocalized(promotionHolder.dateView.getContext()));
                        else
                            promotionHolder.dateView.setText("");
                    }
                }

                // Stops the holder's previous countdown before rebinding, so a recycled card does
                // not keep timing another promotion; onViewAttachedToWindow starts it again.
                promotionHolder.cancelCountdown();   // reset old timer
                // The timer shows only when the flag is on and the registration end date parses; a
                // date that fails to parse hides it just as a disabled flag does. The target
                // passed on is the parsed date in epoch milliseconds.
                if (promotion.getDisplayTimer()) {
                    Date timerDate = DateUtils.parseDateTime(promotion.getRegistrationEndDate());
                    if (timerDate != null) {
                        promotionHolder.setTargetTime(timerDate.getTime());
                        promotionHolder.timerLabel.setVisibility(View.VISIBLE);
                        promotionHolder.timerView.setVisibility(View.VISIBLE);
                    } else {
                        promotionHolder.timerLabel.setVisibility(View.GONE);
                        promotionHolder.timerView.setVisibility(View.GONE);
                    }
                } else {
                    promotionHolder.timerLabel.setVisibility(View.GONE);
                    promotionHolder.timerView.setVisibility(View.GONE);
                }

                // Short details are HTML rendered through Html.fromHtml; when absent, the text is
                // cleared as well as hidden.
                if (promotion.getPromotion()!=null && !TextUtils.isEmpty(promotion.getPromotion().getShort_details())) {
                    promotionHolder.shortDescView.setText(Html.fromHtml(promotion.getPromotion().getShort_details()));
                    promotionHolder.shortDescView.setVisibility(View.VISIBLE);
                } else {
                    promotionHolder.shortDescView.setText("");
                    promotionHolder.shortDescView.setVisibility(View.GONE);
                }

                // The terms text rides on the view's tag, so the click handler reads the currently
                // bound item's value; with no nested promotion the tag is null and onTncClick
                // receives null.
                if (promotion.getPromotion() != null)
                    promotionHolder.tncView.setTag(promotion.getPromotion().getTnc());
                else
                    promotionHolder.tncView.setTag(null);
                promotionHolder.tncView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTncClick((String) v.getTag());
                    }
                });

                // Cleared first because the holder may still carry progress bars from an earlier
                // item; without this, bars would pile up on every rebind.
                promotionHolder.phaseContainer.removeAllViews();
                // One progress bar is built for each phase that displays current spending; phases
                // with the flag off add nothing, so the container can end up empty.
                for (Phase phase : promotion.getPhases()) {
                    if (phase.getDisplayCurrentSpending()) {
                        PromotionProgressBar progressBar = new PromotionProgressBar(promotionHolder.phaseContainer.getContext());
                        List<MoneyAmount> tiers = new ArrayList<>();
                        // Each tier's spending target is wrapped as a MoneyAmount in the phase's
                        // tier order, so a phase with three tiers yields a three-element list.
                        for (int i = 0; i < phase.getTiers().size(); i++) {
                            tiers.add(new MoneyAmount(phase.getTiers().get(i).getSpendingTargetAmount()));
                        }
                        progressBar.setTiers(tiers);
                        progressBar.setProgress(phase.getAccumSpendingAmount());
                        progressBar.setPrizeMessage(phase.getPrizeDesc().getLocalized(promotionHolder.phaseContainer.getContext()));
                        progressBar.setPromotionType(promotion.getPromotionType());
                        progressBar.refresh();
                        promotionHolder.phaseContainer.addView(progressBar, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }

                // Flash offers get a red button and their own status table: R shows the detail
                // label, P reserve, S sold out and E ended, with the last two disabled; any other
                // status leaves a blank, disabled button.
                if (promotion.getFlashOffer()) {
                    // set action button
                    promotionHolder.actionButton.setBackgroundResource(R.drawable.rounded_button_filled_red_light);
                    switch (promotion.getStatus()) {
                        case "R":
                            promotionHolder.actionButton.setText(R.string.myRewards_myPromotions_action_detail);
                            promotionHolder.actionButton.setEnabled(true);
                            break;
                        case "P":
                            promotionHolder.actionButton.setText(R.string.myRewards_myPromotions_action_reserve);
                            promotionHolder.actionButton.setEnabled(true);
                            break;
                        case "S":
                            promotionHolder.actionButton.setText(R.string.myRewards_myPromotions_action_sold_out);
                            promotionHolder.actionButton.setEnabled(false);
                            break;
                        case "E":
                            promotionHolder.actionButton.setText(R.string.myRewards_myPromotions_action_ended);
                            promotionHolder.actionButton.setEnabled(false);
                            break;
                        default:
                            promotionHolder.actionButton.setText("");
                            promotionHolder.actionButton.setEnabled(false);
                            break;
                    }
                } else {
                    // set action button
                    promotionHolder.actionButton.setBackgroundResource(R.drawable.rounded_button_filled_primary);
                    // Regular offers use the primary button: P shows register, C and R share the
                    // detail label, and anything else gives a blank, disabled button.
                    switch (promotion.getStatus()) {
                        case "P":
                            promotionHolder.actionButton.setText(R.string.myRewards_myPromotions_action_register);
                            promotionHolder.actionButton.setEnabled(true);
                            break;
                        case "C":
                        case "R":
                            promotionHolder.actionButton.setText(R.string.myRewards_myPromotions_action_detail);
                            promotionHolder.actionButton.setEnabled(true);
                            break;
                        default:
                            promotionHolder.actionButton.setText("");
                            promotionHolder.actionButton.setEnabled(false);
                            break;
                    }
                }
                // The promotion itself is stored as the tag, so the click handler passes the
                // currently bound promotion to onPromotionAction; a disabled button fires no
                // clicks.
                promotionHolder.actionButton.setTag(promotion);
                promotionHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onPromotionAction((CustomerPromotion) v.getTag());
                    }
                });

                break;
            // The welcome card uses a fixed title string and a bundled banner chosen by language:
            // a language code starting with en picks the English drawable, and anything else picks
            // the default one.
            case VIEW_TYPE_WELCOME:
                WelcomeViewHolder welcomeHolder = (WelcomeViewHolder) holder;
                welcomeHolder.titleView.setText(R.string.myRewards_myPromotions_welcome_gift_title);
                welcomeHolder.bannerView.setImageResource(LocaleUtils.getLanguage2(welcomeHolder.bannerView.getContext()).startsWith("en") ?
                        R.drawable.welcome_gift_banner_en : R.drawable.welcome_gift_banner);

                // Only the first phase feeds the welcome card, so the promotion needs at least one
                // phase; get(0) on an empty list throws IndexOutOfBoundsException.
                Phase phase = promotion.getPhases().get(0);
                // Unlike on the promotion card, this bar is part of the layout and is only shown
                // or hidden, never created at bind time.
                if (phase.getDisplayCurrentSpending()) {
                    welcomeHolder.progressBar.setVisibility(View.VISIBLE);
                    List<MoneyAmount> tiers = new ArrayList<>();
                    for (int i = 0; i < phase.getTiers().size(); i++) {
                        tiers.add(new MoneyAmount(phase.getTiers().get(i).getSpendingTargetAmount()));
                    }
                    welcomeHolder.progressBar.setTiers(tiers);
                    welcomeHolder.progressBar.setProgress(phase.getAccumSpendingAmount());
                    welcomeHolder.progressBar.setPrizeMessage(phase.getPrizeDesc().getLocalized(welcomeHolder.progressBar.getContext()));
                    welcomeHolder.progressBar.setPromotionType(promotion.getPromotionType());
                    welcomeHolder.progressBar.refresh();
                } else {
                    welcomeHolder.progressBar.setVisibility(View.GONE);
                }

                welcomeHolder.giftMsgView.setText(promotion.getMoDesc().getLocalized(welcomeHolder.giftMsgView.getContext()));
                break;
            // The gift card reads the nested promotion, getMoDesc and getPromotionPeriodDesc
            // without null checks, so W items flagged as approval gifts need all three present.
            case VIEW_TYPE_WELCOME_GIFT:
                WelcomeGiftViewHolder wgHolder = (WelcomeGiftViewHolder) holder;
                Glide.with(wgHolder.bannerView.getContext())
                        .load(promotion.getPromotion().getBanner_img().getUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.placeholder_1080_320).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                        .into(wgHolder.bannerView);
                wgHolder.titleView.setText(promotion.getPromotion().getTitle());
                wgHolder.descView.setText(promotion.getMoDesc().getLocalized(wgHolder.descView.getContext()));

                // The redemption code is both shown and stored on the copy button's tag, and the
                // click handler passes that tag to onCopyCode.
                wgHolder.redemptionCodeView.setText(promotion.getMoRedemptionCode());
                wgHolder.periodView.setText(promotion.getPromotionPeriodDesc().getLocalized(wgHolder.redemptionCodeView.getContext()));
                wgHolder.shortDetailsView.setText(Html.fromHtml(promotion.getPromotion().getShort_details()));
                wgHolder.tncView.setTag(promotion.getPromotion().getTnc());
                wgHolder.tncView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTncClick((String) v.getTag());
                    }
                });

                wgHolder.copyButton.setTag(promotion.getMoRedemptionCode());
                wgHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCopyCode((String) v.getTag());
                    }
                });
                break;
        }
    }

    /**
     * Inflates the layout for the view type without attaching it, since RecyclerView attaches it
     * itself; a type outside the three constants returns null, but getItemViewType's fallback is
     * 0, which is one of them.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PROMOTION:
                View promotionView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_my_rewards_my_promotions_item_promotion, parent, false);
                return new PromotionViewHolder(promotionView);
            case VIEW_TYPE_WELCOME:
                View welcomeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_my_rewards_my_promotions_item_welcome, parent, false);
                return new WelcomeViewHolder(welcomeView);
            case VIEW_TYPE_WELCOME_GIFT:
                View wgView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_my_rewards_my_promotions_item_welcome_gift, parent, false);
                return new WelcomeGiftViewHolder(wgView);
            default:
                return null;
        }
    }

    /**
     * The countdown runs only while a promotion card is on screen: it starts when the view
     * attaches and stops when it detaches; the other card types have no countdown.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == VIEW_TYPE_PROMOTION) {
            ((PromotionViewHolder) holder).startCountdown();
        }
    }

    /**
     * Pairs with onViewAttachedToWindow so no timer keeps running for a card that has left the
     * screen.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == VIEW_TYPE_PROMOTION) {
            ((PromotionViewHolder) holder).cancelCountdown();
        }
    }

    /**
     * Counts the filtered list, so the row count follows filterByProduct.
     */
    @Override
    public int getItemCount() {
        return shownPromotions.size();
    }

    /**
     * Promotion card views, looked up once at creation; timerView is handed to the countdown as
     * its display view.
     */
    private class PromotionViewHolder extends CountdownViewHolder {
        TextView titleView;
        ImageView bannerView;
        LinearLayout phaseContainer;
        TextView descView;
        TextView dateLabel;
        TextView dateView;
        TextView timerLabel;
        TextView timerView;
        TextView shortDescView;
        ImageView tncView;
        Button actionButton;
        TextView giftMsgView;

        PromotionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            bannerView = itemView.findViewById(R.id.imageView);
            phaseContainer = itemView.findViewById(R.id.ll_phase);
            descView = itemView.findViewById(R.id.tv_promotion_desc);
            dateLabel = itemView.findViewById(R.id.tv_date_label);
            dateView = itemView.findViewById(R.id.tv_date);
            timerLabel = itemView.findViewById(R.id.tv_timer_label);
            timerView = itemView.findViewById(R.id.tv_timer);
            shortDescView = itemView.findViewById(R.id.tv_short_desc);
            tncView = itemView.findViewById(R.id.iv_tnc);
            actionButton = itemView.findViewById(R.id.btn_action);
            giftMsgView = itemView.findViewById(R.id.tv_gift_msg);
            setCountdownView(timerView);
        }
    }

    /**
     * Welcome card views; the progress bar comes from the layout.
     */
    private class WelcomeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView bannerView;
        PromotionProgressBar progressBar;
        TextView giftMsgView;

        WelcomeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            bannerView = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);
            giftMsgView = itemView.findViewById(R.id.tv_gift_msg);
        }
    }

    /**
     * Welcome-gift card views, including the redemption code text and the copy button that carries
     * the code.
     */
    private class WelcomeGiftViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView bannerView;
        TextView descView;
        TextView redemptionCodeView;
        TextView periodView;
        TextView shortDetailsView;
        ImageView tncView;
        Button copyButton;

        WelcomeGiftViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            bannerView = itemView.findViewById(R.id.imageView);
            descView = itemView.findViewById(R.id.tv_desc);
            redemptionCodeView = itemView.findViewById(R.id.tv_redemption_code);
            periodView = itemView.findViewById(R.id.tv_promotion_period_desc);
            shortDetailsView = itemView.findViewById(R.id.tv_short_details);
            tncView = itemView.findViewById(R.id.iv_tnc);
            copyButton = itemView.findViewById(R.id.btn_copy);
        }
    }
}
