/*
 * Shows a list of account-change options and sends each tap either to a native settings screen or
 * to a web form opened with an access token from the server. onCreate inflates the layout, reads
 * an optional form id from the launching intent and calls loadFormItems. loadFormItems builds the
 * items, attaches them to the RecyclerView adapter and, when that id matches an item, opens it at
 * once. Taps come back through onItemClicked: the contact and DDA items post their function id to
 * initAuthentication, and handleAuthResult opens the form page with the returned token. A
 * RESULT_OK from the CNP or click-to-pay screen closes this activity.
 */
package com.caltania.projectPCL.eform;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.click_to_pay.ClickToPaySettingActivity;
import com.caltania.projectPCL.cnp.CNPActivity;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.webview.WebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.statement.StatementOptionActivity;
import com.caltania.projectPCL.eform.models.EformItem;
import com.caltania.projectPCL.oob.OOBSettingActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.auth.InitAuthenticateResponse;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.ActivityEformBinding;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EformActivity extends PclBaseActivity
        implements EformItemAdapter.ItemClickListener {

    public static final Companion Companion = new Companion();

    /**
     * Raw list of EformItem objects, rebuilt on each loadFormItems call and handed to the adapter.
     */
    private ArrayList formItems = new ArrayList();

    /**
     * Form id taken from the launching intent; cleared once the matching item has been opened, so
     * that item is not opened a second time.
     */
    private String pendingFormMethod;

    /**
     * Must be set in onCreate before loadFormItems runs, because loadFormItems reaches the
     * RecyclerView through it.
     */
    private ActivityEformBinding binding;

    
    /**
     * Builds the items in a fixed order: contact, DDA, statement, CNP only when enabled, OOB
     * setting, then Visa click-to-pay only when at least one personal card allows it.
     */
    private void loadFormItems() {
        this.formItems = new ArrayList();
        
        // Base address for the web forms; only the contact and DDA items get a page name appended
        // to it, and the others carry empty strings because they open native screens.
        String formUrl = GlobalResources.getInstance().geteFormApiUrl();
        
        ArrayList arrayList = this.formItems;
        String string =  getString(com.caltania.projectPCL.R.string.eform_item_change_contact);
        arrayList.add(new EformItem("CHANGE_CONTACT", string, formUrl + "e_form_change_contact.html", "STA_UPD_CUST_INFO", "change_of_contact_particulars"));

        ArrayList arrayList2 = this.formItems;
        String string2 =  getString(com.caltania.projectPCL.R.string.eform_item_change_DDA);
        arrayList2.add(new EformItem("CHANGE_DDA", string2, formUrl + "e_form_change_ccdda.html", "STA_UPD_AUTO_DEBIT", "apply_or_change_of_dda"));

        ArrayList arrayList3 = this.formItems;
        String string3 = getString(com.caltania.projectPCL.R.string.menu_statement_option);
        arrayList3.add(new EformItem("CHANGE_STATEMENT", string3, "", "" , "change_of_credit_card_statement_option"));

        if (GlobalResources.getInstance().getCnpEnabled()) {
            ArrayList arrayList4 = this.formItems;
            String string4 = getString(com.caltania.projectPCL.R.string.menu_cnp);
            arrayList4.add(new EformItem("CHANGE_CNP", string4,"","","daily_online_transaction_limit_setting"));
        }

        ArrayList arrayList5 = this.formItems;
        String string5 = getString(com.caltania.projectPCL.R.string.menu_oob_setting);
        arrayList5.add(new EformItem("CHANGE_OOB_SETTING", string5,"","","transaction_verification_setting"));

        // Starts true and turns false at the first card with click-to-pay allowed; three cards
        // where only the second allows it still add the item. When the card summary or its card
        // list is null, the item is left out.
        boolean isAllCtpCardsDisabled = true;
        if (AccountSummary.getInstance(this).getPersonalCreditCards() != null
                && AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards() != null) {
            for (CreditCard cc: AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                if (cc.getPermissions().getCtpAllowed()) {
                    isAllCtpCardsDisabled = false;
                }
            }
            if (!isAllCtpCardsDisabled) {
                ArrayList arrayList6 = this.formItems;
                String string6 = getString(com.caltania.projectPCL.R.string.menu_visa_click_to_pay);
                arrayList6.add(new EformItem("CHANGE_VISA_CLICK_TO_PAY_SETTING", string6,"","CLICK_TO_PAY","visa_ctp"));
            }
        }

        // Orientation 1 is vertical, for both the layout manager and the divider.
        binding.formRecyclerView
                .setLayoutManager(new LinearLayoutManager(this, 1, false));

        binding.formRecyclerView
                .addItemDecoration(new DividerItemDecoration(this, 1));
        RecyclerView recyclerView = binding.formRecyclerView;
        ArrayList dataSet =  formItems;
        recyclerView.setAdapter(new EformItemAdapter(dataSet,this));

        // Opens the form requested by the launching intent, if any
        String str = this.pendingFormMethod;
        // Runs after the adapter is set and calls onItemClicked with isRedirected true, so no
        // click analytics event is logged; an id that matches no item opens nothing.
        if (str != null) {
            Iterator it = this.formItems.iterator();
            while (it.hasNext()) {
                Object next =  it.next();
                EformItem eformItem = (EformItem) next;
                if (Objects.equals(eformItem.getFormId(), this.pendingFormMethod)) {
                    onItemClicked(eformItem, true);
                    this.pendingFormMethod = null;
                    break;
                }
            }
        }
    }

    /**
     * Gets the activity passed in explicitly from the request lambda. Only result code R0000 opens
     * the form: the access token is added as a fixed query parameter to the item's form URL, so
     * URL U and token T give U, then "?", the parameter name, "=" and T. The web view opens with
     * no exit prompt and no navigation bar. Any other code shows the network-failure message, and
     * onReset runs on both paths.
     */
    private static final void handleAuthResult(EformActivity this_EformActivity, EformItem eformItem,
                                               InitAuthenticateResponse initAuthenticateResponse) {
        if (Objects.equals(initAuthenticateResponse.getResultCode(), "R0000")) {
            this_EformActivity.onReset();
            Intent intent = new Intent( this_EformActivity, WebViewActivity.class);
            intent.putExtra("title", eformItem.getFormTitle());
            
            StringBuilder sb = new StringBuilder();
            sb.append(eformItem.getFormUrl());
            sb.append("?Nahqzkiv=");
            sb.append(initAuthenticateResponse.getAccessToken());
            intent.putExtra("url", sb.toString());
            intent.putExtra("exit_prompt", false);
            intent.putExtra("show_navigation_bar", false);
            this_EformActivity. startActivity(intent);
        } else {
            NetworkManager.getInstance(this_EformActivity).showNetworkFailure();
            this_EformActivity. onReset();
        }
    }

    /**
     * A transport error is handled like a rejected result code: failure message, then onReset.
     */
    private static final void handleAuthError(EformActivity this_EformActivity, VolleyError volleyError) {
        NetworkManager.getInstance(this_EformActivity).showNetworkFailure();
        this_EformActivity. onReset();
    }

    
    /**
     * Logs the analytics click event only for real taps, not for the automatic open from
     * loadFormItems.
     */
    @Override
    public void onItemClicked(EformItem eFormItem,boolean isRedirected) {
        if (!isRedirected) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("item_name", eFormItem.getCdpName());
            AnalyticsTracker.logScreenEventWithParams(this, "change_acc_info", "cdp_omc_acc_info_update", "omc_acc_info_update_click", param);
        }
        
        String formId = eFormItem.getFormId();
        // Each case compares the id's hash and then its exact string, so an unknown id, or one
        // that only shares a hash, returns without doing anything. CNP, OOB, statement and
        // click-to-pay open native screens and return; only contact and DDA break out of the
        // switch to the authentication request below.
        switch (formId.hashCode()) {
            case -1645550538:
                if (formId.equals("CHANGE_CNP")) {
                    Intent intent = new Intent(this, CNPActivity.class);
                    startActivityForResult(intent, 1009);
                    return;
                }
                return;

            case -1645549902:
                // Breaking, rather than returning, sends this item on to the authentication
                // request after the switch.
                if (formId.equals("CHANGE_DDA")) {

                    break;
                } else {
                    return;
                }
            case 714190449:
                if (formId.equals("CHANGE_CONTACT")) {

                    break;
                } else {
                    return;
                }
            case 1312051012:
                if (formId.equals("CHANGE_OOB_SETTING")) {
                    Intent intent = new Intent(this, OOBSettingActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    return;
                }
            case 1763204992:
                if (formId.equals("CHANGE_STATEMENT")) {
                    Intent intent = new Intent(this, StatementOptionActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    return;
                }
            case 2082703067:
                if (formId.equals("CHANGE_VISA_CLICK_TO_PAY_SETTING")) {
                    // Repeats the card check from loadFormItems against the current summary, so
                    // the click-to-pay screen opens only while at least one card still allows it;
                    // otherwise the tap does nothing.
                    boolean isAllCtpCardsDisabled = true;
                    if (AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards() != null) {
                        for (CreditCard cc: AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                            if (cc.getPermissions().getCtpAllowed()) {
                                isAllCtpCardsDisabled = false;
                            }
                        }
                        if (!isAllCtpCardsDisabled) {
                            Intent intent = new Intent(this, ClickToPaySettingActivity.class);
                            startActivityForResult(intent, 1010);
                        }
                    }
                    return;
                } else {
                    return;
                }
            default:
                return;
        }


        // dismiss runs before the request, and handleAuthResult and handleAuthError each call
        // onReset once the reply arrives.
        dismiss();
        Map params = new HashMap<>();
        // The item's function id tells the authentication endpoint which form the token is for.
        params.put("functionId", eFormItem.getFunctionId());
        NetworkManager.getInstance(this).
                addToRequestQueue(new EncryptedJsonRequest(Request.Method.POST, params, NetworkManager.buildUrl("account/initAuthentication"), InitAuthenticateResponse.class, (Response.Listener<InitAuthenticateResponse>) response -> handleAuthResult(this, eFormItem, response), (Response.ErrorListener) error -> handleAuthError(this, error)));
    }

    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1009 and 1010 are the request codes used for the CNP and click-to-pay screens; RESULT_OK
        // from either closes this list, and any other result keeps it open.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 1010 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityEformBinding inflate = ActivityEformBinding.inflate(getLayoutInflater());
        binding = inflate;
        RelativeLayout root = inflate.getRoot();
        setContentView(root);
        showErrorMessage(getResources().getString(com.caltania.projectPCL.R.string.menu_account_amendment));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Read before loadFormItems, which uses this id and then clears it.
        this.pendingFormMethod = getIntent().getStringExtra("PARAM_FORM_METHOD");
        loadFormItems();
    }

    @Override
    protected void onResume() {
        // Logged on every resume, including a return from a form or settings screen.
        AnalyticsTracker.logScreenEvent(this, "change_acc_info", "cdp_omc_acc_info_update", "omc_acc_info_update_view");
        super.onResume();
    }


    /**
     * Has no members beyond its private constructor.
     */
    public static final class Companion {


        private Companion() {
        }
    }
}
