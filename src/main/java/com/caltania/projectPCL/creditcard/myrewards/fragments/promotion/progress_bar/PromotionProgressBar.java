/*
 * Custom LinearLayout that shows spending progress toward a promotion's money-amount tiers.
 * Callers set tiers, progress, promotion type and prize message through the setters, which only
 * store values, and then call refresh or updateProgressViews to redraw. The redraw takes the
 * largest tier as the target, colours the bar by the last tier reached, and sizes the bar with a
 * guideline percentage. It then rebuilds one triangle marker per tier on a percentage guideline,
 * plus a row of coloured amount labels joined by TriangleRightView separators.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.progress_bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.caltania.projectPCL.R;
import androidx.core.content.ContextCompat;
import app.money.amount.MoneyAmount;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PromotionProgressBar extends LinearLayout {

    /**
     * Pixel sizes read once from dimension resources in initViews.
     */
    private int smallPadding, tinyPadding, separatorWidth, presentedDotSize;
    private int largeSize;
    /**
     * Colour resource ids; the last entry is kept for the final tier and the others take turns for
     * earlier tiers.
     */
    private int[] tierColors = new int[] {R.color.tier_color_first, R.color.tier_color_second, R.color.tier_color_third};
    private BigDecimal progressAmount = BigDecimal.ZERO;

    private List<MoneyAmount> tiers = new ArrayList<>();
    /**
     * Only promotionType has a default; "W" selects welcome labels and any other value uses the
     * regular spending labels.
     */
    private String prizeMessage, promotionType = "P";
    private TextView presentedSpendingTitle, presentedTargetTitle, presentedSpendingAmount, presentedTargetAmount;
    private ConstraintLayout presentedProgressLayout;
    private Guideline presentedProgressEnd;
    private ConstraintLayout presentedTierLayout;
    private LinearLayout presentedAmountLayout;
    private View presentedProgressBar;
    private View presentedProgressBarBg;
    private TextView presentedPrize;

    /**
     * The last tier always gets the last colour, and other indices cycle over the remaining ones;
     * with four tiers, indices 0,1,2,3 map to colours 0,1,0,2.
     */
    private int tierColorFor(int index) {
        int colorIndex = index == tiers.size() - 1 ? tierColors.length - 1 : index % (tierColors.length - 1);
        return tierColors[colorIndex];
    }

    public PromotionProgressBar(Context context) {
        super(context);
        initViews();
    }

    public PromotionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        tinyPadding = (int) getResources().getDimension(R.dimen.dp2);
        smallPadding = (int) getResources().getDimension(R.dimen.dp4);
        separatorWidth = (int) getResources().getDimension(R.dimen.dp8);
        presentedDotSize = (int) getResources().getDimension(R.dimen.dp12);
        largeSize = (int) getResources().getDimension(R.dimen.dp16);

        inflate(getContext(), R.layout.layout_my_rewards_my_promotions_progress_bar, this);

        presentedSpendingTitle = findViewById(R.id.tv_label_spending_amount);
        presentedTargetTitle = findViewById(R.id.tv_label_target_spending_amount);
        presentedSpendingAmount = findViewById(R.id.tv_spending_amount);
        presentedTargetAmount = findViewById(R.id.tv_target_spending_amount);

        presentedProgressLayout = findViewById(R.id.cl_progress);
        presentedProgressEnd = findViewById(R.id.gl_progress);
        presentedProgressBar = findViewById(R.id.v_progress);
        presentedProgressBarBg = findViewById(R.id.v_progress_bg);

        presentedTierLayout = findViewById(R.id.cl_tier);
        presentedAmountLayout = findViewById(R.id.ll_amount);

        presentedPrize = findViewById(R.id.tv_prize);

        // Tints the bar's background track grey, under the coloured progress view.
        presentedProgressBarBg.getBackground().setColorFilter(Color.parseColor("#EEEEEE"), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * colorPrimary is the bar colour used when progress has not reached any tier.
     */
    public void refresh() {
        updateProgressViews(R.color.colorPrimary);
    }

    public void updateProgressViews(int defaultColorRes) {
        int colorRes = defaultColorRes;

        BigDecimal targetAmount = BigDecimal.ZERO;
        // Tiers need not be sorted: the target is the maximum value, and the colour comes from the
        // last tier in list order that progress meets. With tiers 500 and 1000 and progress 700,
        // the target is 1000 and the colour is tierColorFor(0).
        for (int i =0; i < tiers.size(); i++) {
            final MoneyAmount tier = tiers.get(i);
            // Get largest tier
            if (tier.getValue().compareTo(targetAmount) > 0) {
                targetAmount = tier.getValue();
            }

            // Get current tier
            if (progressAmount.compareTo(tier.getValue()) >= 0) {
                colorRes = tierColorFor(i);
            }
        }

        switch (promotionType) {
            case "W":
                presentedSpendingTitle.setText(R.string.myRewards_myPromotions_welcome_amount_spent);
                presentedTargetTitle.setText(R.string.myRewards_myPromotions_welcome_spending_requirement);
                break;

            case "P":
            default:
                presentedSpendingTitle.setText(R.string.myRewards_myPromotions_amount_spent);
                presentedTargetTitle.setText(R.string.myRewards_myPromotions_target_spending_amount);
                break;
        }

        presentedSpendingAmount.setText(MoneyFormatsKt.formatAmountWithDollar(progressAmount));
        presentedTargetAmount.setText(MoneyFormatsKt.formatAmountWithDollar(targetAmount));

        if (targetAmount.compareTo(BigDecimal.ZERO) > 0) {
            presentedProgressBar.getBackground().setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_ATOP);

            // Calculate presented progress width
            ConstraintLayout.LayoutParams guidelineLayoutParams = (ConstraintLayout.LayoutParams) presentedProgressEnd.getLayoutParams();
            // The ratio is rounded to two decimals and capped at 1; progress 700 of 1000 gives
            // 0.70, and 1500 of 1000 gives 1.5, which is capped to 1.0.
            guidelineLayoutParams.guidePercent = Math.min(progressAmount.divide(targetAmount, 2, RoundingMode.HALF_UP).floatValue(), 1);
            presentedProgressEnd.setLayoutParams(guidelineLayoutParams);

            presentedProgressLayout.setVisibility(View.VISIBLE);
        } else {
            // With no positive tier there is no target to measure against, so the bar is hidden.
            presentedProgressLayout.setVisibility(View.GONE);
        }

        // Show/Hide prize
        if (!TextUtils.isEmpty(prizeMessage)) {
            presentedPrize.setText(prizeMessage);
            presentedPrize.setVisibility(View.VISIBLE);
        } else {
            presentedPrize.setVisibility(View.GONE);
        }

        // Show/Hide tier layout
        if (targetAmount.compareTo(BigDecimal.ZERO) > 0) {
            // Both containers are cleared first so repeated redraws do not stack duplicate markers
            // and labels.
            presentedTierLayout.removeAllViews();
            presentedAmountLayout.removeAllViews();
            for (int i = 0; i < tiers.size(); i++) {
                final MoneyAmount tier = tiers.get(i);
                int tierColor = ContextCompat.getColor(getContext(), tierColorFor(i));

                // Add Guideline
                Guideline guideline = new Guideline(getContext());
                guideline.setId(View.generateViewId());
                ConstraintLayout.LayoutParams guidelineLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 1 is ConstraintLayout's vertical orientation, so guidePercent places the
                // guideline along the width.
                guidelineLayoutParams.orientation = 1;
                // Each marker sits at its tier's share of the target; a 500 tier under a 1000
                // target lands at 0.50.
                guidelineLayoutParams.guidePercent = tier.getValue().divide(targetAmount, 2, RoundingMode.HALF_UP).floatValue();
                presentedTierLayout.addView(guideline, guidelineLayoutParams);

                // Add Dot
                TriangleUpView dot = new TriangleUpView(getContext());
                dot.setFillColor(tierColor);
                ConstraintLayout.LayoutParams dotLayoutParams = new ConstraintLayout.LayoutParams(presentedDotSize, presentedDotSize);
                // Constraining both start and end to the same guideline centres the dot on it.
                dotLayoutParams.startToStart = guideline.getId();
                dotLayoutParams.endToEnd = guideline.getId();
                presentedTierLayout.addView(dot, dotLayoutParams);

                // Add Tier Amount
                TextView tierAmount = new TextView(getContext());
                tierAmount.setText(MoneyFormatsKt.formatAmountWithDollar(tier.getValue()));
                tierAmount.setPadding(0, tinyPadding, 0, tinyPadding);
                tierAmount.setTextColor(Color.WHITE);
                tierAmount.setGravity(Gravity.CENTER);
                // The background shape depends on position: a single tier, the first, the last or
                // a middle tier.
                if (tiers.size() == 1) {
                    tierAmount.setBackgroundResource(R.drawable.promotion_tier_single);
                } else {
                    if (i == 0) {
                        tierAmount.setBackgroundResource(R.drawable.promotion_tier_first);
                    } else if (i == tiers.size() - 1) {
                        tierAmount.setBackgroundResource(R.drawable.promotion_tier_end);
                    } else {
                        tierAmount.setBackgroundResource(R.drawable.promotion_tier_mid);
                    }
                }
                tierAmount.getBackground().setColorFilter(tierColor, PorterDuff.Mode.SRC_ATOP);
                // Zero width with weight 1 gives every label an equal share of the row, whatever
                // its amount.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                presentedAmountLayout.addView(tierAmount, layoutParams);

                // Separators go only between neighbouring labels: filled with this tier's colour
                // over the next tier's colour, so each arrow points into the next segment.
                if (tiers.size() > 1 && i != tiers.size() - 1) {
                    TriangleRightView separator = new TriangleRightView(getContext());
                    separator.setFillColor(tierColor);
                    separator.setBackgroundColor(ContextCompat.getColor(getContext(), tierColorFor(i + 1)));
                    LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(separatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    presentedAmountLayout.addView(separator, separatorLayoutParams);
                }
            }
        }
        // The markers show whenever any tier exists, but the amount row needs more than one tier.
        presentedTierLayout.setVisibility(tiers.isEmpty() ? View.GONE : View.VISIBLE);
        presentedAmountLayout.setVisibility(tiers.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the two title labels, not the amount texts.
     */
    public void setPinkTextColor() {
        presentedTargetTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
        presentedSpendingTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
    }

    public void setPrizeMessage(final String prize) {
        this.prizeMessage = prize;
    }

    public void setProgress(BigDecimal progress) {
        this.progressAmount = progress;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    /**
     * Stores the caller's list itself; nothing redraws until refresh or updateProgressViews runs.
     */
    public void setTiers(List<MoneyAmount> tiers) {
        this.tiers = tiers;
    }
}
