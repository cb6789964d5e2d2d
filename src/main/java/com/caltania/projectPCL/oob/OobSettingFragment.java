/*
 * Lets the user choose between OTP and out-of-band verification and submits the choice. The two
 * option containers and their radio buttons drive selectOtp and selectOutOfBand, which check one
 * option and uncheck the other. The check listeners enable confirm only when the checked option
 * differs from the view model's current status. Confirm logs the choice; the first out-of-band
 * attempt goes through a notification-permission dialog before submitAuthType sends the request
 * and observes its LiveData result. The view model is shared at activity scope and created on
 * first use.
 */
package com.caltania.projectPCL.oob;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LifecycleOwner;

import app.base.BaseFragment;
import app.base.FragmentHost;
import app.ui.binding.OobSettingBinding;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

import oob.OobCallbacks;
import oob.OobViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.analytics.AnalyticsTracker;

public final class OobSettingFragment extends BaseFragment<OobCallbacks> {

    /**
     * create takes no arguments; the initial selection comes from the view model's current status
     * instead.
     */
    public static final Factory companion = new Factory((DefaultConstructorMarker) null);
    private OobSettingBinding binding;
    /**
     * True once confirm has sent an out-of-band choice through the push-permission dialog. While
     * it is true, later confirms submit directly.
     */
    private boolean permissionRequested;
    /** Set once the runtime notification permission has been requested from this screen. */
    private boolean permissionAsked;
    /**
     * Lazy, so the view model is looked up only on the first getViewModel call, when the fragment
     * is attached to its activity.
     */
    private final Lazy viewModelLazy = LazyKt.lazy((Function0<OobViewModel>) new ViewModelInit());

    @Override
    public boolean isVisibleOnScreen() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        host.navigateTo(this, getString(R.string.menu_oob_setting));

