/*
 * Drives the draw onboarding screen: it sets locale-specific artwork, plays an intro video, shows
 * sorted prize banners in a horizontal list and wires the close, merchant info, terms and register
 * controls. A register tap, accepted only with the terms box ticked, sends the view model's
 * register request. The response goes to sharedData.showAlert on code R0000; otherwise a
 * network-failure snackbar is shown and the activity is finished. The view model is scoped to the
 * hosting activity and created lazily on first use. The title click, the completion listener and
 * onPause keep the video and its placeholder image in step.
 */
package com.caltania.projectPCL.world_cup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.WorldCupRegistrationBinding;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import com.valdenix.hcesdk.data.DrawItem;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawRegResponse;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.navigation.CmsRepository;
import androidx.core.os.BundleKt;
import com.valdenix.hcesdk.reward2.RewardCallback;
import com.valdenix.hcesdk.worldcup.WorldCupViewModel;
import kotlin.text.StringsKt;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.SnackbarHelper;
import com.valdenix.hcesdk.util.ViewExtensionsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Onboarding screen for the draw registration. Registration starts only while the terms checkbox
 * is ticked. Views are reached through the binding, which is non-null only between onCreateView and
 * onDestroyView.
 */
public final class WorldCupFragment2 extends BaseFragment<RewardCallback> {
    /**
     * Assigned in onCreateView and set to null in onDestroyView. onPause reads it directly with
     * null checks rather than going through requireBinding.
     */
    private WorldCupRegistrationBinding binding;
    /**
     * Forwards a tapped prize banner to sharedData.showError with the prize's code; built in
     * onViewCreated before the adapter that receives it.
     */
    private WorldCupPrizeAdapter.WorldCupPrizeClickListener prizeListener;
    /**
     * Set only when an activity is attached during onViewCreated and null otherwise, hence the
     * null check before notifyDataSetChanged.
     */
    private WorldCupPrizeAdapter prizeAdapter;
    /**
     * Holds the WorldCupViewModel until first read through getViewModel; createViewModel calls
     * requireActivity, so that first read must happen while the fragment is attached.
     */
    private final Lazy viewModelLazy;
    /**
     * Replaced in onViewCreated by the sorted prize list from the code cache. The empty list only
     * covers the time before that.
     */
    private ArrayList<Code> prizes = new ArrayList<>();
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the fragment with an empty arguments bundle; nothing is read from arguments in
         * this fragment, so create takes no parameters.
         */
        public final WorldCupFragment2 create() {
            WorldCupFragment2 worldCupFragment2 = new WorldCupFragment2();
            worldCupFragment2.setArguments(BundleKt.bundleOf());
            return worldCupFragment2;
        }
    }

    public WorldCupFragment2() {
        final WorldCupFragment2 worldCupFragment2 = this;
        // The lambda only captures this; nothing runs until the lazy value is first read.
        this.viewModelLazy = LazyKt.lazy(() -> createViewModel(worldCupFragment2));
    }

    /**
     * Throws a NullPointerException when the view is not yet created or already destroyed, so
     * callers must run between onCreateView and onDestroyView; listeners on the bound views
     * normally satisfy this.
     */
    private final WorldCupRegistrationBinding requireBinding() {
        WorldCupRegistrationBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * The first call creates or fetches the activity-scoped view model, and later calls return
     * that same instance from the lazy.
     */
    private final WorldCupViewModel getViewModel() {
        return (WorldCupViewModel) this.viewModelLazy.getValue();
    }

    /**
     * A missing merchant entry makes the tap a no-op after the analytics event. A non-empty action
     * prompt is shown in a confirm dialog and navigation happens only on confirm, while a null or
     * empty prompt navigates at once with the entry's action ref and value.
     */
    private static final Unit onMerchantInfoClick(WorldCupFragment2 worldCupFragment2, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AnalyticsTracker.logScreenEvent(worldCupFragment2.getActivity(), "omc_ultimate11_onboarding", "omc_ultimate11", "omc_ultimate11_onboarding_merchant_info_click");
        final Code code = (Code) CmsRepository.getInstance(worldCupFragment2.getActivity()).getCodeCache().getItem("REF_CODE_WORLD_CUP_MERCHANT");
        if (code != null) {
            if (code.getAction_prompt() != null) {
                CharSequence prompt = code.getAction_prompt();
                Intrinsics.checkNotNullExpressionValue(prompt, "getAction_prompt(...)");
                if (prompt.length() > 0) {
                    FragmentActivity activity = worldCupFragment2.getActivity();
                    if (activity != null) {
                        try {
                            // The dialog appears only for a PclBaseActivity host; any other
                            // activity type makes the tap do nothing, and exceptions from building
                            // or showing the dialog are swallowed.
                            if (activity instanceof PclBaseActivity) {
                                PclBaseActivity pclBaseActivity = (PclBaseActivity) activity;
                                new AlertDialog.Builder(pclBaseActivity, R.style.AlertDialogTheme).setMessage(code.getAction_prompt()).setPositiveButton(pclBaseActivity.getString(R.string.common_confirm), (dialogInterface, which) -> onMerchantPromptConfirm(worldCupFragment2, code, dialogInterface, which)).setCancelable(true).show();
                            }
                        } catch (Exception unused) {
                        }
                    }
                } else {
                    worldCupFragment2.host.navigateTo(code.getAction_ref(), code.getAction_value(), null);
                }
            } else {
                worldCupFragment2.host.navigateTo(code.getAction_ref(), code.getAction_value(), null);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Positive-button handler: performs the same navigation as the no-prompt path, using the entry
     * captured when the dialog was built.
     */
    private static final void onMerchantPromptConfirm(WorldCupFragment2 worldCupFragment2, Code code, DialogInterface dialogInterface, int which) {
        worldCupFragment2.host.navigateTo(code.getAction_ref(), code.getAction_value(), null);
    }

    /**
     * Closes the whole screen by finishing the hosting activity; a detached fragment ignores the
     * tap.
     */
    private static final Unit onCloseClick(WorldCupFragment2 worldCupFragment2, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Activity activity = worldCupFragment2.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }

    /**
     * performClick toggles the checkbox, which also fires its checked-change listener and so
     * updates the register button alpha.
     */
    private static final Unit onTermsTextClick(WorldCupFragment2 worldCupFragment2, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        worldCupFragment2.requireBinding().tncCb.performClick();
        return Unit.INSTANCE;
    }

    /**
     * Purely visual: full opacity when ticked, half when not. The button stays clickable, and
     * onRegisterClick checks the box itself.
     */
    private static final void updateRegisterButtonAlpha(WorldCupFragment2 worldCupFragment2, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            worldCupFragment2.requireBinding().worldCupRegBtn.setAlpha(1.0f);
        } else {
            worldCupFragment2.requireBinding().worldCupRegBtn.setAlpha(0.5f);
        }
    }

    /**
     * Taps with the terms box unticked are ignored silently, with no analytics event and no
     * message.
     */
    private static final Unit onRegisterClick(WorldCupFragment2 worldCupFragment2, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (worldCupFragment2.requireBinding().tncCb.isChecked()) {
            AnalyticsTracker.logScreenEvent(worldCupFragment2.getActivity(), "omc_ultimate11_onboarding", "omc_ultimate11", "omc_ultimate11_onboarding_register_click");
            worldCupFragment2.startRegistration();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the video (VISIBLE) and hides the placeholder image (INVISIBLE), then starts playback.
     * The completion listener set in onViewCreated swaps them back.
     */
    private static final Unit onTitleVideoClick(WorldCupFragment2 worldCupFragment2, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AnalyticsTracker.logScreenEvent(worldCupFragment2.getActivity(), null, "omc_ultimate11", "omc_ultimate11_title_screen_click");
        worldCupFragment2.requireBinding().worldCupVv.setVisibility(View.VISIBLE);
        worldCupFragment2.requireBinding().worldCupVideoIv.setVisibility(View.INVISIBLE);
        worldCupFragment2.requireBinding().worldCupVv.start();
        return Unit.INSTANCE;
    }

    /**
     * host.dismiss is called before the request is sent, and onRegistrationResult calls
     * host.onReset when the response arrives. The observation is bound to the view lifecycle
     * owner, so delivery follows the view's lifecycle rather than the fragment's.
     */
    private final void startRegistration() {
        this.host.dismiss();
        getViewModel().registerDraw(getViewModel().getRegisterRequest()).observe(getViewLifecycleOwner(), new FunctionObserver(result -> onRegistrationResult(this, (LuckyDrawRegResponse) result)));
    }

    /**
     * Only result code R0000 counts as success; it passes the code and reference number to
     * sharedData.showAlert and leaves the activity open, and a null refNo there throws from the
     * not-null check. Any other code, for example R0001, and a null response both show the
     * network-failure message and finish the activity.
     */
    private static final Unit onRegistrationResult(WorldCupFragment2 worldCupFragment2, LuckyDrawRegResponse registerDrawResponse) {
        // Runs before the response is inspected, so it happens on success and failure alike.
        worldCupFragment2.host.onReset();
        if (registerDrawResponse != null) {
            if (Intrinsics.areEqual(registerDrawResponse.getResultCode(), "R0000")) {
                String resultCode = registerDrawResponse.getResultCode();
                String refNo = registerDrawResponse.getRefNo();
                Intrinsics.checkNotNullExpressionValue(refNo, "getRefNo(...)");
                worldCupFragment2.sharedData.showAlert(resultCode, refNo);
                return Unit.INSTANCE;
            } else {
                SnackbarHelper.showMessage(worldCupFragment2.getActivity(), worldCupFragment2.getString(R.string.common_networkFail));
                Activity activity = worldCupFragment2.getActivity();
                if (activity != null) {
                    activity.finish();
                    return Unit.INSTANCE;
                }
            }
            // Without an activity to finish, fall through to the shared failure path.
        }
        SnackbarHelper.showMessage(worldCupFragment2.getActivity(), worldCupFragment2.getString(R.string.common_networkFail));
        Activity activity2 = worldCupFragment2.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
        return Unit.INSTANCE;
    }

    /**
     * Scoped to the activity rather than the fragment, so every fragment of the same activity that
     * asks this way gets the same instance.
     */
    private static final WorldCupViewModel createViewModel(WorldCupFragment2 worldCupFragment2) {
        FragmentActivity activity = worldCupFragment2.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        return ViewModelProviders.of(activity).get(WorldCupViewModel.class);
    }

    /**
     * Matcher passed to the code cache: it compares the entry's ref with the requested ref by
     * equals, treating a null entry as a null ref, so a null entry matches only a null ref.
     */
    private static final boolean matchesRef(Code code, String str) {
        return Intrinsics.areEqual(code != null ? code.getRef() : null, str);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container.
        this.binding = WorldCupRegistrationBinding.inflate(inflater, container, false);
        RelativeLayout root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the views; any later requireBinding call throws until the
        // next onCreateView.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        WorldCupRegistrationBinding worldCupRegistrationBinding = this.binding;
        if (worldCupRegistrationBinding != null) {
            VideoView videoView = worldCupRegistrationBinding.worldCupVv;
            // Only a playing video is touched: it is paused and replaced by the placeholder image,
            // the same state the completion listener produces. A stopped or finished video is left
            // as it is.
            if (videoView != null && videoView.isPlaying()) {
                WorldCupRegistrationBinding worldCupRegistrationBinding2 = this.binding;
                if (worldCupRegistrationBinding2 != null && (videoView = worldCupRegistrationBinding2.worldCupVv) != null) {
                    videoView.pause();
                }
                WorldCupRegistrationBinding worldCupRegistrationBinding3 = this.binding;
                if (worldCupRegistrationBinding3 != null && (videoView = worldCupRegistrationBinding3.worldCupVv) != null) {
                    videoView.setVisibility(View.INVISIBLE);
                }
                WorldCupRegistrationBinding worldCupRegistrationBinding4 = this.binding;
                if (worldCupRegistrationBinding4 != null) {
                    ImageView imageView = worldCupRegistrationBinding4.worldCupVideoIv;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Logged on every resume, so returning to the screen logs the onboarding view event again.
        AnalyticsTracker.logScreenEvent(getActivity(), "omc_ultimate11_onboarding", "omc_ultimate11", "omc_ultimate11_onboarding_view");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();
        if (context != null) {
            // The startsWith check below is case-sensitive: a language of "en" or "en_GB" selects
            // the first image set, while "EN" or "zh" selects the second.
            String language = LocaleUtils.getLanguage(context);
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            // English images for English locales, the other set otherwise
            if (StringsKt.startsWith(language, "en", false)) {
                requireBinding().worldCupTask1Iv.setImageDrawable(ContextCompat.getDrawable(context, 2131166251));
                requireBinding().worldCupTask2Iv.setImageDrawable(ContextCompat.getDrawable(context, 2131166253));
                requireBinding().worldCupTask3Iv.setImageDrawable(ContextCompat.getDrawable(context, 2131166255));
                requireBinding().worldCupVideoIv.setImageDrawable(ContextCompat.getDrawable(context, 2131166257));
            } else {
                requireBinding().worldCupTask1Iv.setImageDrawable(ContextCompat.getDrawable(context, 2131166252));
                requireBinding().worldCupTask2Iv.setImageDrawable(ContextCompat.getDrawable(context, 2131166254));
                requireBinding().worldCupTask3Iv.setImageDrawable(ContextCompat.getDrawable(context, 2131166256));
                requireBinding().worldCupVideoIv.setImageDrawable(ContextCompat.getDrawable(context, 2131166258));
            }
            // Any draw item flagged N hides the register button and the terms checkbox, and
            // nothing in the loop shows them again, so one such item among many is enough. A null
            // list leaves both visible.
            ArrayList<DrawItem> drawItems = getViewModel().getDrawItems();
            if (drawItems != null) {
                Iterator<DrawItem> it = drawItems.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                while (it.hasNext()) {
                    DrawItem next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    if (Intrinsics.areEqual(next.getStatusFlag(), "N")) {
                        requireBinding().worldCupRegBtn.setVisibility(View.GONE);
                        requireBinding().tncCb.setVisibility(View.GONE);
                    }
                }
            }
            // Both licence text views get the same string: the business template filled with the
            // lucky draw licence number from GlobalResources.
            TextView textView = requireBinding().worldCupLicenceVideoTv;
            StringCompanionObject defaultValues = StringCompanionObject.INSTANCE;
            String template = getString(R.string.world_cup_registration_business);
            Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
            String str = String.format(template, GlobalResources.getInstance().getLuckyDrawLicenseNo());
            Intrinsics.checkNotNullExpressionValue(str, "format(...)");
            textView.setText(str);
            TextView textView2 = requireBinding().worldCupLicenceTv;
            String template2 = getString(R.string.world_cup_registration_business);
            Intrinsics.checkNotNullExpressionValue(template2, "getString(...)");
            String str2 = String.format(template2, GlobalResources.getInstance().getLuckyDrawLicenseNo());
            Intrinsics.checkNotNullExpressionValue(str2, "format(...)");
            textView2.setText(str2);
            // Any exception while setting up the video is logged, and the rest of onViewCreated
            // still runs.
            try {
                // Addresses a raw video bundled in this app's package by its resource id through
                // an android.resource URI; playback starts automatically once the view is created.
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131755015");
                requireBinding().worldCupVv.setVideoURI(uri);
                requireBinding().worldCupVv.requestFocus();
                // On completion the screen returns to the placeholder image, the same state onPause
                // leaves after pausing.
                requireBinding().worldCupVv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        requireBinding().worldCupVv.setVisibility(View.INVISIBLE);
                        requireBinding().worldCupVideoIv.setVisibility(View.VISIBLE);
                    }
                });
                requireBinding().worldCupVv.start();
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
        // Everything from here runs outside the context check, so the click handlers and the prize
        // list are set up even when no activity was found above.
        ImageView imageView = requireBinding().worldCupVideoIv;
        Intrinsics.checkNotNullExpressionValue(imageView, "worldCupVideoIV");
        ViewExtensionsKt.setOnSafeClickListener(imageView, clicked -> onTitleVideoClick(this, (View) clicked));
        this.prizes = new ArrayList<>();
        // Fetches the cached entries under the prize banner reference, with matchesRef as the
        // comparison; a null result throws from the not-null check.
        List<Code> prizeList = CmsRepository.getInstance(getActivity()).getCodeCache().getItems("REF_CODE_WORLD_CUP_PRIZE_BANNER", (item, ref) -> matchesRef(item, ref));
        Intrinsics.checkNotNull(prizeList);
        // Sorting is skipped for zero or one entry; larger lists are ordered by code with
        // PrizeComparator, nulls first.
        if (prizeList.size() > 1) {
            CollectionsKt.sortWith(prizeList, new PrizeComparator());
        }
        // The cast requires the cache to return an ArrayList; this sorted list itself becomes the
        // adapter's backing data.
        this.prizes = (ArrayList) prizeList;
        this.prizeListener = new WorldCupPrizeAdapter.WorldCupPrizeClickListener() {
            @Override
            public void onItemClick(Code worldCupPrize) {
                Intrinsics.checkNotNullParameter(worldCupPrize, "worldCupPrize");
                RewardCallback rewardCallback = WorldCupFragment2.this.sharedData;
                String code = worldCupPrize.getCode();
                Intrinsics.checkNotNullExpressionValue(code, "getCode(...)");
                rewardCallback.showError(code);
            }
        };
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The adapter receives the fragment's own prizes list instance and the click listener
            // built just above.
            WorldCupPrizeAdapter worldCupPrizeAdapter = new WorldCupPrizeAdapter(activity, this.prizes, false, this.prizeListener);
            this.prizeAdapter = worldCupPrizeAdapter;
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed, so banners scroll
            // sideways in sorted order.
            requireBinding().prizeRv.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
            requireBinding().prizeRv.setAdapter(this.prizeAdapter);
            WorldCupPrizeAdapter worldCupPrizeAdapter2 = this.prizeAdapter;
            if (worldCupPrizeAdapter2 != null) {
                worldCupPrizeAdapter2.notifyDataSetChanged();
            }
        }
        ImageView imageView2 = requireBinding().worldCupTask2Iv;
        Intrinsics.checkNotNullExpressionValue(imageView2, "worldCupTask2IV");
        // The second task image also serves as the merchant info button.
        ViewExtensionsKt.setOnSafeClickListener(imageView2, clicked -> onMerchantInfoClick(this, (View) clicked));
        // Only the substring matching the clickable terms string becomes a link; tapping it logs
        // an event and calls sharedData.showLoading.
        SpannableString spannableString = new SpannableString(getString(R.string.world_cup_registration_tnc));
        ViewUtilsKt.setSpanAtText(spannableString, getString(R.string.world_cup_registration_tnc_clickable), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                AnalyticsTracker.logScreenEvent(WorldCupFragment2.this.getActivity(), null, "omc_ultimate11", "omc_ultimate11_tnc_info_click");
                WorldCupFragment2.this.sharedData.showLoading();
            }
        });
        requireBinding().tncTv.setText(spannableString);
        // The ClickableSpan receives taps only with LinkMovementMethod set; without it the link
        // text does nothing.
        requireBinding().tncTv.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView imageView3 = requireBinding().closeBtn;
        Intrinsics.checkNotNullExpressionValue(imageView3, "closeBTN");
        ViewExtensionsKt.setOnSafeClickListener(imageView3, clicked -> onCloseClick(this, (View) clicked));
        TextView textView3 = requireBinding().tncTv;
        Intrinsics.checkNotNullExpressionValue(textView3, "tncTV");
        ViewExtensionsKt.setOnSafeClickListener(textView3, clicked -> onTermsTextClick(this, (View) clicked));
        // Registering the listener does not apply the current checked state, so the alpha before
        // the first toggle is whatever the layout sets.
        requireBinding().tncCb.setOnCheckedChangeListener((compoundButton, isChecked) -> updateRegisterButtonAlpha(this, compoundButton, isChecked));
        ConstraintLayout constraintLayout = requireBinding().worldCupRegBtn;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "worldCupRegBTN");
        ViewExtensionsKt.setOnSafeClickListener(constraintLayout, clicked -> onRegisterClick(this, (View) clicked));
    }
}
