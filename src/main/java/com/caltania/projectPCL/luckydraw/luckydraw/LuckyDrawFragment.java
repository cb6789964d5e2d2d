/*
 * Builds the lucky draw overview screen from codes in CmsCache and the draw items held by the
 * shared view model. onViewCreated picks images, styled text and list heights by language, then
 * loads the timeslot image. It sorts the prize codes into a horizontal prize list and splits the
 * draw items into timeslot rows, the grand-draw chance count and won items, then wires the
 * buttons. The won items feed showPrizePrompt, which both onResume and closing the result overlay
 * call to reveal at most one unrecorded win. isNavigatingToMyRewards is set when leaving for the
 * rewards deep link, and after that onResume neither logs a view nor shows a prompt. The binding
 * exists only from onCreateView until onDestroyView.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.PclBaseActivity;
import app.cms.CmsCache;
import app.ui.binding.LuckyDrawMainBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Img;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawItem;
import com.caltania.projectPCL.main.DeepLinkActivity;

import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import luckydraw.LuckyDrawHost;
import luckydraw.LuckyDrawViewModel;

import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;
import app.analytics.PrefsUtils;

/**
 * LuckyDrawHost is the type of the inherited host field, through which the result handlers call
 * openDeepLink.
 */
public final class LuckyDrawFragment extends BaseFragment<LuckyDrawHost> {
    /**
     * Static access point for newInstance; the null argument selects the marker constructor, which
     * just delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Non-null only from onCreateView until onDestroyView; read it through getBinding, which
     * throws when it is null.
     */
    private LuckyDrawMainBinding binding;

    /**
     * Resolved on first getValue and scoped to the activity, so this fragment reads the same
     * LuckyDrawViewModel instance, and its items, as anything else using that activity's store.
     */
    private final Lazy<LuckyDrawViewModel> viewModel;
    private LuckyDrawAdapter.TimeslotClickListener timeslotClickListener;
    private LuckyDrawPrizeAdapter.OnPrizeClickListener prizeClickListener;
    private LuckyDrawAdapter luckyDrawAdapter;
    private LuckyDrawPrizeAdapter prizeAdapter;
    /**
     * Replaced in onViewCreated by the sorted prize codes; the prize adapter keeps a reference to
     * whichever list is assigned when it is built.
     */
    private ArrayList<Code> prizeList;
    /**
     * Draw items whose win flag is "Y", in the view model's order; filled in onViewCreated and
     * read from the end by showPrizePrompt.
     */
    private ArrayList<LuckyDrawItem> winItems;
    /**
     * Prize id of the reward most recently matched in showPrizePrompt, sent with both the prompt
     * view event and the My Rewards click event; stays empty until a reward matches.
     */
    private String lastPrizeId;
    /**
     * Set just before the My Rewards deep link starts and not cleared anywhere in this class.
     */
    private boolean isNavigatingToMyRewards;

