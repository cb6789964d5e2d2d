/*
 * Shows the three-tier pre-reward screen of the game and reports the player's tier progress.
 * onCreateView inflates the binding, and onViewCreated takes the tier list, the tier-three prize
 * and the launch-page flag from saved state, or on first creation from the activity-scoped view
 * model. setupViews then matches each CMS reward for the current language to a tier prize by prize
 * id, and bindTierPrize fills the bronze, silver or gold slot for tiers 1, 2 and 3. Only after
 * that binding, and only when the screen was not opened from the launch page, is a status dialog
 * chosen from the number of tiers marked "R". onDestroyView dismisses that dialog and clears the
 * binding, so views may be touched only between these two callbacks.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.ui.binding.FragmentWawawaPrewardBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.luckydraw.wawawagame.models.TierPrizes;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;

import kotlin.Lazy;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.cms.CmsCache;

import app.luckydraw.prize.WaWaWaGameViewModel;

import com.bumptech.glide.request.RequestOptions;

import app.luckydraw.view.WaWaWaGamePrewardView;

import com.bumptech.glide.request.transition.Transition;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import app.util.AppUtils;
import app.util.MoneyFormat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class WaWaWaGamePrewardFragment extends BaseFragment<WaWaWaGamePrewardView> {
    /**
     * create takes no arguments; every value the screen shows comes from the view model or from
     * saved state.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Resolved on the first getViewModel call; it uses requireActivity, so it throws if read
     * before the fragment is attached, and because it is scoped to the activity it is shared with
     * other screens of the same activity.
     */
    private final Lazy viewModel;
    /**
     * Non-null only from onCreateView until onDestroyView; getBinding asserts this.
     */
    private FragmentWawawaPrewardBinding binding;
    private boolean fromLaunchPage;
    /**
     * Starts empty and is replaced by the restored or view-model list; when empty, nothing is
     * bound and the rewarded count is 0.
     */
    private ArrayList<TierPrizes> tierPrizes;
    /**
     * Set when a tier 3 prize is bound, or when it is restored; while it is null,
     * showPrewardStatusDialog shows nothing.
     */
    private TierPrizes tierThreePrize;
    private boolean isEnglish;
    /**
     * The last dialog built by createAlertDialog, kept so onDestroyView can dismiss it.
     */
    private AlertDialog statusDialog;
    /**
     * The popup's pending image load, kept so it can be cancelled before the next popup load
     * starts.
     */
    private com.bumptech.glide.request.target.CustomTarget<Bitmap> rewardPopupTarget;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final WaWaWaGamePrewardFragment create() {
            return new WaWaWaGamePrewardFragment();
        }
    }

    @Override
    public boolean isVisibleOnScreen() {
        // Always reports false to BaseFragment, whatever the lifecycle state.
        return false;
    }

    public WaWaWaGamePrewardFragment() {
        final class ViewModelInitializer extends Lambda<WaWaWaGameViewModel> implements Function0<WaWaWaGameViewModel> {
            @Override
            public final WaWaWaGameViewModel invoke() {
                FragmentActivity requireActivity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                return ViewModelProviders.of(requireActivity).get(WaWaWaGameViewModel.class);
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        // The lookup is deferred through lazy, because requireActivity cannot succeed while the
        // constructor runs.
        viewModel = kotlin.LazyKt.lazy(new ViewModelInitializer());
        tierPrizes = new ArrayList();
    }

    /**
     * Builds a dialog with one positive button whose handler does nothing, so tapping it only
     * closes the dialog. The dialog is stored in statusDialog before it is returned, so the one
     * the caller shows is the one onDestroyView dismisses.
     */
    private final AlertDialog createAlertDialog(Context context, String title, String buttonText) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        alertBuilder.setMessage(title)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    onAlertOkClick(dialog, which);
                });
        AlertDialog alert = alertBuilder.create();
        Intrinsics.checkNotNullExpressionValue(alert, "alertBuilder.create()");
        statusDialog = alert;
        return alert;
    }

    /**
     * Picks one of three messages from the count of tiers marked "R". With 3, it shows the
     * all-matched text with the tier-three reward name. With 1 or 2, it shows the matched text
     * with the tier-three target amount. With 0, it shows the played text only when the view
     * model's current status is "E". Any other case, or a null tierThreePrize, shows no dialog.
     */
    private final void showPrewardStatusDialog(Context context) {
        int rewardedTiers = countRewardedTiers();
        TierPrizes thirdPrize = tierThreePrize;
        if (thirdPrize != null) {
            String message;
            String okText;
            if (rewardedTiers == 3) {
                String format = getString(R.string.wawawa_game_preward_matched_all_tier);
                Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.wawawa…preward_matched_all_tier)");
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // A tier-three prize with no reward attached passes null to format, which prints
                // "null" in the message.
                message = String.format(format, thirdPrize.getReward() != null ? thirdPrize.getReward().getReward_name() : null);
                Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");

                okText = getString(R.string.common_ok);
                Intrinsics.checkNotNullExpressionValue(okText, "getString(R.string.common_ok)");
                createAlertDialog(context, message, okText)
                        .show();
            } else if (rewardedTiers > 0) {

                String format = getString(R.string.wawawa_game_preward_matched);
                Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.wawawa_game_preward_matched)");
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // Even on a partial match, the amount shown is the tier-three target, not the
                // target of a tier already reached.
                message = String.format(format, MoneyFormat.formatAmount(BigDecimal.valueOf(thirdPrize.getTargetSpendingAmount()), false, true));
                Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");

                okText = getString(R.string.common_ok);
                Intrinsics.checkNotNullExpressionValue(okText, "getString(R.string.common_ok)");
                createAlertDialog(context, message, okText)
                        .show();
            } else if (Intrinsics.areEqual(getViewModel().getPrewardPrizes() != null ? getViewModel().getPrewardPrizes().getCurrentPrewardStatus() : null, "E")) {

                String format = getString(R.string.wawawa_game_preward_played);
                Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.wawawa_game_preward_played)");
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                message = String.format(format, MoneyFormat.formatAmount(BigDecimal.valueOf(thirdPrize.getTargetSpendingAmount()), false, true));
                Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");

                okText = getString(R.string.common_ok);
                Intrinsics.checkNotNullExpressionValue(okText, "getString(R.string.common_ok)");
                createAlertDialog(context, message, okText)
                        .show();
            }
        }
    }

    /**
     * Shows the popup at once, before its image arrives, so the old bitmap or placeholder stays
     * visible until the new load completes.
     */
    private final void showRewardImageDialog(String url, String conditionString) {
        getBinding().rewardPopup.setVisibility(View.VISIBLE);
        // Clearing the previous target cancels its request, so an earlier, slower load cannot
        // overwrite the image for the tier tapped last.
        if (rewardPopupTarget != null) {
            Glide.with(this).clear(rewardPopupTarget);
        }
        rewardPopupTarget = Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        getBinding().rewardPopupImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        if (binding != null) {
                            binding.rewardPopupImage.setImageDrawable(placeholder);
                        }
                    }
                });
        getBinding().rewardPopupConditionText.setText(conditionString);
    }

    /**
     * Compares with areEqual, so a null status is simply not counted; statuses R, N, R give 2.
     */
    private final int countRewardedTiers() {
        int count = 0;
        for (TierPrizes tierPrize : tierPrizes) {
            if (Intrinsics.areEqual(tierPrize.getTierStatus(), "R")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Must run before showPrewardStatusDialog, because tierThreePrize is set here through
     * bindTierPrize. It empties Glide's memory cache and raises the memory category before the
     * tier images load.
     */
    private final synchronized void setupViews() {
        Glide.get(requireContext()).clearMemory();
        Glide.get(requireContext()).setMemoryCategory(MemoryCategory.HIGH);

        // isEnglish is set in onViewCreated just before this call and selects the title and medal
        // artwork for the language.
        if (isEnglish) {
            getBinding().titleImage.setImageResource(R.drawable.wawawa_preward_title_en);
            getBinding().goldMedalImage.setImageResource(R.drawable.wawawa_preward_gold_medal_en);
            getBinding().silverMedalImage.setImageResource(R.drawable.wawawa_preward_silver_medal_en);
            getBinding().bronzeMedalImage.setImageResource(R.drawable.wawawa_preward_bronze_medal_en);
        } else {
            getBinding().titleImage.setImageResource(R.drawable.wawawa_preward_title_zh);
            getBinding().goldMedalImage.setImageResource(R.drawable.wawawa_preward_gold_medal_zh);
            getBinding().silverMedalImage.setImageResource(R.drawable.wawawa_preward_silver_medal_zh);
            getBinding().bronzeMedalImage.setImageResource(R.drawable.wawawa_preward_bronze_medal_zh);
        }

        // Each reward is checked against each tier prize, with the prize id turned into a String
        // to match prize_id. A tier matched by several rewards is bound again each time, and the
        // last match wins. A tier with no matching reward keeps its layout defaults.
        for (Reward reward : CmsCache.getInstance(getContext()).getRewardStore().getForCurrentLanguage()) {
            for (TierPrizes tierPrize : tierPrizes) {
                if (Intrinsics.areEqual(String.valueOf(tierPrize.getPrizeId()), reward.getPrize_id())) {
                    // The reward is attached to the tier prize before binding, so the status
                    // dialog can later read the reward name from tierThreePrize.
                    tierPrize.setReward(reward);
                    Intrinsics.checkNotNullExpressionValue(reward, "reward");
                    bindTierPrize(reward, tierPrize);
                }
            }
        }

        getBinding().startGameButton.setOnClickListener(view -> {
            onStartGameClick(this, view);
        });

        getBinding().redeemButton.setOnClickListener(view -> {
            onRedeemClick(this, view);
        });

        getBinding().rewardPopupCloseButton.setOnClickListener(view -> {
            onDismissPopupClick(this, view);
        });

        getBinding().closeButton.setOnClickListener(view -> {
            onCloseClick(this, view);
        });
    }

    /**
     * Forwards to extraData, inherited from BaseFragment; this screen does not start the game
     * itself.
     */
    private static final void onStartGameClick(WaWaWaGamePrewardFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.extraData.startGame();
    }

    private static final void onRedeemClick(WaWaWaGamePrewardFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.extraData.redeem();
    }

    private static final void onDismissPopupClick(WaWaWaGamePrewardFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getBinding().rewardPopup.setVisibility(View.GONE);
    }

    /**
     * Finishes the whole host activity rather than popping this fragment; does nothing when the
     * fragment is detached.
     */
    private static final void onCloseClick(WaWaWaGamePrewardFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Logs with a new StepCountMap each time the view is created, so a recreated view is logged
     * again.
     */
    private final void logPageView() {
        AnalyticsTracker.logEventWithParams(getContext(), "my_rewards_preward_wawawa", "omc_preward_wawawa_view", new StepCountMap());
    }

    /**
     * The keys must match those read in onViewCreated; tierThreePrize is written only when
     * present, so a restore without it leaves the field null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("PREWARD_TIER_PRIZES_LIST_KEY", tierPrizes);
        TierPrizes thirdTierPrize = tierThreePrize;
        if (thirdTierPrize != null) {
            outState.putParcelable("TIER_THREE_PRIZE_STATE_KEY", thirdTierPrize);
        }
        outState.putBoolean("FROM_LAUNCH_PAGE_STATE_KEY", fromLaunchPage);
    }

    /**
     * Saved state wins over the view model, so a recreated screen keeps the tiers it had even if
     * the view model has changed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        isEnglish = AppUtils.isCurrentLanguageEnglish(getContext());
        if (savedInstanceState != null) {
            ArrayList<TierPrizes> prizes = savedInstanceState.getParcelableArrayList("PREWARD_TIER_PRIZES_LIST_KEY");
            if (prizes != null) {
                // A missing list key keeps the empty list from the constructor, and nothing is
                // bound.
                tierPrizes = prizes;
            }
            TierPrizes thirdPrize = savedInstanceState.getParcelable("TIER_THREE_PRIZE_STATE_KEY");
            if (thirdPrize != null) {
                tierThreePrize = thirdPrize;
            }
            // A missing key reads as false, so after a restore the status dialog is shown.
            fromLaunchPage = savedInstanceState.getBoolean("FROM_LAUNCH_PAGE_STATE_KEY");
        } else {
            WaWaWaGamePrewardPrizes prewardPrizes = getViewModel().getPrewardPrizes();
            if (prewardPrizes != null) {
                ArrayList<TierPrizes> prizes = prewardPrizes.getTierPrizes();
                if (prizes != null) {
                    tierPrizes = prizes;
                }
            }
            // The view model's list is used only when both it and its prize object are non-null;
            // otherwise the tier list stays empty.
            fromLaunchPage = getViewModel().isFromLaunchPage();
        }

        setupViews();

        // When opened from the launch page no dialog appears; otherwise it appears each time the
        // view is created, including after a configuration change.
        if (!fromLaunchPage) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            showPrewardStatusDialog(requireContext);
        }
        logPageView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentWawawaPrewardBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed so it does not outlive the view, and the binding is nulled; any
        // later getBinding call fails its null check.
        super.onDestroyView();
        if (statusDialog != null) {
            statusDialog.dismiss();
            statusDialog = null;
        }
        binding = null;
    }

    /**
     * Empty: the positive button already dismisses the dialog, and no further action is taken.
     */
    private static final void onAlertOkClick(DialogInterface dialog, int which) {
    }

    /**
     * Throws a NullPointerException when called outside the onCreateView to onDestroyView window.
     */
    private final FragmentWawawaPrewardBinding getBinding() {
        FragmentWawawaPrewardBinding fragmentWawawaPrewardBinding = binding;
        Intrinsics.checkNotNull(fragmentWawawaPrewardBinding);
        return fragmentWawawaPrewardBinding;
    }

    private final WaWaWaGameViewModel getViewModel() {
        return (WaWaWaGameViewModel) viewModel.getValue();
    }

    /**
     * The condition text is formatted from this tier's own target spending amount and is shared by
     * all three popup triggers of the tier. Tiers 1, 2 and 3 fill the bronze, silver and gold
     * slots; any other tier is ignored, and a null tier fails its null check. doubleInd "Y" shows
     * the double badge, "N" hides it, and any other value leaves it as it was.
     */
    private final void bindTierPrize(Reward reward, TierPrizes tierPrize) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = getString(R.string.wawawa_upon_spending);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.wawawa_upon_spending)");
        String conditionString = String.format(format, MoneyFormat.formatAmount(BigDecimal.valueOf(tierPrize.getTargetSpendingAmount()), false, true));
        Intrinsics.checkNotNullExpressionValue(conditionString, "format(format, *args)");
        Integer tier = tierPrize.getTier();
        Intrinsics.checkNotNull(tier);
        // Switching on the boxed Integer unboxes it; the null check above runs first so a missing
        // tier fails there rather than here.
        switch (tier) {
            case 1 :
                // Tied through with(this) to the fragment's lifecycle; the target is not kept, so
                // a repeat binding of the same tier starts another load.
                Glide.with(this)
                        .asBitmap()
                        .load(reward.getReward_img().getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                getBinding().bronzePrizeImage.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                // Alias of this, captured by the listeners below.
                WaWaWaGamePrewardFragment waWaWaGamePrewardFragment = this;
                getBinding().bronzeMedalImage.setOnClickListener(view -> {
                    onTierOneImageClick(waWaWaGamePrewardFragment, reward, conditionString, view);
                });
                getBinding().bronzePrizeImage.setOnClickListener(view -> {
                    onTierOneSecondImageClick(waWaWaGamePrewardFragment, reward, conditionString, view);
                });
                getBinding().bronzeConditionText.setText(conditionString);
                getBinding().bronzeConditionText.setOnClickListener(view -> {
                    onTierOneTitleClick(waWaWaGamePrewardFragment, reward, conditionString, view);
                });
                getBinding().bronzePrizeButton.setOnClickListener(view -> {
                    onTierOnePrizeClick(waWaWaGamePrewardFragment, tierPrize, view);
                });
                // prizeDetailButton is shared by all tiers, so the last tier bound replaces
                // earlier listeners; which prize it opens depends on the CMS reward order.
                getBinding().prizeDetailButton.setOnClickListener(view -> {
                    onTierOneMoreClick(waWaWaGamePrewardFragment, tierPrize, view);
                });
                if (Intrinsics.areEqual(tierPrize.getDoubleInd(), "Y")) {
                    getBinding().bronzeDoubleBadge.setVisibility(View.VISIBLE);
                    return;
                } else if (Intrinsics.areEqual(tierPrize.getDoubleInd(), "N")) {
                    getBinding().bronzeDoubleBadge.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            case 2:
                // Same steps as tier 1, applied to the silver views.
                Glide.with(this)
                        .asBitmap()
                        .load(reward.getReward_img().getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                getBinding().silverPrizeImage.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                WaWaWaGamePrewardFragment waWaWaGamePrewardFragment2 = this;
                getBinding().silverMedalImage.setOnClickListener(view -> {
                    onTierTwoImageClick(waWaWaGamePrewardFragment2, reward, conditionString, view);
                });
                getBinding().silverPrizeImage.setOnClickListener(view -> {
                    onTierTwoSecondImageClick(waWaWaGamePrewardFragment2, reward, conditionString, view);
                });
                getBinding().silverConditionText.setText(conditionString);
                getBinding().silverConditionText.setOnClickListener(view -> {
                    onTierTwoTitleClick(waWaWaGamePrewardFragment2, reward, conditionString, view);
                });
                getBinding().silverPrizeButton.setOnClickListener(view -> {
                    onTierTwoPrizeClick(waWaWaGamePrewardFragment2, tierPrize, view);
                });
                getBinding().prizeDetailButton.setOnClickListener(view -> {
                    onTierTwoPrizeButtonClick(waWaWaGamePrewardFragment2, tierPrize, view);
                });
                if (Intrinsics.areEqual(tierPrize.getDoubleInd(), "Y")) {
                    getBinding().silverDoubleBadge.setVisibility(View.VISIBLE);
                    return;
                } else if (Intrinsics.areEqual(tierPrize.getDoubleInd(), "N")) {
                    getBinding().silverDoubleBadge.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            case 3:
                // The tier three prize is kept for the status dialog
                tierThreePrize = tierPrize;
                // Same steps as tier 1, applied to the gold views; this tier is also kept for the
                // status dialog.
                Glide.with(this)
                        .asBitmap()
                        .load(reward.getReward_img().getUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                getBinding().goldPrizeImage.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                WaWaWaGamePrewardFragment waWaWaGamePrewardFragment3 = this;
                getBinding().goldMedalImage.setOnClickListener(view -> {
                    onTierThreeImageClick(waWaWaGamePrewardFragment3, reward, conditionString, view);
                });
                getBinding().goldPrizeImage.setOnClickListener(view -> {
                    onTierThreeSecondImageClick(waWaWaGamePrewardFragment3, reward, conditionString, view);
                });
                getBinding().goldConditionText.setText(conditionString);
                getBinding().goldConditionText.setOnClickListener(view -> {
                    onTierThreeTitleClick(waWaWaGamePrewardFragment3, reward, conditionString, view);
                });
                getBinding().goldPrizeButton.setOnClickListener(view -> {
                    onTierThreePrizeClick(waWaWaGamePrewardFragment3, tierPrize, view);
                });
                getBinding().prizeDetailButton.setOnClickListener(view -> {
                    onTierThreeMoreClick(waWaWaGamePrewardFragment3, tierPrize, view);
                });
                if (Intrinsics.areEqual(tierPrize.getDoubleInd(), "Y")) {
                    getBinding().goldDoubleBadge.setVisibility(View.VISIBLE);
                    return;
                } else if (Intrinsics.areEqual(tierPrize.getDoubleInd(), "N")) {
                    getBinding().goldDoubleBadge.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The medal image, prize image and condition text of a tier all open the same popup with that
     * reward's image URL and condition text; a null URL fails the check below before the popup
     * opens.
     */
    private static final void onTierOneImageClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    private static final void onTierOneSecondImageClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    private static final void onTierOneTitleClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    /**
     * The prize button and the shared detail button both pass this tier's prize id to
     * extraData.showPrizeDetail.
     */
    private static final void onTierOnePrizeClick(WaWaWaGamePrewardFragment fragment, TierPrizes tierPrize, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tierPrize, "$tierPrize");
        fragment.extraData.showPrizeDetail(tierPrize.getPrizeId());
    }

    private static final void onTierOneMoreClick(WaWaWaGamePrewardFragment fragment, TierPrizes tierPrize, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tierPrize, "$tierPrize");
        fragment.extraData.showPrizeDetail(tierPrize.getPrizeId());
    }

    /**
     * Silver counterpart of onTierOneImageClick.
     */
    private static final void onTierTwoImageClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    private static final void onTierTwoSecondImageClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    private static final void onTierTwoTitleClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    /**
     * Silver counterpart of onTierOnePrizeClick.
     */
    private static final void onTierTwoPrizeClick(WaWaWaGamePrewardFragment fragment, TierPrizes tierPrize, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tierPrize, "$tierPrize");
        fragment.extraData.showPrizeDetail(tierPrize.getPrizeId());
    }

    /**
     * Handles the shared detail button while silver is the last tier bound to it.
     */
    private static final void onTierTwoPrizeButtonClick(WaWaWaGamePrewardFragment fragment, TierPrizes tierPrize, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tierPrize, "$tierPrize");
        fragment.extraData.showPrizeDetail(tierPrize.getPrizeId());
    }

    /**
     * Gold counterpart of onTierOneImageClick.
     */
    private static final void onTierThreeImageClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    private static final void onTierThreeSecondImageClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    private static final void onTierThreeTitleClick(WaWaWaGamePrewardFragment fragment, Reward reward, String conditionString, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Intrinsics.checkNotNullParameter(conditionString, "$conditionString");
        String url = reward.getReward_img().getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "reward.reward_img.url");
        fragment.showRewardImageDialog(url, conditionString);
    }

    /**
     * Gold counterpart of onTierOnePrizeClick.
     */
    private static final void onTierThreePrizeClick(WaWaWaGamePrewardFragment fragment, TierPrizes tierPrize, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tierPrize, "$tierPrize");
        fragment.extraData.showPrizeDetail(tierPrize.getPrizeId());
    }

    /**
     * Handles the shared detail button while gold is the last tier bound to it.
     */
    private static final void onTierThreeMoreClick(WaWaWaGamePrewardFragment fragment, TierPrizes tierPrize, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(tierPrize, "$tierPrize");
        fragment.extraData.showPrizeDetail(tierPrize.getPrizeId());
    }
}
