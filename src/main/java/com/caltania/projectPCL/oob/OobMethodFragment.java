/*
 * Lets the user choose OTP or OUTOFBAND as the step-up method and submits the choice. The
 * activity-scoped CardViewModel message, set by OOBSettingActivity, picks the initial radio and
 * decides when the confirm button is enabled. On confirm, a first out-of-band submission goes
 * through a notification check that may show a dialog, request the POST_NOTIFICATIONS permission
 * or open app settings. Otherwise submitStepUp calls fetchAuthStatus and observes it.
 * onStepUpResponse records the method on R0000 and passes every non-null response to the host's
 * onResult, which shows ResultFragment.
 */
package com.caltania.projectPCL.oob;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.OobSettingBinding;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import com.valdenix.hcesdk.oob.CardViewModel;
import com.valdenix.hcesdk.oob.OobCallback;
import com.valdenix.hcesdk.util.SnackbarHelper;

import java.util.HashMap;
import java.util.Map;

public final class OobMethodFragment extends BaseFragment<OobCallback> {

    /**
     * Holds the factory. newInstance takes no arguments because the screen reads what it needs
     * from the shared view model.
     */
    public static final Companion Companion =
            new Companion(null);

    /**
     * Resolved against the host activity, so it shares the CardViewModel instance, and its
     * message, with OOBSettingActivity.
     */
    private final Lazy viewModelLazy;
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws a NullPointerException
     * outside that window.
     */
    private OobSettingBinding binding;

    /**
     * Set when a confirm with out-of-band checked starts the notification check; while it is set,
     * confirm submits directly. Only selectOtp clears it, so choosing OTP and then out-of-band
     * again brings the check back.
     */
    private boolean permissionPrompted;

    /**
     * Set once the runtime notification permission has been requested from this screen.
     */
    private boolean permissionRequested;

    public OobMethodFragment() {

        final OobMethodFragment fragment = this;

        this.viewModelLazy = LazyKt.lazy(
                () -> OobMethodFragment.createViewModel(fragment));
    }