    public LuckyDrawFragment() {
        // Deferred so that requireActivity runs only when the view model is first read, after the
        // fragment is attached; calling it during construction would throw.
        final class ViewModelInitializer implements Function0<LuckyDrawViewModel> {
            @Override
            public final LuckyDrawViewModel invoke() {
                FragmentActivity activity = LuckyDrawFragment.this.requireActivity();
                return ViewModelProviders.of(activity).get(LuckyDrawViewModel.class);
            }
        }

        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
        this.prizeList = new ArrayList<>();
        this.winItems = new ArrayList<>();
        this.lastPrizeId = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        this.binding = LuckyDrawMainBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        {
            // With no activity, the language setup and the timeslot image load are skipped
            // entirely.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // A case-sensitive prefix test, since ignoreCase is false: a language value of
                // "en" takes this branch, while "zh" or any other value takes the else branch.
                if (StringsKt.startsWith(LocaleUtils.getLanguage2(activity), "en", false)) {
                    // The English layout hides the suffix shown next to the grand chance count.
                    getBinding().grandCountSuffixTv.setVisibility(View.GONE);
                    getBinding().luckyDrawResultBtn.setImageDrawable(ContextCompat.getDrawable(activity, 2131165647));
                    getBinding().luckyDrawMainBannerIv.setImageDrawable(ContextCompat.getDrawable(activity, 2131165639));
                    getBinding().luckyDrawAlertConfirmBtn.setImageDrawable(ContextCompat.getDrawable(activity, 2131165631));
                    String text = getString(R.string.lucky_draw_registration_desc);
                    SpannableString spannableString = new SpannableString(text);
                    // Colours and bolds the first 140 characters of the registration text; setSpan
                    // throws when the end passes the string length, so the English string must be
                    // at least that long.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.common_firstColor_black)), 0, 140, 33);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 140, 33);
                    getBinding().luckyDrawDescTv.setText(spannableString);
                    ViewGroup.LayoutParams layoutParams = getBinding().timeslotRv.getLayoutParams();
                    // The timeslot list is 185dp tall for English and 160dp otherwise, converted
                    // to pixels for the current screen density.
                    layoutParams.height = ViewUtils.dpToPx(activity, 185.0f);
                    getBinding().timeslotRv.setLayoutParams(layoutParams);
                } else {
                    getBinding().grandCountSuffixTv.setVisibility(View.VISIBLE);
                    getBinding().luckyDrawResultBtn.setImageDrawable(ContextCompat.getDrawable(activity, 2131165648));
                    getBinding().luckyDrawMainBannerIv.setImageDrawable(ContextCompat.getDrawable(activity, 2131165640));
                    getBinding().luckyDrawAlertConfirmBtn.setImageDrawable(ContextCompat.getDrawable(activity, 2131165632));
                    String text = getString(R.string.lucky_draw_registration_desc);
                    SpannableString spannableString = new SpannableString(text);
                    // Same styling as the English branch, but over only the first 31 characters.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.common_firstColor_black)), 0, 31, 33);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, 33);
                    getBinding().luckyDrawDescTv.setText(spannableString);
                    ViewGroup.LayoutParams layoutParams = getBinding().timeslotRv.getLayoutParams();
                    layoutParams.height = ViewUtils.dpToPx(activity, 160.0f);
                    getBinding().timeslotRv.setLayoutParams(layoutParams);
                }
                // The timeslot image comes from the period-table code; nothing loads when the
                // code, its offer image or its URL is missing, or when the URL is empty.
                Code code = CmsCache.getInstance(getContext()).getCodeStore().getByRef(Code.Ref.REF_CODE_LUCKY_DRAW_PERIOD_TABLE.name());
                if (code != null) {
                    if (code.getOffer_img() != null && code.getOffer_img().getUrl() != null && code.getOffer_img().getUrl().length() > 0) {
                        // DiskCacheStrategy.DATA keeps the downloaded source data on disk rather
                        // than the resized results.
                        Glide.with(activity).load(code.getOffer_img().getUrl())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                                .into(getBinding().timeslotIv);
                    }
                }
            }
        }

        // Reset first so that the prize adapter still gets an empty list if the lookup or the cast
        // below throws, since the catch just moves on.
        this.prizeList = new ArrayList<>();
        try {
            String prizeRef = Code.Ref.REF_CODE_LUCKY_DRAW_PRIZE.name();
            // Keeps only the codes whose ref equals the prize ref name, compared through
            // matchesRef.
            List luckyDrawList = CmsCache.getInstance(getActivity()).getCodeStore().filterBy(prizeRef, (code, ref) -> matchesRef(code, ref));
            // Sorted in ascending order of code by PrizeComparator; a list of zero or one code is
            // left as it is.
            if (luckyDrawList.size() > 1) {
                CollectionsKt.sortWith(luckyDrawList, new PrizeComparator());
            }
            // The cast needs filterBy to return an ArrayList; any other list type throws here and
            // leaves prizeList empty.
            this.prizeList = (ArrayList<Code>) luckyDrawList;
        } catch (Exception e) {
        }

