/*
 * Shows the two statement delivery choices, email only and paper, as a pair of radio buttons with
 * tappable rows. The confirm button passes the chosen code to the hosting StatementListener
 * through sharedData. The view binding exists only between onCreateView and onDestroyView, and
 * every listener reads it through getBinding. Screen views and confirm clicks are logged to
 * AnalyticsTracker.
 */
package com.caltania.projectPCL.creditcard.statement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.StatementOptionDetailBinding;
import com.valdenix.hcesdk.util.ViewExtensionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.valdenix.hcesdk.statement.StatementListener;

import java.util.HashMap;
import java.util.Map;

public final class StatementOptionFragment extends BaseFragment<StatementListener> {
    private StatementOptionDetailBinding binding;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Fails when called while no view exists, since onDestroyView clears binding.
     */
    private final StatementOptionDetailBinding getBinding() {
        StatementOptionDetailBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        return current;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = StatementOptionDetailBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself
        // lives on.
        this.binding = null;
    }
    @Override
    public void onResume(){
        // Logs the screen view on every resume, including returns from later screens, before the
        // base onResume runs.
        Map object = new HashMap();
        object.put("item_name", "change_of_credit_card_statement_option");
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_view", object);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // the two radio buttons exclude each other
        getBinding().onlyEmailRadio.setOnCheckedChangeListener((btn, isChecked) -> {
            if (isChecked) {
                getBinding().paperRadio.setChecked(false);
            }
        });
        getBinding().paperRadio.setOnCheckedChangeListener((btn, isChecked) -> {
            if (isChecked) {
                getBinding().onlyEmailRadio.setChecked(false);
            }
        });

        // Tapping a row checks its radio button, and through the listeners above that check
        // unchecks the other one.
        LinearLayout onlyEmailItem = getBinding().onlyEmailItem;
        Intrinsics.checkNotNullExpressionValue(onlyEmailItem, "statementOptionDefaultItemOnlyEmail");
        ViewExtensionsKt.setOnSafeClickListener(onlyEmailItem, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            getBinding().onlyEmailRadio.setChecked(true);
            return Unit.INSTANCE;
        });
        LinearLayout paperItem = getBinding().paperItem;
        Intrinsics.checkNotNullExpressionValue(paperItem, "statementOptionDefaultItemPaper");
        ViewExtensionsKt.setOnSafeClickListener(paperItem, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            getBinding().paperRadio.setChecked(true);
            return Unit.INSTANCE;
        });
        Button defaultButton = getBinding().defaultButton;
        Intrinsics.checkNotNullExpressionValue(defaultButton, "statementOptionDefaultBtn");
        // Email only sends Y and paper sends R, each logged as cc_stmt_opt before onOptionSelected
        // is called. With neither checked, the click does nothing. For example, tapping the paper
        // row and then the button logs R and calls onOptionSelected("R").
        ViewExtensionsKt.setOnSafeClickListener(defaultButton, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            Map logParams = new HashMap();
            if (getBinding().onlyEmailRadio.isChecked()) {
                logParams.put("cc_stmt_opt", "Y");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_click", logParams);
                sharedData.onOptionSelected("Y");
            } else if (getBinding().paperRadio.isChecked()) {
                logParams.put("cc_stmt_opt", "R");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_click", logParams);
                sharedData.onOptionSelected("R");
            }

            return Unit.INSTANCE;
        });
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    /**
     * Back is allowed, but the default flag below is false. StatementOptionActivity sets the up
     * arrow from that default, so the arrow is hidden on this screen.
     */
    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    /**
     * Closing ends the whole hosting activity, not just this screen.
     */
    @Override
    public void onCloseClick() {
        super.onCloseClick();
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    public static final class Companion {
        /**
         * The arguments are an empty Bundle because this screen takes no input.
         */
        public final StatementOptionFragment newInstance() {
            Bundle args = new Bundle();
            StatementOptionFragment fragment = new StatementOptionFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
