/*
 * Shows a form for changing a credit card's statement option, backed by a StatementOption passed
 * in the fragment arguments. onCreate reads the arguments, then populateViews chooses texts and
 * visibility from the card's estatement flag and any preselected code ("Y" or "R"), and wires
 * every listener. The fields tncChecked and emailMatched are set by the terms checkbox and the two
 * email watchers, and updateSubmitButton enables submit only when both are true. submitChanges
 * copies the form back into the StatementOption, sends it through the activity-scoped
 * StatementViewModel, and onSubmitResult passes the outcome to sharedData or shows a network
 * error.
 */
package com.caltania.projectPCL.creditcard.statement;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LiveData;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.common.models.SealRequest;
import com.caltania.projectPCL.common.views.ClickableCheckBox;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.statement.models.StatementOption;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.FragmentStatementOptionBinding;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.TuplesKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import androidx.lifecycle.LifecycleOwner;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.statement.StatementView;
import com.valdenix.hcesdk.statement.StatementViewModel;
import kotlin.text.StringsKt;
import com.valdenix.hcesdk.ui.ToolbarController;
import com.valdenix.hcesdk.util.CommonUtils;

import java.util.HashMap;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class StatementOptionFragment2 extends BaseFragment<StatementView> implements ToolbarController.ToolbarCloseListener {

    /**
     * Shared factory that builds fragments with their arguments already set.
     */
    public static final Factory FACTORY = new Factory(null);
    private FragmentStatementOptionBinding binding;
    private StatementOption statementOption;
    /**
     * Empty means no preset option. "Y" and "R" override the stored estatement flag in
     * populateViews, and a non-empty value also allows back navigation by default.
     */
    private String selectedOption = "";
    /**
     * tncChecked and emailMatched must both be true for submit to be enabled.
     */
    private boolean tncChecked;
    private boolean emailMatched;
    /**
     * Pending choice from the confirm-email checkbox. submitChanges compares it with the stored
     * value only while picsGroup is visible.
     */
    private boolean suppressEmail;
    // Checking the suppress-email box asks for confirmation only the first time
    private boolean confirmRequired = true;
    /**
     * Created on first use from the host activity's ViewModelProvider, so every fragment of that
     * activity gets the same StatementViewModel instance.
     */
    private final Lazy viewModel = LazyKt.lazy(() -> createViewModel(this));

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Bit 2 of mask means selectedOption was omitted and is replaced by "". For example, mask
         * 2 calls create(option, "") and mask 0 passes selectedOption through. marker is ignored.
         */
        public static StatementOptionFragment2 createDefault(Factory factory, StatementOption statementOption, String selectedOption, int mask, Object marker) {
            return factory.create(statementOption, (mask & 2) != 0 ? "" : selectedOption);
        }

        public final StatementOptionFragment2 create(StatementOption statementOption, String selectedOption) {
            StatementOptionFragment2 fragment = new StatementOptionFragment2();
            // These keys must match the ones onCreate reads back.
            Bundle bundle = BundleKt.bundleOf(TuplesKt.to("statementOption", statementOption), TuplesKt.to("selectedOption", selectedOption));
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Validates input and compares it with target. It is attached crosswise to both email fields,
     * so emailMatched reflects whichever field was edited last.
     */
    private final void watchEmailFields(final PclInput input, final PclInput target) {
        TextView editText = input.getEditText();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value;
                if (editable != null && (value = editable.toString()) != null) {
                    // An invalid value shows common_wrong and clears emailMatched. A valid value
                    // that differs from the other field puts the mismatch error on this field
                    // only. A match clears the errors on both fields.
                    if (CommonUtils.isValidEmail(value)) {
                        input.setErrorText("");
                        emailMatched = Objects.equals(target.getValue(), value);
                        if (!emailMatched) {
                            input.setErrorText(getString(R.string.statement_option_email_not_match));
                        } else {
                            input.setErrorText("");
                            target.setErrorText("");
                        }
                    } else {
                        input.setErrorText(getString(R.string.common_wrong));
                        emailMatched = false;
                    }
                }
                // Runs after every edit, including when editable is null, so the button always
                // follows the latest emailMatched.
                updateSubmitButton();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing StatementOption leaves the field null, and onViewCreated then skips
        // populateViews. A missing selectedOption leaves it "".
        if (bundle != null) {
            StatementOption parcelable = (StatementOption) bundle.getParcelable("statementOption");
            if (parcelable != null) {
                this.statementOption = parcelable;
                Bundle bundle2 = getArguments();
                if (bundle2 == null) {
                    return;
                }
                String selected = bundle2.getString("selectedOption");
                if (selected == null) {
                    return;
                }
                this.selectedOption = selected;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding exists only between onCreateView and onDestroyView. getBinding returns it
        // unchecked, so populateViews and every callback that touches views relies on the view
        // being alive.
        this.binding = FragmentStatementOptionBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.statementOption != null) {
            populateViews();
        }
    }

    private final FragmentStatementOptionBinding getBinding() {
        return this.binding;
    }

    /**
     * Builds the whole form once per view. It decides which mode applies, fills texts and
     * clickable spans, presets the gating flags, attaches listeners, and shows the layout last.
     */
    private final void populateViews() {
        String subTitleFormat = getString(R.string.statement_option_sub_title);
        String tncText = getString(R.string.statement_option_pics_tnc);
        String descOption = "";
        String subTitle = "";
        String optionText = "";
        boolean isEstatementOnly = false;
        // A preset code overrides the stored flag and writes it into statementOption. "R" sets
        // cardEstatement true; "Y" or any other non-empty code sets it false. An empty code keeps
        // the stored flag. submitChanges later inverts this flag.
        if (this.selectedOption.length() > 0) {
            String option = this.selectedOption;
            if (Objects.equals(option, "Y")) {
                this.statementOption.setCardEstatement(false);
                isEstatementOnly = false;
            } else if (Objects.equals(option, "R")) {
                this.statementOption.setCardEstatement(true);
                isEstatementOnly = true;
            } else {
                this.statementOption.setCardEstatement(false);
                isEstatementOnly = false;
            }
        } else {
            isEstatementOnly = this.statementOption.getCardEstatement();
        }
        // In this mode both current-state groups are hidden, and tncChecked and emailMatched are
        // preset to true, so submit is enabled at once. picsGroup visibility is not set in this
        // branch.
        if (isEstatementOnly) {
            HashMap hashMap = new HashMap();
            hashMap.put("cc_stmt_opt", "R");
            AnalyticsTracker.sendCdpEventWithParams(getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_R_form_1_view", hashMap);
            subTitle = String.format(subTitleFormat, getString(R.string.statement_option_sub_title_e_statement_only));
            descOption = getString(R.string.statement_option_desc_1b);
            optionText = getString(R.string.statement_option_desc_1b_detail);
            getBinding().currentBothGroup.setVisibility(View.GONE);
            getBinding().currentNoPaperGroup.setVisibility(View.GONE);
            this.tncChecked = true;
            this.emailMatched = true;
        } else {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("cc_stmt_opt", "Y");
            AnalyticsTracker.sendCdpEventWithParams(getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_Y_form_1_view", hashMap2);
            subTitle = String.format(subTitleFormat, getString(R.string.statement_option_sub_title_both));
            descOption = getString(R.string.statement_option_desc_1a);
            optionText = getString(R.string.statement_option_desc_1a_detail);
            // In this mode the user must tick the terms box again, since tncChecked is reset
            // below. emailMatched keeps its current value until an email field is edited.
            getBinding().currentBothGroup.setVisibility(View.VISIBLE);
            String currentEmail = this.statementOption.getEmail();
            if (currentEmail != null) {
                Group group = getBinding().picsGroup;
                // Hidden only when an email is on file and it is not suppressed
                group.setVisibility(currentEmail.length() == 0 || this.statementOption.getSuppressEmail() ? View.VISIBLE : View.GONE);
            } else {
                getBinding().picsGroup.setVisibility(View.VISIBLE);
            }
            // The supplementary terms line is appended only while the stored suppressEmail is
            // false.
            if (!this.statementOption.getSuppressEmail()) {
                tncText = tncText + "\n" + getString(R.string.statement_option_pics_tnc_supplement);
            }
            this.suppressEmail = false;
            getBinding().currentNoPaperGroup.setVisibility(View.GONE);
            this.tncChecked = false;
        }
        String descFormat = getString(R.string.statement_option_desc_1);
        // A preset "R" replaces the description strings chosen above and hides the subtitle,
        // although the subtitle text is still set below.
        if (Objects.equals(this.selectedOption, "R")) {
            getBinding().statementOptionSubTitle.setVisibility(View.GONE);
            descFormat = getString(R.string.statement_option_desc_1c);
            descOption = getString(R.string.statement_option_desc_1d);
            optionText = getString(R.string.statement_option_desc_1d_detail);
        }
        getBinding().statementOptionSubTitle.setText(subTitle);
        getBinding().statementOptionDesc1.setText(String.format(descFormat, descOption));
        getBinding().statementOptionDesc1SubDetail.setText(optionText);
        // A LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        getBinding().statementOptionPicsMessage.setMovementMethod(new LinkMovementMethod());
        String picsMessage = getString(R.string.statement_option_pics_message);
        TextView textViewPicsMessage = getBinding().statementOptionPicsMessage;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(picsMessage);
        String clickableString = getString(R.string.statement_option_pics_message_clickable);
        // The search is case-sensitive and finds only the first occurrence. The span covers
        // [start, start + length). For example, "Read more here" with the clickable text "more"
        // gives a span from 5 to 9. If the text is not found (-1), no span is added.
        int clickableStart = StringsKt.indexOf(picsMessage, clickableString, 0, false);
        if (clickableStart != -1) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    getBinding().statementOptionPicsConfirmMessage.setVisibility(View.VISIBLE);
                }
            }, clickableStart, clickableString.length() + clickableStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textViewPicsMessage.setText(spannableStringBuilder);
        PclInput pclInput = getBinding().statementOptionEmail;
        String email = this.statementOption.getEmail();
        if (email == null) {
            email = "";
        }
        // The stored email is set before the watchers are attached at the end of this method, so
        // prefilling the field does not run them.
        pclInput.setValue(email);
        getBinding().statementOptionEmail.setInputType(PclInput.InputType.email);
        getBinding().statementOptionEmailAgain.setInputType(PclInput.InputType.email);
        getBinding().statementOptionPicsConfirmMessageEmailCbx.setOnClickListener(new ClickableCheckBox.ClickInterceptor() {
            @Override
            public boolean intercept() {
                // The first tap opens a confirmation dialog; only its positive button checks the
                // box, and Cancel leaves everything unchanged. After a confirmation, each tap
                // toggles the box directly and suppressEmail follows it. Both paths set the
                // checkbox state in code and return true.
                if (confirmRequired) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        StatementOptionFragment2 statementOptionFragment2 = StatementOptionFragment2.this;
                        new AlertDialog.Builder(activity, R.style.AlertDialogTheme).setTitle(statementOptionFragment2.getString(R.string.statement_option_title)).setMessage(statementOptionFragment2.getString(R.string.statement_option_pics_confirm_dialog_message)).setPositiveButton(statementOptionFragment2.getString(R.string.statement_option_pics_confirm_dialog_positive_button), (dialogInterface, which) -> onConfirmPicsOption(statementOptionFragment2, dialogInterface, which)).setNegativeButton(statementOptionFragment2.getString(R.string.common_cancel), null).setCancelable(false).show();
                    }
                } else {
                    boolean checked = getBinding().statementOptionPicsConfirmMessageEmailCbx.isChecked();
                    getBinding().statementOptionPicsConfirmMessageEmailCbx.setChecked(!checked);
                    suppressEmail = getBinding().statementOptionPicsConfirmMessageEmailCbx.isChecked();
                }
                return true;
            }
        });
        // Registering both directions lets an edit in either field revalidate the pair.
        watchEmailFields(getBinding().statementOptionEmail, getBinding().statementOptionEmailAgain);
        watchEmailFields(getBinding().statementOptionEmailAgain, getBinding().statementOptionEmail);
        SpannableStringBuilder desc1Builder = new SpannableStringBuilder(tncText);
        String tncClickString = getString(R.string.statement_option_pics_tnc_click);
        // The search runs over the combined text, including any appended supplement, and uses the
        // same first-match span rule as the PICS message.
        int tncClickStart = StringsKt.indexOf(tncText, tncClickString, 0, false);
        if (tncClickStart != -1) {
            desc1Builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    StatementOptionFragment2.this.sharedData.showTermsAndConditions();
                }
            }, tncClickStart, tncClickString.length() + tncClickStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        getBinding().statementOptionPicsTnc.setText(desc1Builder);
        getBinding().statementOptionPicsTnc.setOnCheckedChangeListener((compoundButton, isChecked) -> onTncCheckedChanged(this, compoundButton, isChecked));
        getBinding().statementOptionSubmitBtn.setOnClickListener(view -> onSubmitClick(this, view));
        // Sets the initial button state from the flags preset in the branch above.
        updateSubmitButton();
        getBinding().statementOptionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing confirmRequired makes later checkbox taps skip the dialog.
     */
    private static final void onConfirmPicsOption(StatementOptionFragment2 fragment, DialogInterface dialogInterface, int which) {
        fragment.confirmRequired = false;
        fragment.getBinding().statementOptionPicsConfirmMessageEmailCbx.setChecked(true);
        fragment.suppressEmail = true;
    }

    private static final void onTncCheckedChanged(StatementOptionFragment2 fragment, CompoundButton compoundButton, boolean isChecked) {
        fragment.tncChecked = isChecked;
        fragment.updateSubmitButton();
    }

    /**
     * Sends a click analytics event only for preset codes "Y" and "R". Any other code submits
     * without an event.
     */
    private static final void onSubmitClick(StatementOptionFragment2 fragment, View view) {
        HashMap hashMap = new HashMap();
        if (fragment.selectedOption.length() > 0) {
            String option = fragment.selectedOption;
            if (Objects.equals(option, "Y")) {
                hashMap.put("cc_stmt_opt", "Y");
                AnalyticsTracker.sendCdpEventWithParams(fragment.getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_Y_form_1_click", hashMap);
            } else if (Objects.equals(option, "R")) {
                hashMap.put("cc_stmt_opt", "R");
                AnalyticsTracker.sendCdpEventWithParams(fragment.getActivity(), "change_cc_stmt_opt", "cdp_omc_cc_stmt_opt_change", "omc_cc_stmt_opt_change_R_form_1_click", hashMap);
            }
        }
        fragment.submitChanges();
    }

    private final StatementViewModel getViewModel() {
        return (StatementViewModel) this.viewModel.getValue();
    }

    private static final StatementViewModel createViewModel(StatementOptionFragment2 fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        FragmentActivity activity = fragment.requireActivity();
        return ViewModelProviders.of(activity).get(StatementViewModel.class);
    }

    private final void submitChanges() {
        // A mutable holder, so the result lambda can read the email-change flag computed here.
        final Ref.BooleanRef changeTracker = new Ref.BooleanRef();
        String email = this.statementOption.getEmail();
        // The field value replaces the stored email either way. A missing stored email always
        // counts as a change; otherwise the tracker is marked only when the text differs exactly.
        this.statementOption.setEmail(getBinding().statementOptionEmail.getValue());
        if (email != null) {
            if (!Objects.equals(email, getBinding().statementOptionEmail.getValue())) {
                changeTracker.element = true;
            }
        } else {
            changeTracker.element = true;
        }
        boolean suppressEmailChange = false;
        // The suppress flag is compared and sent only while its group is shown. A hidden group
        // never reports a suppress change.
        if (getBinding().picsGroup.getVisibility() == View.VISIBLE) {
            boolean pendingSuppressEmail = this.suppressEmail;
            if (pendingSuppressEmail != this.statementOption.getSuppressEmail()) {
                suppressEmailChange = true;
                this.statementOption.setSuppressEmail(this.suppressEmail);
            }
        }
        // The stored flag is inverted to request the other option. With preset "R", populateViews
        // set it to true, it becomes false here, and onSubmitResult then reports status "R". With
        // "Y" it goes from false to true and reports "Y".
        this.statementOption.setCardEstatement(!this.statementOption.getCardEstatement());
        // onSubmitResult hides the loading indicator as its first step.
        this.host.showLoading();
        LiveData liveDataSubmitCardEstatement = getViewModel().submitCardEstatement(this.statementOption, suppressEmailChange, changeTracker.element);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Function1 bitmapCallback = result -> onSubmitResult(this, changeTracker, (SealRequest) result);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed.
        // Each submit adds a new ObserverWrapper to the LiveData that the call returns.
        liveDataSubmitCardEstatement.observe(lifecycleOwner, new ObserverWrapper(bitmapCallback));
    }

    /**
     * Success shows the email-changed result when the email changed; otherwise it shows the plain
     * result, with a message only for preset "R". The status is "Y" when the inverted flag is true
     * and "R" when it is false. Fail and NetworkError both show the network error, and any other
     * subtype throws.
     */
    private static final Unit onSubmitResult(StatementOptionFragment2 fragment, Ref.BooleanRef changeTracker, SealRequest sealRequest) {
        String message;
        fragment.host.hideLoading();
        String status = "";
        if (sealRequest instanceof SealRequest.Success) {
            // The success payload is cast to ResponseObject only to read its reference number.
            ResponseObject newOption = (ResponseObject) ((SealRequest.Success) sealRequest).getData();
            if (changeTracker.element) {
                StatementView statementView = fragment.sharedData;
                String refNo2 = newOption.getRefNo();
                if (fragment.statementOption.getCardEstatement()) {
                    status = "Y";
                } else {
                    status = "R";
                }
                statementView.showEmailChangedResult(refNo2, status);
            } else {
                if (Objects.equals(fragment.selectedOption, "R")) {
                    message = fragment.getString(R.string.statement_option_result_2_msg);
                } else {
                    message = "";
                }
                StatementView statementView2 = fragment.sharedData;
                String refNo3 = newOption.getRefNo();
                if (fragment.statementOption.getCardEstatement()) {
                    status = "Y";
                } else {
                    status = "R";
                }
                statementView2.showResult(refNo3, true, message, status);
            }
        } else if (sealRequest instanceof SealRequest.Fail) {
            NetworkManager.forActivity(fragment.getActivity()).showError();
        } else if (sealRequest instanceof SealRequest.NetworkError) {
            NetworkManager.forActivity(fragment.getActivity()).showError();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    private final void updateSubmitButton() {
        // Enabled only when the terms are ticked and the two email fields match. Either flag alone
        // leaves the button disabled.
        getBinding().statementOptionSubmitBtn.setEnabled(this.tncChecked && this.emailMatched);
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Boolean reloadData() {
        // Always reports TRUE, whatever the form state.
        return Boolean.TRUE;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        // Back is allowed by default only when a preset option code was passed in the arguments.
        return this.selectedOption.length() > 0;
    }
}