        // No methods are overridden, so timeslot clicks go to the interface's own default methods.
        this.timeslotClickListener = new LuckyDrawAdapter.TimeslotClickListener() {
        };

        this.prizeClickListener = new EmptyPrizeClickListener();

        // Both null checks gate the whole timeslot build; without an activity, no timeslot adapter
        // is created.
        LuckyDrawAdapter.TimeslotClickListener timeslotClickListener = this.timeslotClickListener;
        if (timeslotClickListener != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ArrayList<LuckyDrawItem> luckyDrawList = getViewModel().getItems();
                if (luckyDrawList != null) {
                    ArrayList<LuckyDrawItem> timeSlotList = new ArrayList<>();
                    // One pass over the items. Winning items go to winItems, any drawn item
                    // reveals the result button, grand items only set the chance count, and every
                    // other item becomes a timeslot row. For example, items [A won, B grand, C
                    // drawn] give winItems [A], timeslots [A, C], the count from B and a visible
                    // result button.
                    for (LuckyDrawItem item : luckyDrawList) {
                        if (Objects.equals(item.getWin(), "Y")) {
                            winItems.add(item);
                        }
                        if (Objects.equals(item.getDrewInd(), "Y")) {
                            getBinding().luckyDrawResultBtn.setVisibility(View.VISIBLE);
                        }
                        if (!Objects.equals(item.getGrandInd(), "Y")) {
                            timeSlotList.add(item);
                        } else {
                            // With several grand items, the count from the last one stays.
                            getBinding().grandCountTv.setText(item.getAccumChance());
                        }
                    }
                    this.luckyDrawAdapter = new LuckyDrawAdapter(activity, timeSlotList, timeslotClickListener);
                    RecyclerView recyclerView = getBinding().timeslotRv;
                    Context context = view.getContext();
                    // Orientation 0 is horizontal in LinearLayoutManager, and the layout is not
                    // reversed.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
                    getBinding().timeslotRv.setAdapter(luckyDrawAdapter);
                    RecyclerView.Adapter<?> adapter = this.luckyDrawAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        LuckyDrawPrizeAdapter.OnPrizeClickListener prizeClickListener = this.prizeClickListener;
        if (prizeClickListener != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The adapter holds this same prizeList object, so later edits to it appear after
                // a notify.
                this.prizeAdapter = new LuckyDrawPrizeAdapter(activity, prizeList, prizeClickListener);
                RecyclerView recyclerView = getBinding().prizeRv;
                Context context = view.getContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
                getBinding().prizeRv.setAdapter(this.prizeAdapter);
                RecyclerView.Adapter<?> adapter = this.prizeAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Wiring for the buttons: grand terms opens the grand draw through extraData, close
        // finishes the activity, and result handles the result code. Tapping the overlay hides it
        // and tries the next prize prompt, tapping the box view does nothing, and confirm goes to
        // My Rewards.
        getBinding().grandTncBtn.setOnClickListener(v -> onGrandDrawClick(this, v));
        getBinding().closeBtn.setOnClickListener(v -> onBackClick(this, v));
        getBinding().luckyDrawResultBtn.setOnClickListener(v -> onResultClick(this, v));
        getBinding().resultDialogView.setOnClickListener(v -> onPromptCloseClick(this, v));
        getBinding().resultDialogBoxView.setOnClickListener(v -> onNoOpClick(v));
        getBinding().luckyDrawAlertConfirmBtn.setOnClickListener(v -> onMyRewardClick(this, v));
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    private static void onBackClick(LuckyDrawFragment fragment, View view) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Logs the click, then reads the result code. With a non-empty action prompt, a confirm dialog
     * opens the code's deep link. With no prompt, the deep link opens at once, and with no code
     * nothing happens.
     */
    private static void onResultClick(LuckyDrawFragment fragment, View view) {
        AnalyticsTracker.logContextEvent(fragment.getActivity(), "omc_luckydraw_2024_overview", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_overview_luckydraw_result_click");
        String resultRef = Code.Ref.REF_CODE_LUCKY_DRAW_RESULT.name();
        Code code = CmsCache.getInstance(fragment.getContext()).getCodeStore().getByRef(resultRef);
        if (code != null) {
            CharSequence actionPrompt = code.getAction_prompt();
            if (actionPrompt != null) {
                if (actionPrompt.length() > 0) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        try {
                            // The dialog shows only when the host is a PclBaseActivity; with any
                            // other host the method returns without a dialog or a deep link.
                            if (activity instanceof PclBaseActivity) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                                alertDialogBuilder.setMessage(code.getAction_prompt()).setPositiveButton(activity.getString(R.string.common_confirm), (dialog, which) -> onResultConfirm(fragment, code, dialog, which)).setCancelable(true).show();
                            }
                            // These returns stop a code that has a prompt from falling through to
                            // the direct deep link below, even when no dialog was shown.
                            return;
                        } catch (Exception e) {
                        }
                        return;
                    }
                    return;
                }
            }
            // Reached only when the action prompt is null or empty.
            fragment.host.openDeepLink(code.getAction_ref(), code.getAction_value(), null);
        }
    }

    /**
     * Positive-button handler that ignores dialog and which and opens the same deep link as the
     * no-prompt path.
     */
    private static final void onResultConfirm(LuckyDrawFragment fragment, Code code, DialogInterface dialog, int which) {
        fragment.host.openDeepLink(code.getAction_ref(), code.getAction_value(), null);
    }

    /**
     * Shows the next unrecorded win right after the current one is dismissed, so several wins
     * appear one at a time.
     */
    private static void onPromptCloseClick(LuckyDrawFragment fragment, View view) {
        fragment.getBinding().resultDialogView.setVisibility(View.GONE);
        fragment.showPrizePrompt();
    }

    /**
     * The flag is set before the activity starts, so the onResume that follows neither logs a view
     * nor shows a prompt. The intent sends a fixed deep link to DeepLinkActivity with PARAM_IN_APP
     * set to "Y".
     */
    private static void onMyRewardClick(LuckyDrawFragment fragment, View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Map<String, String> prizeParams = new HashMap<>();
            prizeParams.put("prize_id", fragment.lastPrizeId);
            AnalyticsTracker.logCdpEventWithParams(fragment.getActivity(), "omc_luckydraw_2024_overview", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_prize_prompt_my_reward_click", prizeParams);
            fragment.isNavigatingToMyRewards = true;
            Intent intent = new Intent(activity, DeepLinkActivity.class);
            Uri deepLink = Uri.parse("https://dl.lender.example/mc/35520110");
            intent.setData(deepLink);
            intent.putExtra("PARAM_IN_APP", "Y");
            fragment.startActivity(intent);
        }
    }

    /**
     * Logs the click, then hands over to showGrandLuckyDraw on the inherited extraData field.
     */
    private static void onGrandDrawClick(LuckyDrawFragment fragment, View view) {
        AnalyticsTracker.logContextEvent(fragment.getActivity(), "omc_luckydraw_2024_overview", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_overview_grand_luckydraw_click");
        fragment.extraData.showGrandLuckyDraw();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views once they are destroyed; any getBinding call after this throws until
        // onCreateView runs again.
        this.binding = null;
    }

    @Override
    public void onResume() {
        // The view event and the prompt both depend on the flag, so once the user has left for My
        // Rewards, later resumes of this fragment do neither.
        if (!this.isNavigatingToMyRewards) {
            AnalyticsTracker.logContextEvent(getActivity(), "omc_luckydraw_2024_overview", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_overview_view");
        }
        super.onResume();
        if (!this.isNavigatingToMyRewards) {
            this.showPrizePrompt();
        }
    }

    // Shows the newest win not yet stored as "<drawMonth><grandInd>," in PREF_0059.
    private void showPrizePrompt() {
        // Any exception, such as a null binding or a detached activity in requireActivity, ends
        // the method quietly with nothing shown.
        try {
            if (winItems.size() > 0) {
                // PREF_0059 is a run of comma-terminated keys; a win with draw month "M3" and
                // grand flag "Y" is stored as "M3Y,".
                String storeList = PrefsUtils.getStringOrDefault(getActivity(), "PREF_0059", "");
                // Walks from the last index down to 0. With winItems [W0, W1] and neither
                // recorded, the first call shows W1. Once it is closed, W1 is found recorded and
                // W0 is shown.
                for (int i = winItems.size() - 1; -1 < i; i--) {
                    if (!StringsKt.contains(storeList, new StringBuilder().append(winItems.get(i).getDrawMonth()).append(winItems.get(i).getGrandInd()).append(",").toString(), false)) {
                        // The key is saved before anything is displayed, so later calls skip this
                        // win even if the rest of the method fails.
                        PrefsUtils.putString(getActivity(), "PREF_0059", new StringBuilder().append(storeList).append(winItems.get(i).getDrawMonth()).append(winItems.get(i).getGrandInd()).append(",").toString());
                        // Takes the first reward in the current language whose prize id equals the
                        // win's. Image, name and lastPrizeId change only on a match; otherwise the
                        // prompt keeps its previous contents.
                        Iterator<Reward> iterator = CmsCache.getInstance(getContext()).getRewardStore().getForCurrentLanguage().iterator();
                        while (iterator.hasNext()) {
                            Reward reward = iterator.next();
                            boolean matches = Objects.equals(reward.getPrize_id(), winItems.get(i).getPrizeId());
                            if (!matches) {
                                continue;
                            } else {
                                this.lastPrizeId = winItems.get(i).getPrizeId();
                                Img img = reward.getReward_img();
                                // Without a reward image the prompt keeps whatever image it
                                // already had.
                                if (img != null) {
                                    Glide.with(requireActivity()).load(img.getUrl())
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                                            .into(getBinding().luckyDrawAlertPrizeIv);
                                }
                                getBinding().luckyDrawAlertPrizeTv.setText(reward.getReward_name());
                                break;
                            }
                        }
                        // The event and the overlay happen even when no reward matched, in which
                        // case they use the previous lastPrizeId.
                        Map<String, String> prizeParams = new HashMap<>();
                        prizeParams.put("prize_id", this.lastPrizeId);
                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "omc_luckydraw_2024_overview", "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_prize_prompt_view", prizeParams);
                        getBinding().resultDialogView.setVisibility(View.VISIBLE);
                        // Shows one win per call; the rest wait until the overlay is closed.
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private final LuckyDrawMainBinding getBinding() {
        LuckyDrawMainBinding luckyDrawMainBinding = this.binding;
        Objects.requireNonNull(luckyDrawMainBinding);
        return luckyDrawMainBinding;
    }

    /**
     * The first call runs ViewModelInitializer; later calls return the same instance.
     */
    private final LuckyDrawViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    private static void onNoOpClick(View view) {
    }

    /**
     * Null-safe: a null code counts as a null ref, so it matches only a null ref.
     */
    private static boolean matchesRef(Code code, String ref) {
        return Objects.equals(code != null ? code.getRef() : null, ref);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Attaches an empty arguments bundle to the new fragment.
         */
        public final LuckyDrawFragment newInstance() {
            LuckyDrawFragment fragment = new LuckyDrawFragment();
            fragment.setArguments(BundleKt.bundleOf());
            return fragment;
        }

        /**
         * Called only with null from the static field; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
