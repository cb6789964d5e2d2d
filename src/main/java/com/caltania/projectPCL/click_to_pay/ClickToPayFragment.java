/*
 * Runs a settings screen for enrolling or managing cards in a click-to-pay service, built on a
 * data-binding layout and a CtpViewModel scoped to this fragment. onCreateView inflates the
 * layout, stores it in the binding field that every other method reads, binds the view model and
 * fills the description text. onResume then subscribes to six LiveData streams from that view
 * model: countdown, loading, success, edit-shown, action and enrolled. Their values drive the
 * reload button label, progress state, empty-versus-content visibility, a redirect dialog, the
 * hand-off to a confirmation step and the list title. onPause drops five of those subscriptions
 * again, and button callbacks route user actions into view model calls or confirmation dialogs.
 */
package com.caltania.projectPCL.click_to_pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.DeepLinkActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.FragmentClickToPaySettingBinding;
import com.valdenix.hcesdk.clicktopay.ClickToPayView;
import com.valdenix.hcesdk.ctp.CtpViewModel;
import com.valdenix.hcesdk.ctp.ProcessType;
import com.valdenix.hcesdk.enrollment.models.PaymentInstrumentListResponse;
import androidx.lifecycle.MutableLiveData;


/**
 * Base class BaseFragment is parameterised with ClickToPayView; the inherited sharedData and host
 * fields are used below as that view's callbacks for confirmation, dismissal and progress.
 */
public final class ClickToPayFragment extends BaseFragment<ClickToPayView> {

    /**
     * Static holder for the newInstance factory, so callers create the fragment through
     * ClickToPayFragment.companion.newInstance().
     */
    public static final Companion companion = new Companion(null);
    /**
     * Assigned once in onCreateView; any method that runs before then throws
     * UninitializedPropertyAccessException through Intrinsics instead of returning null.
     */
    private FragmentClickToPaySettingBinding binding;

    /**
     * Click handler for the terms button wired in onCreateView; it records an analytics event
     * first and then calls dismiss2 on sharedData.
     */
    private static final void onTncClick(ClickToPayFragment clickToPayFragment, View view) {
        AnalyticsTracker.logCdpEvent(clickToPayFragment.getActivity(), "omc_visa_ctp", "cdp_omc_visa_ctp", "omc_visa_ctp_summary_tnc_click");
        clickToPayFragment.sharedData.dismiss2();
    }

    /**
     * ImageGetter body for Html.fromHtml in onCreateView; whatever src value the tag carries, the
     * same drawable resource is loaded and returned.
     */
    private static final Drawable createImageDrawable(ClickToPayFragment clickToPayFragment, String str) {
        Drawable drawable = clickToPayFragment.requireContext().getResources().getDrawable(2131165544);
        Intrinsics.checkNotNullExpressionValue(drawable, "getDrawable(...)");
        // Bounds run from x 10 to 90 and y -10 to 40, so the image is drawn 80 by 50 pixels,
        // shifted up by 10 relative to the text baseline.
        drawable.setBounds(10, -10, 90, 40);
        return drawable;
    }

    /**
     * Finishing is skipped when getActivity() returns null.
     */
    private static final void finishActivity(ClickToPayFragment clickToPayFragment, DialogInterface dialogInterface, int which) {
        // Positive-button action of the quit dialog built in onCloseClick.
        Activity host = clickToPayFragment.getActivity();
        if (host != null) {
            host.finish();
        }
    }

    /**
     * Yes-button action of the dialog from showRemoveCardDialog; the deletion itself is requested
     * through the view model, and nothing happens if no view model is bound.
     */
    private static final void onRemoveCardConfirmed(ClickToPayFragment clickToPayFragment, DialogInterface dialogInterface, int which) {
        FragmentClickToPaySettingBinding clickToPayFragment2 = clickToPayFragment.binding;
        if (clickToPayFragment2 == null) {
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it is never reached; the same pattern recurs wherever binding is read.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clickToPayFragment2 = null;
        }
        CtpViewModel ctpViewModel = clickToPayFragment2.getViewModel();
        if (ctpViewModel != null) {
            ctpViewModel.chooseDeleteAction();
        }
    }