        // The listeners are attached before the initial selection below, so the setChecked calls
        // that selection makes can update the confirm button whenever a checked state changes.
        getBinding().smsOptionView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onOtpContainerClick(OobSettingFragment.this, view);
            }
        });
        getBinding().oobOptionView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onOutOfBandContainerClick(OobSettingFragment.this, view);
            }
        });
        getBinding().confirmBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onConfirmClick(OobSettingFragment.this, view);
            }
        });
        getBinding().smsOptionRb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        onOtpChecked(OobSettingFragment.this, button, isChecked);
                    }
                });
        getBinding().oobOptionRb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        onOutOfBandChecked(OobSettingFragment.this, button, isChecked);
                    }
                });

        // Any status other than "OTP", including null, starts with out-of-band selected.
        if (Intrinsics.areEqual(getViewModel().getCurrentStatus(), "OTP")) {
            selectOtp();
        } else {
            selectOutOfBand();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = OobSettingBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        // This is logged on every resume, so returning from the app settings screen logs another
        // view event.
        AnalyticsTracker.logContextEvent(getActivity(), "oob_setting_form_1", "cdp_omc_oob_setting",
                        "omc_oob_setting_form_1_view");
        super.onResume();
    }

    /**
     * The dialog appears only when notifications are disabled for the app; if they are already
     * enabled, the choice is submitted at once. A null activity ends the call without submitting,
     * and any exception thrown here is caught and ends the call.
     */
    private final void showPushPermissionDialog() {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                AnalyticsTracker.logContextEvent(getActivity(), "oob_setting_form_1", "cdp_omc_oob_setting",
                                "omc_oob_push_permission_dialog_view");
                androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // The dialog cannot be dismissed by back or an outside touch. Open requests the
                // permission, while Later only logs an event and submits nothing, leaving the
                // screen unchanged.
                alertBuilder.setMessage(getString(R.string.oob_detect_permission)).setCancelable(false)
                        .setPositiveButton(getString(R.string.oob_detect_permission_open), new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                onPushDialogOpenClick(OobSettingFragment.this, dialog, which);
                            }
                        }).setNegativeButton(getString(R.string.oob_detect_permission_later), new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                onPushDialogLaterClick(OobSettingFragment.this, dialog, which);
                            }
                        });
                Dialog dialog = alertBuilder.create();
                dialog.show();
            } else {
                submitAuthType();
            }
        } catch (Exception exception) {
        }
    }

    private static final void onPushDialogOpenClick(OobSettingFragment fragment, DialogInterface dialog, int which) {
        AnalyticsTracker.logContextEvent(fragment.getActivity(), "oob_setting_form_1", "cdp_omc_oob_setting",
                        "omc_oob_push_permission_dialog_click");
        fragment.requestNotificationPermission();
    }

    /**
     * Only an analytics event is logged here. The choice is not submitted, and permissionRequested
     * stays true, so the next confirm submits directly without the dialog.
     */
    private static final void onPushDialogLaterClick(OobSettingFragment fragment, DialogInterface dialog, int which) {
        AnalyticsTracker.logContextEvent(fragment.getActivity(), "oob_setting_form_1", "cdp_omc_oob_setting",
                        "omc_oob_push_permission_dialog_cancel_click");
    }

    private static final void onOtpContainerClick(OobSettingFragment fragment, View view) {
        fragment.selectOtp();
    }

    private static final void onOutOfBandContainerClick(OobSettingFragment fragment, View view) {
        fragment.selectOutOfBand();
    }

    private static final void onConfirmClick(OobSettingFragment fragment, View view) {
        // The auth type comes from the SMS radio: checked gives "OTP", anything else gives
        // "OUTOFBAND".
        String authType = "OUTOFBAND";
        if (fragment.getBinding().smsOptionRb.isChecked()) {
            authType = "OTP";
        }

        Map cdp = new HashMap();
        cdp.put("verification_method", authType);
        AnalyticsTracker.logCdpEventWithParams(fragment.getActivity(), "oob_setting_form_1", "cdp_omc_oob_setting",
                        "omc_oob_setting_form_1_click", cdp);
        // The first confirm with out-of-band checked sets permissionRequested and takes the dialog
        // path; a second confirm, or any OTP confirm, submits straight away. Example: select
        // out-of-band, confirm (the dialog is shown), tap Later, confirm again (the choice is
        // submitted).
        if (fragment.getBinding().oobOptionRb.isChecked() && !fragment.permissionRequested) {
            fragment.permissionRequested = true;
            fragment.showPushPermissionDialog();
        } else {
            fragment.submitAuthType();
        }
    }

    private static final void onOtpChecked(OobSettingFragment fragment, CompoundButton compoundButton, boolean isChecked) {
        // Only the newly checked button reacts. With current status "OTP", checking SMS disables
        // confirm and checking out-of-band enables it, so the status already in place cannot be
        // submitted again.
        if (isChecked) {
            fragment.getBinding().confirmBtn
                    .setEnabled(!Intrinsics.areEqual(fragment.getViewModel().getCurrentStatus(), "OTP"));
        }
    }

    private static final void onOutOfBandChecked(OobSettingFragment fragment, CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            fragment.getBinding().confirmBtn
                    .setEnabled(!Intrinsics.areEqual(fragment.getViewModel().getCurrentStatus(), "OUTOFBAND"));
        }
    }

    /**
     * Called only from the dialog's Open button. A null activity ends the call without doing
     * anything.
     */
    private final void requestNotificationPermission() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        } else {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. If the permission is
            // already granted, the setting is submitted right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    // The first request from this screen, or a later one when
                    // shouldShowRequestPermissionRationale returns true, asks the system with code
                    // 1010. Otherwise the user is sent to the app details settings.
                    if (!permissionAsked || shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        permissionAsked = true;
                        androidx.core.app.ActivityCompat
                                .requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"},
                                        1010);
                    } else {
                        openAppSettings();
                    }
                } else {
                    submitAuthType();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                openAppSettings();
            }
        }
    }

    private final void selectOutOfBand() {
        setOtpSelected(false);
        setOutOfBandSelected(true);
        getBinding().oobOptionHintTv.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike selectOutOfBand, this also clears permissionRequested, so the permission dialog is
     * offered again after the user returns to out-of-band.
     */
    private final void selectOtp() {
        setOtpSelected(true);
        setOutOfBandSelected(false);
        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift when the
        // options are toggled.
        getBinding().oobOptionHintTv.setVisibility(View.INVISIBLE);
        permissionRequested = false;
    }

    private final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI is a fixed string rather than one taken from the context, so the
        // settings page opened always belongs to the package named here.
        intent.setData(Uri.parse("package:com.caltania.projectPCL"));
        startActivity(intent);
    }

    /**
     * The choice is read again from the radio buttons rather than passed in; this method is called
     * from confirm, from the dialog path and from the permission check. Each call clears the host
     * state, asks the view model for the update and observes the returned LiveData with the view
     * lifecycle owner, so the callback stops once the view is destroyed.
     */
    private final void submitAuthType() {
        String authType = "OUTOFBAND";
        if (getBinding().smsOptionRb.isChecked()) {
            authType = "OTP";
        }

        host.clearState();
        LiveData data = getViewModel().requestUpdateOobSetting(authType);
        LifecycleOwner owner = getViewLifecycleOwner();
        // A final copy captured by the callback, which stores it as the step-up type on success.
        final String selectedType = authType;
        Function1 handleResponse = new Function1() {
            public void handleResponse(AuthTypeResponse response) {
                // Progress is hidden on every emission, whether or not a response arrived.
                getBaseCallbacks(OobSettingFragment.this).hideProgress();
                // unit stays null only when response is null, and that selects the network-failure
                // toast below.
                Unit unit = null;
                if (response != null) {
                    // Only "R0000" updates the global step-up type. The presenter dialog is shown
                    // for every non-null response, failures included, with its result code and
                    // reference number.
                    if (Intrinsics.areEqual(response.getResultCode(), "R0000")) {
                        GlobalResources.getInstance().setStepUpType(selectedType);
                    }

                    Object presenter = getPresenter(OobSettingFragment.this);
                    String resultCode = response.getResultCode();
                    String refNo = response.getRefNo();
                    ((OobCallbacks) presenter).showDialog(resultCode, refNo);
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Fragment fragment = OobSettingFragment.this;
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.common_networkFail),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public Object invoke(Object obj) {
                handleResponse((AuthTypeResponse) obj);
                return Unit.INSTANCE;
            }
        };
        // The observer wraps the callback, so each value the LiveData emits, including null,
        // reaches it.
        data.observe(owner, new OobSettingFragmentObserver(handleResponse));
    }

    /**
     * Checks or unchecks the out-of-band radio and swaps its button and container drawables
     * between the primary and grey styles. With no activity, nothing changes.
     */
    private final void setOutOfBandSelected(boolean selected) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        } else {
            getBinding().oobOptionRb.setChecked(selected);
            getBinding().oobOptionRb
                    .setButtonDrawable(!selected ? androidx.core.content.ContextCompat.getDrawable(activity,
                            R.drawable.payment_selector_radio_grey) : androidx.core.content.ContextCompat.getDrawable(activity,
                            R.drawable.payment_selector_radio));
            getBinding().oobOptionView
                    .setBackground(!selected ? androidx.core.content.ContextCompat.getDrawable(activity,
                            R.drawable.rounded_radio_border_grey) : androidx.core.content.ContextCompat.getDrawable(activity,
                            R.drawable.rounded_radio_border_primary));
        }
    }

    /**
     * Mirror of setOutOfBandSelected for the SMS option.
     */
    private final void setOtpSelected(boolean selected) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        } else {
            getBinding().smsOptionRb.setChecked(selected);
            getBinding().smsOptionRb
                    .setButtonDrawable(!selected ? androidx.core.content.ContextCompat.getDrawable(activity,
                            R.drawable.payment_selector_radio_grey) : androidx.core.content.ContextCompat.getDrawable(activity,
                            R.drawable.payment_selector_radio));
            getBinding().smsOptionView
                    .setBackground(!selected ? androidx.core.content.ContextCompat.getDrawable(activity,
                            R.drawable.rounded_radio_border_grey) : androidx.core.content.ContextCompat.getDrawable(activity,
                            R.drawable.rounded_radio_border_primary));
        }
    }

    /**
     * Throws through Intrinsics.checkNotNull when used outside the view lifecycle, for example
     * from a callback after onDestroyView.
     */
    private final OobSettingBinding getBinding() {
        OobSettingBinding currentBinding = binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    private final OobViewModel getViewModel() {
        return (OobViewModel) viewModelLazy.getValue();
    }

    /**
     * Static accessors that give the anonymous callback the host and extraData fields.
     * getPresenter returns extraData untyped, and the caller casts it to OobCallbacks.
     */
    public static final FragmentHost getBaseCallbacks(OobSettingFragment fragment) {
        return fragment.host;
    }

    public static final Object getPresenter(OobSettingFragment fragment) {
        return fragment.extraData;
    }

    final class ViewModelInit extends Lambda<OobViewModel> implements Function0<OobViewModel> {
        ViewModelInit() {
            super(0);
        }

        @Override
        public final OobViewModel invoke() {
            // The view model is scoped to the activity, so fragments in the same activity get the
            // same OobViewModel. requireActivity throws if the fragment is not attached.
            FragmentActivity activity = requireActivity();
            return ViewModelProviders.of(activity).get(OobViewModel.class);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final OobSettingFragment create() {
            return new OobSettingFragment();
        }
    }

}
