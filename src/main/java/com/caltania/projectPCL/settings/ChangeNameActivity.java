/*
 * Lets the user edit their display name and saves it to the server with an encrypted JSON POST to
 * account/resetDisplayName. The field starts with the name held by the AccountSummary singleton.
 * Each interaction with the field goes through its validator callback, which recomputes whether
 * confirm is enabled. When handleResponse accepts the reply, the same name is written into
 * AccountSummary and the activity finishes with RESULT_OK. SettingsActivity treats that result
 * (request 3001) as a reason to set its "restart" flag.
 */
package com.caltania.projectPCL.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

public class ChangeNameActivity extends PclBaseActivity {

    private PclInput displayNameInput;
    private Button confirmButton;

    /**
     * Reads the field once into a final local, so the request body and the later AccountSummary
     * update use the same string. Both listeners call onReset() before they branch.
     */
    private void submitDisplayName() {
        Map requestData = new HashMap();
        final String displayName = displayNameInput.getValue();
        requestData.put("displayName", displayName);
        dismiss();
        NetworkManager.getInstance(ChangeNameActivity.this).addToRequestQueue(
                new EncryptedJsonRequest(Request.Method.POST, requestData, NetworkManager.buildUrl("account/resetDisplayName"),  ResponseObject.class,
        new Response.Listener<ResponseObject>() {
            @Override
            public void onResponse(ResponseObject response) {
                onReset();
                // When handleResponse rejects the reply, the activity stays open with the generic
                // error, so the user can submit again.
                if (NetworkManager.getInstance(ChangeNameActivity.this).handleResponse(response, true)) {
                    // The name stored locally is the one that was sent in requestData. Text typed
                    // while the request is pending is not stored.
                    AccountSummary.getInstance(ChangeNameActivity.this).setDisplayName(displayName);
                    // The result is set before finish() so that it reaches the caller.
                    ChangeNameActivity.this.setResult(RESULT_OK);
                    ChangeNameActivity.this.finish();
                } else {
                    NetworkManager.getInstance(ChangeNameActivity.this).showGenericError();
                }
            }
        },
        new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // This path covers a transport-level VolleyError, which is separate from a reply
                // the server rejected; the activity stays open here too.
                onReset();
                NetworkManager.getInstance(ChangeNameActivity.this).showNetworkFailure();
            }
        }));
    }

    /**
     * Examples with "Alice" stored: "" disables confirm, "Alice" disables it, and "Alicia" enables
     * it. There is no trimming, so "Alice " with a trailing space also enables it.
     */
    private void updateConfirmState() {
        String inputValue = displayNameInput.getValue();
        // The comparison is case-sensitive, so "Alice" to "alice" enables confirm.
        confirmButton.setEnabled(!inputValue.isEmpty() && !inputValue.equals(AccountSummary.getInstance(this).getDisplayName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        showErrorMessage(getString(R.string.settings_change_name));
        ViewUtilsKt.setDialogButtonsEnabled(this, true);

        // The casts need the layout to declare these ids with these view types.
        displayNameInput = (PclInput) findViewById(R.id.input_name);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // The validator serves only as a change hook that refreshes the confirm button. It returns
        // no Boolean verdict.
        displayNameInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int rule, String value, PclInput input) {
                updateConfirmState();
                return null;
            }
        });

        // After prefilling, an untouched field equals the stored name, which updateConfirmState
        // counts as nothing to submit.
        displayNameInput.setValue(AccountSummary.getInstance(this).getDisplayName());
        displayNameInput.focusAndShowKeyboard();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDisplayName();
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only after onCreate, so coming back from another screen
        // calls it again.
        showSheet(ScreenView.VIEW_RESET_NICKNAME);
    }
}
