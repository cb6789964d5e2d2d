/*
 * Shows the WaWaWa game prize list inside its activity, working through a view model shared with
 * the hosting activity and created lazily on first use. onCreateView inflates the binding, and
 * onViewCreated then reads the language, wires the back button, starts loading prizes and logs a
 * page view. Game type "23" loads preward prizes and may show a status dialog, while any other
 * type loads weward prizes by play id. Both paths store prizes in the shared view model, attach
 * matching CMS rewards and build the RecyclerView adapter. The binding exists only between
 * onCreateView and onDestroyView, and the prize observers are tied to that span.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.weward;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import app.cms.CmsCache;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrize;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrizes;

import app.luckydraw.view.WaWaWaGameWewardView;

import app.ui.binding.WawawaPrizeListBinding;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import app.analytics.AnalyticsTracker;
import app.analytics.PrefsUtils;

import app.luckydraw.prize.WaWaWaGameViewModel;

public final class WewardFragment extends BaseFragment<WaWaWaGameWewardView> {
    /**
     * Shown when prize loading starts and dismissed first thing in whichever observer handles the
     * result.
     */
    private final app.base.LoadingDialog loadingDialog = new app.base.LoadingDialog(this);
    /**
     * Static entry point reached as Companion.newInstance(); the marker constructor ignores its
     * argument.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * The view model is resolved on the first getSharedViewModel call, which must come after the
     * fragment is attached because the provider calls requireActivity.
     */
    private final Lazy sharedViewModelHolder = LazyKt.lazy(new ActivityViewModelProvider());

    /**
     * Set in onCreateView and cleared in onDestroyView; read it through getBinding.
     */
    private WawawaPrizeListBinding binding;
    private boolean isEnglish;
    private WaWaWaGameWewardAdapter rewardsAdapter;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final WewardFragment newInstance() {
            return new WewardFragment();
        }
    }

    /**
     * Throws when called outside the view's lifetime, where the binding field is null.
     */
    private final WawawaPrizeListBinding getBinding() {
        WawawaPrizeListBinding wawawaPrizeListBinding = this.binding;
        Intrinsics.checkNotNull(wawawaPrizeListBinding);
        return wawawaPrizeListBinding;
    }

    private final WaWaWaGameViewModel getSharedViewModel() {
        return (WaWaWaGameViewModel) this.sharedViewModelHolder.getValue();
    }

    /** Supplies the view model shared with the hosting activity. */
    private final class ActivityViewModelProvider extends Lambda<WaWaWaGameViewModel> implements Function0<WaWaWaGameViewModel> {

        ActivityViewModelProvider() {
            super(0);
        }

        @Override
        public final WaWaWaGameViewModel invoke() {
            FragmentActivity activity = WewardFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            // Scoping to the activity means every fragment of the same activity asking for this
            // class gets the same instance, so the prizes and game type set here are shared.
            return ViewModelProviders.of(activity).get(WaWaWaGameViewModel.class);
        }
    }

    /**
     * For each prize, scans the current-language CMS rewards and sets the first reward whose
     * prize_id equals the prize id. The break stops at the first match, and a prize with no match
     * keeps its previous reward. The reward list is requested again for every prize, so 3 prizes
     * against 10 rewards means 3 requests and up to 30 comparisons.
     */
    private final void attachRewardsToPrizes() {
        int size = getSharedViewModel().getPrizes().size();
        for (int i = 0; i < size; i++) {
            for (Reward reward : CmsCache.getInstance(getContext()).getRewardStore().getForCurrentLanguage()) {
                if (Intrinsics.areEqual(reward.getPrize_id(), getSharedViewModel().getPrizes().get(i).getPrizeId())) {
                    getSharedViewModel().getPrizes().get(i).setReward(reward);
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh adapter over the current prize list on every call, so it must run after the
     * observers have stored prizes; it then may show the first-time game guide.
     */
    private final void setupRecycler() {
        RecyclerView rv = getBinding().prizeList;
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        WaWaWaGameWewardAdapter.OnWewardItemClickListener listener = new WaWaWaGameWewardAdapter.OnWewardItemClickListener() {
            @Override
            public void onTermsClick() {
                // In the preward game, playing is only allowed while the status is "P".
                if (Intrinsics.areEqual(getSharedViewModel().getGameType(), "23")) {
                    WaWaWaGamePrewardPrizes prizes = getSharedViewModel().getPrewardPrizes();
                    // With no preward prizes loaded the status compares as null and nothing
                    // happens; every other game type plays without any status check.
                    if (Intrinsics.areEqual(prizes != null ? prizes.getCurrentPrewardStatus() : null, "P")) {
                        extraData.playGame();
                    }
                } else {
                    extraData.playGame();
                }
            }

            @Override
            public void onPrizeClick(String prizeId) {
                Intrinsics.checkNotNullParameter(prizeId, "prizeId");
                extraData.showPrizeDetail(prizeId);
            }

            @Override
            public void onStartGameClick() {
                extraData.showInfo();
            }

            @Override
            public void onHistoryClick() {
                extraData.showGameGuide();
            }
        };
        // isEnglish is set in onViewCreated before observePrizes runs, so the adapter sees the
        // real language rather than the default false.
        this.rewardsAdapter = new WaWaWaGameWewardAdapter(this.isEnglish, getSharedViewModel().getGameType(), getSharedViewModel().getPrizes(), listener);
        rv.setAdapter(this.rewardsAdapter);
        showFirstTimeTip();
    }

    /**
     * The back button finishes the whole host activity; when the fragment is detached getActivity
     * is null and the click does nothing.
     */
    private static final void closeOnClick(WewardFragment wewardFragment, View it) {
        Intrinsics.checkNotNullParameter(wewardFragment, "this$0");
        Activity Q = wewardFragment.getActivity();
        if (Q != null) {
            Q.finish();
        }
    }

    private final void trackPageView() {
        String pageName = "omc_weward_wawawa_view";
        String screenName = "my_rewards_weward_wawawa";
        // Game type "23" swaps both names; every other type keeps the defaults above. Each call
        // sends a new StepCountParams carrying step_count "1".
        if (Intrinsics.areEqual(getSharedViewModel().getGameType(), "23")) {
            pageName = "my_rewards_weward_wawawa";
            screenName = "my_rewards_preward_wawawa";
        }
        AnalyticsTracker.logEventWithParams(getContext(), screenName, pageName, new StepCountParams());
    }

    private final void showFirstTimeTip() {
        String key;
        // Types "23" and "24" share one preference flag and all other types share another, so a
        // guide seen under one type of a pair counts for the other too.
        if (Intrinsics.areEqual(getSharedViewModel().getGameType(), "23") || Intrinsics.areEqual(getSharedViewModel().getGameType(), "24")) {
            key = "PREF_0052";
        } else {
            key = "PREF_0047";
        }
        // An unset flag reads as false; the flag is written true right after showing the guide, so
        // it is shown only while the flag is still unset.
        if (!PrefsUtils.getBooleanOrDefault(getActivity(), key, false)) {
            extraData.showGameGuide();
            PrefsUtils.putBoolean(getActivity(), key, true);
        }
    }

    /**
     * prewardStatus must be non-null because its hashCode is taken. Each case number is the
     * hashCode of the one-letter string it then confirms with equals, and a status that hashes
     * alike but differs, or any unlisted status, falls to the network-failure message.
     */
    private final void showStatusDialog(String prewardStatus) {
        String message;
        String str;
        switch (prewardStatus.hashCode()) {
            case 69:
                if (prewardStatus.equals("E")) {
                    StringCompanionObject object = StringCompanionObject.INSTANCE;
                    String string = getString(R.string.wawawa_game_preward_played_2);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.wawawa_game_preward_played_2)");
                    Object[] objArr = new Object[1];
                    WaWaWaGamePrewardPrizes prewardPrizes = getSharedViewModel().getPrewardPrizes();
                    // With no preward prizes loaded, the format argument is null rather than a
                    // spending amount.
                    objArr[0] = prewardPrizes != null ? Integer.valueOf(prewardPrizes.getTargetSpendingAmount()) : null;
                    String format = String.format(string, Arrays.copyOf(objArr, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    message = format;
                    break;
                }
                message = getString(R.string.common_networkFail);
                Intrinsics.checkNotNullExpressionValue(message, "{\n                getStr…etworkFail)\n            }");
                break;
            case 77:
                if (prewardStatus.equals("M")) {
                    str = getString(R.string.wawawa_game_preward_matched_2);
                    Intrinsics.checkNotNullExpressionValue(str, "{\n                getStr…_matched_2)\n            }");
                    message = str;
                    break;
                }
                message = getString(R.string.common_networkFail);
                Intrinsics.checkNotNullExpressionValue(message, "{\n                getStr…etworkFail)\n            }");
                break;
            case 78:
                if (prewardStatus.equals("N")) {
                    str = getString(R.string.wawawa_game_preward_see_you);
                    Intrinsics.checkNotNullExpressionValue(str, "{\n                getStr…rd_see_you)\n            }");
                    message = str;
                    break;
                }
                message = getString(R.string.common_networkFail);
                Intrinsics.checkNotNullExpressionValue(message, "{\n                getStr…etworkFail)\n            }");
                break;
            case 80:
                if (prewardStatus.equals("P")) {
                    // An empty message means no dialog, so status "P" leaves the list open for
                    // play.
                    message = "";
                    break;
                }
                message = getString(R.string.common_networkFail);
                Intrinsics.checkNotNullExpressionValue(message, "{\n                getStr…etworkFail)\n            }");
                break;
            default:
                message = getString(R.string.common_networkFail);
                Intrinsics.checkNotNullExpressionValue(message, "{\n                getStr…etworkFail)\n            }");
                break;
        }
        // Any non-empty message opens a dialog that cannot be cancelled and whose only button
        // finishes the activity, so the user leaves the screen after every status except "P".
        if (message.length() > 0) {
            FragmentActivity context = getActivity();
            if (context != null) {
                new AlertDialog.Builder(context, R.style.AlertDialogTheme).setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.common_ok), (dialog, which) -> finishActivityOnDismiss(context, dialog, which)).show();
            }
        }
    }

    /**
     * The dialog and button arguments are unused; any press finishes the captured activity.
     */
    private static final void finishActivityOnDismiss(FragmentActivity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "$it");
        activity.finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // isEnglish must be known before observePrizes, whose handlers build the adapter with it.
        Boolean isEnglishLocale = AppUtils.isCurrentLanguageEnglish(getContext());
        Intrinsics.checkNotNullExpressionValue(isEnglishLocale, "isCurrentLanguageEnglish(context)");
        this.isEnglish = isEnglishLocale.booleanValue();
        bindListeners();
        // The page view is logged right after loading starts, without waiting for the prize
        // result.
        observePrizes();
        trackPageView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = WawawaPrizeListBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the old view tree; getBinding throws after this until the
        // next onCreateView.
        this.binding = null;
    }

    private final void observePrizes() {
        loadingDialog.show();
        if (Intrinsics.areEqual(getSharedViewModel().getGameType(), "23")) {
            // Preward prizes are fetched by game type, whereas the weward path below fetches by
            // play id.
            LiveData<WaWaWaGamePrewardPrizes> prewardPrizesData = getSharedViewModel().fetchPrewardPrizes(getSharedViewModel().getGameType());
            final class PrewardPrizesObserver extends Lambda<Unit> implements Function1<WaWaWaGamePrewardPrizes, Unit> {
                PrewardPrizesObserver() {
                    super(1);
                }

                @Override
                public Unit invoke(WaWaWaGamePrewardPrizes prizes) {
                    loadingDialog.dismiss();
                    if (prizes != null) {
                        Unit handled;
                        // Only result code "R0000" counts as success: the response is stored, its
                        // prize list replaces the shared one only when non-null, rewards are
                        // attached, the list is built, and the status dialog is shown last.
                        if (Intrinsics.areEqual(prizes.getResultCode(), "R0000")) {
                            getSharedViewModel().setPrewardPrizes(prizes);
                            ArrayList<WaWaWaGameWewardPrize> prizeList = prizes.getPrizeList();
                            if (prizeList != null) {
                                getSharedViewModel().setPrizes(prizeList);
                            }
                            attachRewardsToPrizes();
                            setupRecycler();
                            showStatusDialog(prizes.getCurrentPrewardStatus());
                            handled = Unit.INSTANCE;
                        } else {
                            // Any other result code shows a network-failure toast and finishes the
                            // activity.
                            Toast.makeText(getActivity(), getString(R.string.common_networkFail), Toast.LENGTH_LONG).show();
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                                handled = Unit.INSTANCE;
                            } else {
                                handled = null;
                            }
                        }
                        if (handled != null) {
                            return Unit.INSTANCE;
                        }
                    }
                    // Reached when no prizes arrived or the activity could not be finished above.
                    Toast.makeText(getActivity(), getString(R.string.common_networkFail), Toast.LENGTH_LONG).show();
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return Unit.INSTANCE;
                }
            }
            // Tied to this fragment's view lifecycle; every later emission reruns the whole handler,
            // including another status dialog.
            prewardPrizesData.observe(getViewLifecycleOwner(), new LiveDataFunctionObserver(new PrewardPrizesObserver()));
            return;
        }
        // The weward path stores whatever prize list arrives, without checking a result code.
        LiveData<WaWaWaGameWewardPrizes> wewardPrizesData = getSharedViewModel().fetchWewardPrizes(getSharedViewModel().getPlayId());
        final class WewardPrizesObserver extends Lambda<Unit> implements Function1<WaWaWaGameWewardPrizes, Unit> {
            WewardPrizesObserver() {
                super(1);
            }

            @Override
            public Unit invoke(WaWaWaGameWewardPrizes prizes) {
                loadingDialog.dismiss();
                // A null response only dismisses the loader, leaving the screen without a list or
                // a failure message.
                if (prizes != null) {
                    getSharedViewModel().setPrizes(prizes.getPrizeList());
                    attachRewardsToPrizes();
                    setupRecycler();
                }
                return Unit.INSTANCE;
            }
        }
        // As with the preward observer, this one is removed when the fragment's view is destroyed.
        wewardPrizesData.observe(getViewLifecycleOwner(), new LiveDataFunctionObserver(new WewardPrizesObserver()));
    }

    private final void bindListeners() {
        WewardFragment fragment = this;
        // The fragment is captured for the static click handler, which finishes the activity.
        getBinding().backButton.setOnClickListener(view -> closeOnClick(fragment, view));
    }
}