    /**
     * No-button action of the remove dialog; it does nothing, and the dialog closes by itself.
     */
    private static final void onRemoveCardCancelled(DialogInterface dialogInterface, int which) {
    }

    // Each LiveData is observed only when it has no observers yet.
    private final void observeViewModel() {
        // Called from onResume, so it may run many times over the fragment's life; the
        // hasObservers checks below keep each stream at a single observer.
        FragmentClickToPaySettingBinding binding = this.binding;
        FragmentClickToPaySettingBinding lastBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Without a bound view model, no stream is observed at all.
        if (binding.getViewModel() != null) {
            FragmentClickToPaySettingBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            CtpViewModel viewModel = binding2.getViewModel();
            Intrinsics.checkNotNull(viewModel);
            // Countdown values go to updateReloadCountdown, which rewrites the reload button text.
            if (!viewModel.getCountdownLive().hasObservers()) {
                FragmentClickToPaySettingBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding3 = null;
                }
                CtpViewModel viewModel2 = binding3.getViewModel();
                if (viewModel2 != null) {
                    LiveData countdownLive = viewModel2.getCountdownLive();
                    if (countdownLive != null) {
                        // Observers are tied to the view lifecycle owner, so they are also removed
                        // when the view is destroyed, not only in onPause.
                        countdownLive.observe(getViewLifecycleOwner(), value -> updateReloadCountdown(this, (Long) value));
                    }
                }
            }
            FragmentClickToPaySettingBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding4 = null;
            }
            CtpViewModel viewModel3 = binding4.getViewModel();
            Intrinsics.checkNotNull(viewModel3);
            // Loading values toggle progress through toggleProgress.
            if (!viewModel3.getLoadingLive().hasObservers()) {
                FragmentClickToPaySettingBinding binding5 = this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding5 = null;
                }
                CtpViewModel viewModel4 = binding5.getViewModel();
                if (viewModel4 != null) {
                    LiveData submitLive = viewModel4.getLoadingLive();
                    if (submitLive != null) {
                        submitLive.observe(getViewLifecycleOwner(), value -> toggleProgress(this, (Boolean) value));
                    }
                }
            }
            FragmentClickToPaySettingBinding binding6 = this.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding6 = null;
            }
            CtpViewModel viewModel5 = binding6.getViewModel();
            Intrinsics.checkNotNull(viewModel5);
            // Success values choose between the empty view and the scrolling content in
            // toggleContentVisibility.
            if (!viewModel5.getSuccessLive().hasObservers()) {
                FragmentClickToPaySettingBinding binding7 = this.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding7 = null;
                }
                CtpViewModel viewModel6 = binding7.getViewModel();
                if (viewModel6 != null) {
                    LiveData successLive = viewModel6.getSuccessLive();
                    if (successLive != null) {
                        successLive.observe(getViewLifecycleOwner(), value -> toggleContentVisibility(this, (Boolean) value));
                    }
                }
            }
            FragmentClickToPaySettingBinding binding8 = this.binding;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding8 = null;
            }
            CtpViewModel viewModel7 = binding8.getViewModel();
            Intrinsics.checkNotNull(viewModel7);
            // A true edit-shown value opens the redirect dialog; both of its buttons reset the
            // value to false.
            if (!viewModel7.getEditShownLive().hasObservers()) {
                FragmentClickToPaySettingBinding binding9 = this.binding;
                if (binding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding9 = null;
                }
                CtpViewModel viewModel8 = binding9.getViewModel();
                if (viewModel8 != null) {
                    LiveData editShownLive = viewModel8.getEditShownLive();
                    if (editShownLive != null) {
                        editShownLive.observe(getViewLifecycleOwner(), value -> showRedirectDialog(this, (Boolean) value));
                    }
                }
            }
            FragmentClickToPaySettingBinding binding10 = this.binding;
            if (binding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding10 = null;
            }
            CtpViewModel viewModel9 = binding10.getViewModel();
            Intrinsics.checkNotNull(viewModel9);
            // Action values carry a PaymentInstrumentListResponse that handleFinishedResponse
            // forwards to the confirmation step.
            if (!viewModel9.getActionLive().hasObservers()) {
                FragmentClickToPaySettingBinding binding11 = this.binding;
                if (binding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding11 = null;
                }
                CtpViewModel viewModel10 = binding11.getViewModel();
                if (viewModel10 != null) {
                    LiveData loadingLive = viewModel10.getActionLive();
                    if (loadingLive != null) {
                        loadingLive.observe(getViewLifecycleOwner(), value -> handleFinishedResponse(this, (PaymentInstrumentListResponse) value));
                    }
                }
            }
            FragmentClickToPaySettingBinding binding12 = this.binding;
            if (binding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding12 = null;
            }
            CtpViewModel viewModel11 = binding12.getViewModel();
            Intrinsics.checkNotNull(viewModel11);
            // onPause never removes this observer, so after the first resume this check is false
            // and the title observer stays attached across pause and resume.
            if (!viewModel11.getEnrolledLive().hasObservers()) {
                FragmentClickToPaySettingBinding binding13 = this.binding;
                if (binding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    lastBinding = binding13;
                }
                // lastBinding is only non-null when binding13 was set; the other branch has
                // already thrown.
                CtpViewModel viewModel12 = lastBinding.getViewModel();
                if (viewModel12 != null) {
                    LiveData enrolledLive = viewModel12.getEnrolledLive();
                    if (enrolledLive != null) {
                        enrolledLive.observe(getViewLifecycleOwner(), value -> updateTitle(this, (Boolean) value));
                    }
                }
            }
        }
    }

    /**
     * Null responses are ignored. Otherwise the reference number, action code and the view model's
     * current action type are passed to sharedData.showConfirmation.
     */
    private static final void handleFinishedResponse(ClickToPayFragment clickToPayFragment, PaymentInstrumentListResponse response) {
        Log.e("", "finishedWithResponsefinishedWithResponsefinishedWithResponse " + response);
        if (response != null) {
            Log.e("", "goSmsVerification ");
            ClickToPayView source = clickToPayFragment.sharedData;
            String ref = response.getRefNo();
            String action = response.getActionCode();
            // Stays null when no view model is bound, so showConfirmation can receive a null
            // process type.
            ProcessType type = null;
            FragmentClickToPaySettingBinding binding = clickToPayFragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            CtpViewModel viewModel2 = binding.getViewModel();
            if (viewModel2 != null) {
                type = viewModel2.getActionType();
            }
            source.showConfirmation(ref, action, type);
        }
    }

    /**
     * Null leaves the title unchanged. True shows the enroll title and false shows the manage
     * title on tvCardList.
     */
    private static final void updateTitle(ClickToPayFragment clickToPayFragment, Boolean bool) {
        if (bool != null) {
            boolean enrolled = bool.booleanValue();
            FragmentClickToPaySettingBinding binding = null;
            if (enrolled) {
                FragmentClickToPaySettingBinding binding2 = clickToPayFragment.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    binding = binding2;
                }
                TextView textView = binding.tvCardList;
                String w0 = clickToPayFragment.getString(R.string.click_to_pay_setting_main_select_card_enroll_title);
                textView.setText(w0);
                return;
            }
            FragmentClickToPaySettingBinding binding3 = clickToPayFragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding = binding3;
            }
            TextView textView2 = binding.tvCardList;
            String w02 = clickToPayFragment.getString(R.string.click_to_pay_setting_main_select_card_manage_title);
            textView2.setText(w02);
        }
    }

    /**
     * The long argument comes from the countdown stream. For example, 30 formats the "reload in"
     * template with 30, while -1 shows the plain reload label.
     */
    private static final void updateReloadCountdown(ClickToPayFragment clickToPayFragment, long i) {
        // The cast keeps only the low 32 bits, so any long whose low bits are all ones, such as
        // 4294967295, also takes the plain-label branch.
        if (((int) i) == -1) {
            FragmentClickToPaySettingBinding clickToPayFragment2 = clickToPayFragment.binding;
            if (clickToPayFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                clickToPayFragment2 = null;
            }
            clickToPayFragment2.btnOne.setText(clickToPayFragment.getString(R.string.click_to_pay_setting_main_reload));
            return;
        }
        FragmentClickToPaySettingBinding clickToPayFragment3 = clickToPayFragment.binding;
        if (clickToPayFragment3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clickToPayFragment3 = null;
        }
        TextView textView = clickToPayFragment3.btnOne;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String template = clickToPayFragment.getString(R.string.click_to_pay_setting_main_reload_in);
        Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
        // String.format uses the default locale, and the template must contain a placeholder that
        // accepts a Long.
        String format = String.format(template, Long.valueOf(i));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        textView.setText(format);
    }

    /**
     * True calls dismiss on the host and false calls onReset; what each does is decided by the
     * ClickToPayView implementation.
     */
    private static final void toggleProgress(ClickToPayFragment clickToPayFragment, boolean z) {
        if (z) {
            clickToPayFragment.host.dismiss();
        } else {
            clickToPayFragment.host.onReset();
        }
    }

    /**
     * The two views are always switched in opposite directions, so exactly one of llEmptyView and
     * scrollViewClickToPay is visible after each value. onCloseClick relies on this state.
     */
    private static final void toggleContentVisibility(ClickToPayFragment clickToPayFragment, boolean z) {
        FragmentClickToPaySettingBinding clickToPayFragment2 = null;
        if (z) {
            FragmentClickToPaySettingBinding clickToPayFragment3 = clickToPayFragment.binding;
            if (clickToPayFragment3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                clickToPayFragment3 = null;
            }
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            clickToPayFragment3.llEmptyView.setVisibility(View.GONE);
            FragmentClickToPaySettingBinding clickToPayFragment4 = clickToPayFragment.binding;
            if (clickToPayFragment4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                clickToPayFragment2 = clickToPayFragment4;
            }
            clickToPayFragment2.scrollViewClickToPay.setVisibility(View.VISIBLE);
        } else {
            FragmentClickToPaySettingBinding clickToPayFragment5 = clickToPayFragment.binding;
            if (clickToPayFragment5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                clickToPayFragment5 = null;
            }
            clickToPayFragment5.llEmptyView.setVisibility(View.VISIBLE);
            FragmentClickToPaySettingBinding clickToPayFragment6 = clickToPayFragment.binding;
            if (clickToPayFragment6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                clickToPayFragment2 = clickToPayFragment6;
            }
            clickToPayFragment2.scrollViewClickToPay.setVisibility(View.GONE);
        }
    }

    /**
     * Only true opens the dialog; false, which both buttons write back, does nothing, so the
     * dialog is not reopened by its own reset.
     */
    private static final void showRedirectDialog(ClickToPayFragment clickToPayFragment, boolean z) {
        if (z) {
            AlertDialog.Builder builder = new AlertDialog.Builder(clickToPayFragment.getActivity());
            String w0 = clickToPayFragment.getString(R.string.click_to_pay_setting_main_dialog_redirect);
            AlertDialog.Builder setMessage = builder.setMessage(w0);
            // Not cancelable, so the user must pick confirm or cancel, and either choice clears
            // the flag.
            setMessage.setCancelable(false).setPositiveButton(clickToPayFragment.getString(R.string.common_confirm), (dialogInterface, i) -> onRedirectConfirmed(clickToPayFragment, dialogInterface, i)).setNegativeButton(clickToPayFragment.getString(R.string.common_cancel), (dialogInterface, i) -> onRedirectCancelled(clickToPayFragment, dialogInterface, i)).show();
        }
    }

    /**
     * Clears the edit-shown flag before leaving, so the dialog does not reappear when this
     * fragment resumes and its observer receives the current value again.
     */
    private static final void onRedirectConfirmed(ClickToPayFragment clickToPayFragment, DialogInterface dialogInterface, int which) {
        FragmentClickToPaySettingBinding clickToPayFragment2 = clickToPayFragment.binding;
        if (clickToPayFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clickToPayFragment2 = null;
        }
        CtpViewModel ctpViewModel = clickToPayFragment2.getViewModel();
        if (ctpViewModel != null) {
            MutableLiveData editShownLive = ctpViewModel.getEditShownLive();
            if (editShownLive != null) {
                // setValue must run on the main thread; dialog button callbacks run there.
                editShownLive.setValue(Boolean.FALSE);
            }
        }
        // Opens DeepLinkActivity with a fixed link as its data URI; this fragment is not finished
        // here.
        Intent intent = new Intent(clickToPayFragment.getActivity(), DeepLinkActivity.class);
        Uri data = Uri.parse("https://app.lender.example/mc/28018093");
        Intrinsics.checkNotNullExpressionValue(data, "parse(...)");
        intent.setData(data);
        clickToPayFragment.startActivity(intent);
    }

    /**
     * Only resets the flag; the screen stays as it is.
     */
    private static final void onRedirectCancelled(ClickToPayFragment clickToPayFragment, DialogInterface dialogInterface, int which) {
        FragmentClickToPaySettingBinding clickToPayFragment2 = clickToPayFragment.binding;
        if (clickToPayFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clickToPayFragment2 = null;
        }
        CtpViewModel ctpViewModel = clickToPayFragment2.getViewModel();
        if (ctpViewModel != null) {
            MutableLiveData editShownLive = ctpViewModel.getEditShownLive();
            if (editShownLive != null) {
                editShownLive.setValue(Boolean.FALSE);
            }
        }
    }

    @Override
    public void onCloseClick() {
        // Nothing further happens when no view model is bound, apart from this analytics event.
        AnalyticsTracker.logCdpEvent(getActivity(), "omc_visa_ctp", "cdp_omc_visa_ctp", "omc_visa_ctp_close_click");
        FragmentClickToPaySettingBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        if (binding.getViewModel() != null) {
            FragmentClickToPaySettingBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            // Visibility 0 is View.VISIBLE: when the empty view shows, the activity finishes at
            // once without asking.
            if (binding2.llEmptyView.getVisibility() == 0) {
                Activity host = getActivity();
                if (host != null) {
                    host.finish();
                    return;
                }
                return;
            }
            FragmentClickToPaySettingBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding4 = null;
            }
            CtpViewModel viewModel = binding4.getViewModel();
            Intrinsics.checkNotNull(viewModel);
            String message;
            // isNewStatus picks the quit message for a new enrollment, otherwise the message about
            // discarding modifications.
            if (viewModel.isNewStatus()) {
                message = getString(R.string.click_to_pay_setting_main_dialog_quit);
            } else {
                message = getString(R.string.click_to_pay_setting_main_dialog_quit_modify);
            }
            Intrinsics.checkNotNull(message);
            FragmentActivity host2 = getActivity();
            if (host2 != null) {
                // The dialog is only shown when an activity is attached. Confirm finishes the
                // activity, and the null cancel listener just closes the dialog.
                new androidx.appcompat.app.AlertDialog.Builder(host2, R.style.AlertDialogTheme).setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.common_confirm), (dialogInterface, i) -> finishActivity(this, dialogInterface, i)).setNegativeButton(getString(R.string.common_cancel), null).show();
            }
        }
    }

    /**
     * Constant answers to the base fragment's hooks; none of them reads fragment or view model
     * state.
     */
    @Override
    public Boolean reloadData() {
        return Boolean.TRUE;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    /**
     * Next-button handler; it logs an analytics event and then asks the view model for its update
     * action. The result comes back through the action stream to handleFinishedResponse.
     */
    public final void onNextClick() {
        Log.e("", "nextOnClicknextOnClick");
        AnalyticsTracker.logCdpEvent(getActivity(), "omc_visa_ctp", "cdp_omc_visa_ctp", "omc_visa_ctp_summary_next_click");
        FragmentClickToPaySettingBinding clickToPayFragment = this.binding;
        if (clickToPayFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clickToPayFragment = null;
        }
        CtpViewModel ctpViewModel = clickToPayFragment.getViewModel();
        if (ctpViewModel != null) {
            ctpViewModel.chooseUpdateAction();
        }
    }

    /**
     * The summary-view analytics event is logged once for each fragment creation, not on every
     * resume.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsTracker.logCdpEvent(getActivity(), "omc_visa_ctp", "cdp_omc_visa_ctp", "omc_visa_ctp_summary_view");
    }

    /**
     * Resets the button label to plain reload before the view model reloads consumer info; later
     * countdown values overwrite it again.
     */
    public final void requestReload() {
        FragmentClickToPaySettingBinding binding = this.binding;
        CtpViewModel viewModel = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.btnOne.setText(getString(R.string.click_to_pay_setting_main_reload));
        FragmentClickToPaySettingBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        CtpViewModel viewModel2 = binding2.getViewModel();
        if (viewModel2 != null) {
            viewModel = viewModel2;
        }
        if (viewModel != null) {
            // Skipped when no view model is bound, leaving only the relabelled button.
            viewModel.reloadConsumerInfo();
        }
    }

    /**
     * The removal request itself is only made by onRemoveCardConfirmed, after the user taps yes.
     */
    public final void showRemoveCardDialog() {
        AnalyticsTracker.logCdpEvent(getActivity(), "omc_visa_ctp", "cdp_omc_visa_ctp", "omc_visa_ctp_summary_remove_ctp_click");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so one of the two buttons must be chosen.
        builder.setMessage(getString(R.string.payment_remove_card_dialog_message)).setCancelable(false).setPositiveButton(getString(R.string.common_yes), (dialogInterface, i) -> onRemoveCardConfirmed(this, dialogInterface, i)).setNegativeButton(getString(R.string.common_no), (dialogInterface, i) -> onRemoveCardCancelled(dialogInterface, i)).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.e("", "onCreateView ");
        // Uses the fragment's own layout inflater rather than the inflater argument, and does not
        // attach to the container.
        FragmentClickToPaySettingBinding inflate = FragmentClickToPaySettingBinding.inflate(getLayoutInflater(), viewGroup, false);
        this.binding = inflate;
        androidx.databinding.ViewDataBinding viewDataBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        final ClickToPayFragment fragment = this;
        // Gives the layout a reference to this fragment for its listener variable.
        inflate.setListener(fragment);
        androidx.databinding.ViewDataBinding fragmentClickToPaySettingBinding = this.binding;
        if (fragmentClickToPaySettingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentClickToPaySettingBinding = null;
        }
        // The lifecycle owner is the fragment itself, which lets LiveData expressions in the
        // layout update while the fragment is started.
        fragmentClickToPaySettingBinding.setLifecycleOwner(this);
        FragmentClickToPaySettingBinding fragmentClickToPaySettingBinding2 = this.binding;
        if (fragmentClickToPaySettingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentClickToPaySettingBinding2 = null;
        }
        // The view model must be bound here, before onResume runs, or observeViewModel skips every
        // stream. The ViewModelProvider scope is this fragment.
        fragmentClickToPaySettingBinding2.setViewModel(new ViewModelProvider(fragment).get(CtpViewModel.class));
        FragmentClickToPaySettingBinding fragmentClickToPaySettingBinding3 = this.binding;
        if (fragmentClickToPaySettingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentClickToPaySettingBinding3 = null;
        }
        // Wired directly in code rather than through the layout's listener variable.
        fragmentClickToPaySettingBinding3.btnTncInfo.setOnClickListener(view -> onTncClick(fragment, view));
        // HTML is assembled from two description strings with an img tag between them; the tag's
        // src text is ignored by the getter below.
        String s = getString(R.string.click_to_pay_setting_main_description_1) + "<img src='" + requireContext().getResources().getDrawable(2131165544) + "'/>" + getString(R.string.click_to_pay_setting_main_description_2);
        // Html.fromHtml calls this getter for each img tag it finds, and the getter returns the
        // drawable sized in createImageDrawable.
        Html.ImageGetter imageGetter = source -> createImageDrawable(fragment, source);
        // Passing a null tag handler means unknown tags are handled by the framework's default
        // rules.
        Spanned fromHtml = Html.fromHtml(s, imageGetter, null);
        FragmentClickToPaySettingBinding fragmentClickToPaySettingBinding4 = this.binding;
        if (fragmentClickToPaySettingBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentClickToPaySettingBinding4 = null;
        }
        fragmentClickToPaySettingBinding4.tvDescription.setText(fromHtml);
        androidx.databinding.ViewDataBinding viewDataBinding2 = this.binding;
        if (viewDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            viewDataBinding = viewDataBinding2;
        }
        // Returns the root of the inflated layout, which becomes this fragment's view.
        return viewDataBinding.getRoot();
    }

    @Override
    public void onPause() {
        // Removes the observers that observeViewModel added for the action, success, edit-shown,
        // loading and countdown streams, so they are added again on the next resume.
        FragmentClickToPaySettingBinding binding = this.binding;
        FragmentClickToPaySettingBinding binding2 = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        CtpViewModel viewModel = binding.getViewModel();
        if (viewModel != null) {
            // Removal is keyed on the view lifecycle owner, matching the owner used when
            // observing.
            LiveData submitLive = viewModel.getActionLive();
            if (submitLive != null) {
                submitLive.removeObservers(getViewLifecycleOwner());
            }
        }
        FragmentClickToPaySettingBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        CtpViewModel viewModel2 = binding3.getViewModel();
        if (viewModel2 != null) {
            LiveData successLive = viewModel2.getSuccessLive();
            if (successLive != null) {
                successLive.removeObservers(getViewLifecycleOwner());
            }
        }
        FragmentClickToPaySettingBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        CtpViewModel viewModel3 = binding4.getViewModel();
        if (viewModel3 != null) {
            LiveData editShownLive = viewModel3.getEditShownLive();
            if (editShownLive != null) {
                editShownLive.removeObservers(getViewLifecycleOwner());
            }
        }
        FragmentClickToPaySettingBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        CtpViewModel viewModel4 = binding5.getViewModel();
        if (viewModel4 != null) {
            LiveData loadingLive = viewModel4.getLoadingLive();
            if (loadingLive != null) {
                loadingLive.removeObservers(getViewLifecycleOwner());
            }
        }
        FragmentClickToPaySettingBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = binding6;
        }
        CtpViewModel viewModel5 = binding2.getViewModel();
        if (viewModel5 != null) {
            LiveData countdownLive = viewModel5.getCountdownLive();
            if (countdownLive != null) {
                countdownLive.removeObservers(getViewLifecycleOwner());
            }
        }
        // The base onPause runs only after every removal above.
        super.onPause();
    }

    @Override
    public void onResume() {
        // Observers are attached after super.onResume(), and only when onCreateView has already
        // bound a view model.
        super.onResume();
        observeViewModel();
    }

    /**
     * Kotlin-style companion. The public constructor with a DefaultConstructorMarker exists only
     * to delegate to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Each call builds a new fragment and passes it an empty Bundle through setArguments.
         */
        public final ClickToPayFragment newInstance() {
            // The Bundle carries no entries, so the fragment reads no arguments at creation.
            Bundle bundle = new Bundle();
            ClickToPayFragment fragment = new ClickToPayFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