    /**
     * If notifications are already enabled, this submits at once. Otherwise it logs the dialog
     * view and shows a dialog that back and outside touches cannot dismiss: Open goes to
     * requestNotificationPermission, and Later only logs. After Later nothing is submitted, and
     * because permissionPrompted stays true, the next confirm submits directly. A detached
     * fragment, or any exception thrown along the way, leaves the click with no further effect.
     */
    private final void checkNotificationPermission() {

        try {

            FragmentActivity activity =
                    getActivity();

            if (activity != null) {

                NotificationManagerCompat manager =
                        NotificationManagerCompat
                                .from(activity);

                if (!manager
                        .areNotificationsEnabled()) {

                    AnalyticsTracker
                            .logScreenEvent(
                                    getActivity(),
                                    "oob_setting_form_1",
                                    "cdp_omc_oob_setting",
                                    "omc_oob_push_permission_dialog_view");

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(activity);

                    builder
                            .setMessage(
                                    getString(
                                            R.string.oob_detect_permission))
                            .setCancelable(false)
                            .setPositiveButton(
                                    getString(
                                            R.string.oob_detect_permission_open),
                                    (dialog, which) ->
                                            OobMethodFragment
                                                    .onPermissionDialogOpenClick(
                                                            this,
                                                            dialog,
                                                            which))
                            .setNegativeButton(
                                    getString(
                                            R.string.oob_detect_permission_later),
                                    (dialog, which) ->
                                            OobMethodFragment
                                                    .onPermissionDialogLaterClick(
                                                            this,
                                                            dialog,
                                                            which));

                    Dialog dialog =
                            builder.create();

                    Intrinsics.checkNotNullExpressionValue(
                            dialog,
                            "create(...)");

                    dialog.show();

                } else {

                    submitStepUp();
                }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Logs the click, then runs the API-dependent permission or settings path.
     */
    private static final void onPermissionDialogOpenClick(
            OobMethodFragment fragment,
            DialogInterface dialog,
            int which) {

        AnalyticsTracker
                .logScreenEvent(
                        fragment.getActivity(),
                        "oob_setting_form_1",
                        "cdp_omc_oob_setting",
                        "omc_oob_push_permission_dialog_click");

        fragment.requestNotificationPermission();
    }

    /**
     * Only logs; the step-up is not sent from here.
     */
    private static final void onPermissionDialogLaterClick(
            OobMethodFragment fragment,
            DialogInterface dialog,
            int which) {

        AnalyticsTracker
                .logScreenEvent(
                        fragment.getActivity(),
                        "oob_setting_form_1",
                        "cdp_omc_oob_setting",
                        "omc_oob_push_permission_dialog_cancel_click");
    }

    /**
     * Fails with a NullPointerException when called before onCreateView or after onDestroyView.
     */
    private final OobSettingBinding getBinding() {

        OobSettingBinding binding = this.binding;

        Intrinsics.checkNotNull(binding);

        return binding;
    }

    private final CardViewModel getViewModel() {
        return (CardViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(
                inflater,
                "inflater");

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding =
                OobSettingBinding.inflate(
                        inflater,
                        container,
                        false);

        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment, which can outlive its view, holds no views after they
        // are destroyed.
        this.binding = null;
    }

    /**
     * Makes OOBSettingActivity show the up arrow while this screen is shown.
     */
    @Override
    public boolean isBackAllowedByDefault() {
        return true;
    }

    @Override
    public void onResume() {

        // Logged on every resume, including a return from the app settings page.
        AnalyticsTracker
                .logScreenEvent(
                        getActivity(),
                        "oob_setting_form_1",
                        "cdp_omc_oob_setting",
                        "omc_oob_setting_form_1_view");

        super.onResume();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(
                view,
                "view");

        super.onViewCreated(
                view,
                savedInstanceState);

        this.host.onFragmentResult(
                this,
                getString(R.string.menu_oob_setting));

        // A tap anywhere on an option's container selects that option, updating both radios, their
        // drawables and the hint.
        getBinding().smsView
                .setOnClickListener(v ->
                        OobMethodFragment.onOtpContainerClick(
                                this, v));

        getBinding().optionView
                .setOnClickListener(v ->
                        OobMethodFragment.onOutOfBandContainerClick(
                                this, v));

        getBinding().confirmButton
                .setOnClickListener(v ->
                        OobMethodFragment.onSubmitClick(
                                this, v));

        // Registered before the preselection below, so the setChecked calls inside selectOtp or
        // selectOutOfBand already drive the confirm button.
        getBinding().smsRadio
                .setOnCheckedChangeListener((b, v) ->
                        OobMethodFragment.onOtpCheckedChanged(
                                this, b, v));

        getBinding().optionRadio
                .setOnCheckedChangeListener((b, v) ->
                        OobMethodFragment.onOutOfBandCheckedChanged(
                                this, b, v));

        // Example: message OTP selects OTP, which checks smsRadio and fires onOtpCheckedChanged
        // with checked true, so confirm is disabled; checking out-of-band later enables it. If the
        // message is neither value, no radio is checked here and the button's state is left
        // unchanged.
        if (Intrinsics.areEqual(
                this.getViewModel().getMessage(),
                "OTP")) {

            selectOtp();

        } else if (Intrinsics.areEqual(
                this.getViewModel().getMessage(),
                "OUTOFBAND")) {

            selectOutOfBand();
        }
    }

    /**
     * Opens the system app details page for the package given in the URI.
     */
    private final void openAppSettings() {

        Intent intent =
                new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        intent.setData(
                Uri.parse(
                        "package:com.caltania.projectPCL"));

        this.startActivity(intent);
    }

    /**
     * Ends in one of three outcomes: sending the step-up, a system permission request, or the app
     * settings page. Below API 26 none of them happens, and nothing happens while detached.
     */
    private final void requestNotificationPermission() {

        FragmentActivity activity =
                getActivity();

        if (activity != null) {

            // From API 33 notifications need the POST_NOTIFICATIONS runtime permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                if (ContextCompat.checkSelfPermission(
                        activity,
                        "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {

                    // The permission is already granted, so the step-up is sent at once.
                    submitStepUp();

                } else if (!this.permissionRequested
                        || shouldShowRequestPermissionRationale(
                        "android.permission.POST_NOTIFICATIONS")) {

                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after the user chose not to be asked again, so the first request from
                    // this screen always goes to the system, and only a later one with no
                    // rationale opens app settings. Request code 1010 identifies this request in
                    // the permission result.
                    this.permissionRequested = true;

                    ActivityCompat.requestPermissions(
                            activity,
                            new String[]{
                                    "android.permission.POST_NOTIFICATIONS"
                            },
                            1010);

                } else {

                    openAppSettings();
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // API 26 to 32 have no notification runtime permission to request, so the user is
                // sent to app settings instead.
                openAppSettings();
            }
        }
    }

    /**
     * Shows the hint and, unlike selectOtp, leaves permissionPrompted as it is.
     */
    private final void selectOutOfBand() {

        setOtpSelected(false);
        setOutOfBandSelected(true);

        getBinding()
                .remarkText
                .setText(
                        getString(
                                R.string.oob_setting_option_remark));

        getBinding()
                .hintText
                .setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift when the
     * option changes. Clearing permissionPrompted makes the next out-of-band confirm run the
     * notification check again.
     */
    private final void selectOtp() {

        setOtpSelected(true);
        setOutOfBandSelected(false);

        getBinding()
                .remarkText
                .setText(
                        getString(
                                R.string.oob_setting_option_remark));

        getBinding()
                .hintText
                .setVisibility(View.INVISIBLE);

        this.permissionPrompted = false;
    }

    /**
     * A change in the radio's checked state fires its checked-change listener, which may update
     * the confirm button. Skipped while detached, because the drawables need a context.
     */
    private final void setOutOfBandSelected(
            boolean selected) {

        FragmentActivity activity =
                getActivity();

        if (activity != null) {

            getBinding()
                    .optionRadio
                    .setChecked(selected);

            getBinding()
                    .optionRadio
                    .setButtonDrawable(
                            selected
                                    ? ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.payment_selector_radio)

                                    : ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.payment_selector_radio_grey));

            getBinding()
                    .optionView
                    .setBackground(
                            selected
                                    ? ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.rounded_radio_border_primary)

                                    : ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.rounded_radio_border_grey));
        }
    }

