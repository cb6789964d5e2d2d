/*
 * Runs the card-not-present limit flow. onCreate checks the session, then shows the card list; the
 * CnpNavigator callbacks push the setting, form and result fragments onto the back stack.
 * onFragmentViewCreated sets the toolbar up arrow and the selected-card header for whichever
 * fragment has just built its view. State is held in a CnpLimitViewModel scoped to this activity,
 * and CnpFormFragment fetches the same instance through its activity. onReloadRequested reloads
 * the account summary, then resets and closes the screen.
 */
package com.caltania.projectPCL.cnp;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardPermission;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.payment.models.Payment;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.CnpBinding;
import com.valdenix.hcesdk.cnplimit.CnpLimitViewModel;
import com.valdenix.hcesdk.cnplimit.CnpNavigator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import com.valdenix.hcesdk.navigation.LocalizedValue;
import androidx.appcompat.app.ActionBar;
import com.valdenix.hcesdk.util.CardMaskUtils;
import com.valdenix.hcesdk.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public final class CNPActivity extends PclBaseActivity implements CnpNavigator {
    public static final Companion Companion = new Companion(null);
    /**
     * Stays null when onCreate leaves early for an empty session; onFragmentViewCreated
     * dereferences it without a check, so it relies on onCreate having inflated it.
     */
    private CnpBinding binding;
    /**
     * Built on the first getViewModel call rather than in the constructor, because the provider
     * needs the activity attached to its application. Being keyed to this activity, it returns the
     * same instance that the fragments obtain through requireActivity().
     */
    private final Lazy viewModel;

    public CNPActivity() {
        CNPActivity activity = this;
        this.viewModel = LazyKt.lazy(() -> createViewModel(activity));
    }

    private static final CnpLimitViewModel createViewModel(CNPActivity activity) {
        return ViewModelProviders.of(activity).get(CnpLimitViewModel.class);
    }

    /**
     * Runs when the account summary reload calls back: resets the screen state and closes the
     * activity. It returns Unit because the reload takes a Kotlin function type.
     */
    private static final Unit onAccountSummaryReloaded(CNPActivity activity) {
        activity.onReset();
        activity.finish();
        return Unit.INSTANCE;
    }

    private final CnpLimitViewModel getViewModel() {
        return (CnpLimitViewModel) this.viewModel.getValue();
    }

    // The blocked-card dialog only needs to close itself.
    private static final void onBlockedDialogOk(DialogInterface dialog, int which) {
    }

    /**
     * Logs the click, then opens the settings only for a card whose permissions allow CNP;
     * otherwise it logs a separate blocked event and shows a dialog.
     */
    @Override
    public void onSettingMenuClick() {
        Map map = new HashMap<>();
        map.put("product", AnalyticsTracker.getCreditCardProductCode(this.getViewModel().getCreditCard()));
        AnalyticsTracker.logScreenEventWithParams(this, "cnp_setting_menu", "cdp_omc_cnp_setting", "cdp_omc_cnp_setting_menu_click", map);
        CreditCard card = this.getViewModel().getCreditCard();
        CreditCardPermission permissions;
        boolean cnpAllowed;
        // A missing card, missing permissions, or a null or FALSE getCnpAllowed all count as
        // blocked; areEqual against Boolean.TRUE treats null as false.
        if (card != null && (permissions = card.getPermissions()) != null) {
            cnpAllowed = Intrinsics.areEqual(permissions.getCnpAllowed(), Boolean.TRUE);
        } else {
            cnpAllowed = false;
        }
        if (cnpAllowed) {
            this.replaceFragmentWithBackStack(CnpSettingFragment.factory.create(), true);
            return;
        }
        Map blockedMap = new HashMap<>();
        blockedMap.put("product", AnalyticsTracker.getCreditCardProductCode(this.getViewModel().getCreditCard()));
        AnalyticsTracker.logScreenEventWithParams(this, "cnp_setting_menu", "cdp_omc_cnp_setting", "cdp_omc_cnp_setting_menu_click_blocked", blockedMap);
        // Not cancelable, so only the OK button, whose handler does nothing, closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(this.getString(R.string.cnp_card_selector_block_code_msg)).setCancelable(false)
                .setPositiveButton(this.getString(R.string.common_ok), (dialog, which) -> onBlockedDialogOk(dialog, which)).show();
    }

    @Override
    public void onFormClick() {
        // The limitation and status values logged here are whatever the shared view model holds at
        // the moment of the click.
        Map map = new HashMap<>();
        map.put("product", AnalyticsTracker.getCreditCardProductCode(this.getViewModel().getCreditCard()));
        map.put("cnp_transaction_enabled", this.getViewModel().getCnpLimitation());
        map.put("cnp_transaction_limit_enabled", this.getViewModel().getCnpStatus());
        AnalyticsTracker.logScreenEventWithParams(this, "cnp_setting_form", "cdp_omc_cnp_setting", "cdp_omc_cnp_setting_form_1_click", map);
        this.replaceFragmentWithBackStack(CnpFormFragment.Companion.newInstance(), true);
    }

    /**
     * Only acts when both the action bar and the fragment are non-null. The card list hides the
     * header and clears the limitation to an empty string, so a later CnpFormFragment shows the
     * closed texts until the value is set again to "Y". The form and setting screens fill the
     * header from the selected card, the result screen hides it, and any other fragment type
     * leaves it as it is.
     */
    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        ActionBar toolbarHelper = this.getSupportActionBar();
        if (toolbarHelper != null && fragment != null) {
            toolbarHelper.setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault());
            if (fragment instanceof CnpCardListFragment) {
                this.binding.cardHeaderView.setVisibility(View.GONE);
                this.getViewModel().setCnpLimitation("");
                return;
            }
            // The branches read: form or setting go to the else block; otherwise only the result
            // fragment changes anything.
            if (!(fragment instanceof CnpFormFragment) && !(fragment instanceof CnpSettingFragment)) {
                if (fragment instanceof CnpSettingResultFragment) {
                    this.binding.cardHeaderView.setVisibility(View.GONE);
                    return;
                }
            } else {
                // The form and setting screens show the selected card in a header.
                CreditCard card = this.getViewModel().getCreditCard();
                if (card != null) {
                    this.binding.cardNoHeaderText.setText(CardMaskUtils.formatMaskedCard(card.getPartialCardNo()));
                    // The product image and title are set only when a post exists for the current
                    // locale; the masked number and the header's visibility are set either way.
                    app.cms.BilingualValue<Post> postCMSData = card.getPostCMSData();
                    Post post;
                    if (postCMSData != null) {
                        post = postCMSData.forCurrentLocale(this);
                    } else {
                        post = null;
                    }
                    if (post != null) {
                        RequestBuilder<Drawable> request = Glide.with(this).load(post.getProduct_img().getUrl());
                        request.into(this.binding.cardHeaderIcon);
                        this.binding.cardTitleHeaderText.setText(post.getTitle());
                    }
                    this.binding.cardHeaderView.setVisibility(View.VISIBLE);
                    return;
                }
                // The form and setting screens need a selected card; without one the activity
                // closes instead of showing an empty header.
                this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is inflated, so the early exit never touches binding.
        CharSequence sessionId = GlobalResources.getInstance().getSessionId();
        // A null or empty session id resets all caches, starts the splash screen and closes this
        // screen.
        if (sessionId == null || sessionId.length() == 0) {
            CommonUtils.resetAllCaches(this);
            Intent intent = new Intent(this, SplashActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing splash instance instead
            // of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
            return;
        }
        this.binding = CnpBinding.inflate(this.getLayoutInflater());
        LinearLayout root = this.binding.getRoot();
        this.setContentView(root);
        this.showErrorMessage(this.getString(R.string.cnp_title));
        // A null outline provider gives the toolbar no outline, which removes its elevation
        // shadow.
        this.presenter.toolbar.setOutlineProvider(null);
        // The card list is the first screen; the later screens are added with
        // replaceFragmentWithBackStack so back returns to it.
        this.showFragment(CnpCardListFragment.factory.create());
    }

    @Override
    public void onResultClick() {
        this.replaceFragmentWithBackStack(CnpSettingResultFragment.factory.create(), true);
    }

    @Override
    public void onReloadRequested() {
        // The account summary reload starts only after dismiss() is called; onReset and finish run
        // later from the reload callback.
        this.dismiss();
        CNPActivity activity = this;
        Payment.Companion.reloadAccountSummary(() -> onAccountSummaryReloaded(activity));
    }

    /**
     * Holds no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