    /**
     * Same as setOutOfBandSelected, for smsRadio and smsView.
     */
    private final void setOtpSelected(
            boolean selected) {

        FragmentActivity activity =
                getActivity();

        if (activity != null) {

            getBinding()
                    .smsRadio
                    .setChecked(selected);

            getBinding()
                    .smsRadio
                    .setButtonDrawable(
                            selected
                                    ? ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.payment_selector_radio)

                                    : ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.payment_selector_radio_grey));

            getBinding()
                    .smsView
                    .setBackground(
                            selected
                                    ? ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.rounded_radio_border_primary)

                                    : ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.rounded_radio_border_grey));
        }
    }

    /**
     * The method comes from smsRadio alone: unchecked, including when neither radio is checked,
     * means OUTOFBAND. host.dismiss runs before the request and pairs with host.onReset in
     * onStepUpResponse. The chosen method is captured and passed to the response handler, so a
     * later radio change cannot alter what is recorded. Observing with the view's lifecycle owner
     * removes the observer when the view is destroyed.
     */
    private final void submitStepUp() {

        String authType =
                getBinding()
                        .smsRadio
                        .isChecked()
                        ? "OTP"
                        : "OUTOFBAND";

        this.host.dismiss();

        this.getViewModel()
                .fetchAuthStatus(authType)
                .observe(this.getViewLifecycleOwner(),
                        new FragmentFunctionObserver(
                                value ->
                                        OobMethodFragment.onStepUpResponse(
                                                this,
                                                authType,
                                                (AuthTypeResponse) value)));
    }

    /**
     * The R0000 code first records the method in GlobalResources. A null response only shows the
     * network-failure snackbar, with no result screen.
     */
    private static final Unit onStepUpResponse(
            OobMethodFragment fragment,
            String authType,
            AuthTypeResponse response) {

        fragment.host.onReset();

        if (response != null) {

            if (Intrinsics.areEqual(
                    response.getResultCode(),
                    "R0000")) {

                GlobalResources.getInstance()
                        .setStepUpType(authType);
            }

            // Every non-null response, success or not, goes to the host, which shows
            // ResultFragment with the code. sharedData must be an OobCallback.
            OobCallback callback =
                    fragment.sharedData;

            String code = response.getResultCode();
            String refNo = response.getRefNo();

            // Throws if the response has no reference number, before onResult is reached.
            Intrinsics.checkNotNullExpressionValue(
                    refNo,
                    "getRefNo(...)");

            callback.onResult(code, refNo);

        } else {

            SnackbarHelper.showMessage(
                    fragment.getActivity(),
                    fragment.getString(
                            R.string.common_networkFail));
        }

        return Unit.INSTANCE;
    }

    /**
     * requireActivity throws while detached. The lazy value is first read in onViewCreated, when
     * an activity is present.
     */
    private static final CardViewModel createViewModel(
            OobMethodFragment fragment) {

        FragmentActivity activity =
                fragment.requireActivity();

        Intrinsics.checkNotNullExpressionValue(
                activity,
                "requireActivity(...)");

        return ViewModelProviders.of(activity)
                        .get(CardViewModel.class);
    }

    private static final void onOtpContainerClick(
            OobMethodFragment fragment,
            View v) {

        fragment.selectOtp();
    }

    private static final void onOutOfBandContainerClick(
            OobMethodFragment fragment,
            View v) {

        fragment.selectOutOfBand();
    }

    /**
     * First logs the method as verification_method, computed the same way as in submitStepUp.
     * Example: with out-of-band checked and not yet prompted, the first confirm starts the
     * notification check; a second confirm after Later skips it and submits.
     */
    private static final void onSubmitClick(
            OobMethodFragment fragment,
            View v) {

        String authType =
                fragment.getBinding()
                        .smsRadio
                        .isChecked()
                        ? "OTP"
                        : "OUTOFBAND";

        Map<String, String> params =
                new HashMap<>();

        params.put(
                "verification_method",
                authType);

        AnalyticsTracker.logScreenEventWithParams(
                fragment.getActivity(),
                "oob_setting_form_1",
                "cdp_omc_oob_setting",
                "omc_oob_setting_form_1_click",
                params);

        // Ask about notifications once before switching to out-of-band.
        if (fragment.getBinding()
                .optionRadio
                .isChecked()
                &&
                !fragment.permissionPrompted) {

            fragment.permissionPrompted = true;

            fragment.checkNotificationPermission();

        } else {

            fragment.submitStepUp();
        }
    }

    /**
     * Reacts only when the radio becomes checked. Confirm is enabled only if OTP differs from the
     * current message, so it stays disabled when OTP is already the current method.
     */
    private static final void onOtpCheckedChanged(
            OobMethodFragment fragment,
            CompoundButton button,
            boolean checked) {

        if (checked) {

            fragment.getBinding()
                    .confirmButton
                    .setEnabled(
                            !Intrinsics.areEqual(
                                    fragment
                                            .getViewModel()
                                            .getMessage(),
                                    "OTP"));
        }
    }

    /**
     * Same rule for OUTOFBAND: with message OUTOFBAND, checking it disables confirm; with message
     * OTP, it enables it.
     */
    private static final void onOutOfBandCheckedChanged(
            OobMethodFragment fragment,
            CompoundButton button,
            boolean checked) {

        if (checked) {

            fragment.getBinding()
                    .confirmButton
                    .setEnabled(
                            !Intrinsics.areEqual(
                                    fragment
                                            .getViewModel()
                                            .getMessage(),
                                    "OUTOFBAND"));
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(
                DefaultConstructorMarker dm) {

            this();
        }

        public final OobMethodFragment newInstance() {
            return new OobMethodFragment();
        }
    }
}
