/*
 * Screen where the user types an eight-character current password and has it checked by the
 * server. onCreateView finds the views, wires the click handlers and then calls setupListeners,
 * whose text watcher keeps the eight dots and the confirm button in step with the typed length.
 * Both the confirm button and the keyboard Done action lead to submitPassword. It stores the
 * password in GlobalResources, posts to account/verifyPassword and clears that stored value again
 * in both callbacks. On success the password goes to extraData.onMessage.
 */
package app.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.models.ResponseObject;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class PasswordVerifyFragment extends BaseFragment<PasswordPresenter> {

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static PasswordVerifyFragment newInstance() {
        Bundle bundle = new Bundle();
        PasswordVerifyFragment fragment = new PasswordVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Assigned in onCreateView; updatePasswordDots searches it for the dot views by tag.
     */
    private View rootView;
    private EditText passwordField;
    private Button confirmButton;
    private ImageView passwordDot1, passwordDot2, passwordDot3, passwordDot4, passwordDot5,
            passwordDot6, passwordDot7, passwordDot8;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.set_password_reset_title));

        // post defers opening the keyboard until the queued runnable runs on the UI thread, after
        // the field is attached.
        passwordField.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showKeyboard(getContext(), passwordField);
            }
        });
    }

    public void updateConfirmButton() {
        // Only exactly eight characters enable the button; for example seven leave it disabled and
        // gray, and so would nine.
        if (passwordField.getText().length() == 8) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
        }
    }

    public void setupListeners() {

        // These tags must equal the strings updatePasswordDots builds with Integer.toString, since
        // findViewWithTag matches by equals.
        passwordDot1.setTag("1");
        passwordDot2.setTag("2");
        passwordDot3.setTag("3");
        passwordDot4.setTag("4");
        passwordDot5.setTag("5");
        passwordDot6.setTag("6");
        passwordDot7.setTag("7");
        passwordDot8.setTag("8");

        passwordField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePasswordDots(s.length());
                updateConfirmButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The mask strips option flags so only the action code is compared. Done submits
                // only at eight characters, like the button, and returning false leaves the event
                // unconsumed.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE && passwordField.getText().length() == 8) {
                    submitPassword();
                }
                return false;
            }
        });

        // Sets the button state for the initial text, disabled when the field is empty.
        updateConfirmButton();
    }

    /**
     * Expects size from 0 to 8, since only tags 1 to 8 exist. For example, size 3 shows entered
     * dots for tags 1 to 3 and empty dots for 4 to 8.
     */
    public void updatePasswordDots(int size) {
        for (int i = 1; i <= size; i++) {
            ImageView iv = (ImageView) rootView.findViewWithTag(Integer.toString(i));
            iv.setImageResource(R.drawable.password_entered);
        }

        for (int i = size + 1; i <= 8; i++) {
            ImageView iv = (ImageView) rootView.findViewWithTag(Integer.toString(i));
            iv.setImageResource(R.drawable.password);
        }
    }

    public void submitPassword() {

        AnalyticsTracker.logActivityEvent(getActivity(), "reset_account_password", "omc_reset_account_password", "omc_reset_account_current_password_input_click");

        // The body is a single placeholder entry, and the password is not put into this map.
        final Map<String, String> eb = new HashMap<String, String>();
        eb.put("emptyBody", "Empty Body");

        // The loading indicator shown here is hidden in both the response and the error callback.
        host.showLoading();

        // Captured as final so the response listener can pass the same value on success.
        final String password = passwordField.getText().toString();
        GlobalResources.getInstance().setPassword(password);

        EncryptedJsonRequest ejr = new EncryptedJsonRequest(Request.Method.POST, eb, NetworkManager.buildUrl("account/verifyPassword"), ResponseObject.class, new Response.Listener<ResponseObject>() {
            @Override
            public void onResponse(ResponseObject response) {
                host.hideLoading();
                // handleResponseObject's boolean alone decides between accepting the password and
                // showing the wrong-password toast.
                boolean rst = NetworkManager.getInstance(getContext()).handleResponseObject(response, true);
                if (rst) {
                    extraData.onMessage(password);
                } else {
                    AnalyticsTracker.logActivityEvent(getActivity(), "reset_account_password", "omc_reset_account_password", "omc_reset_account_current_password_input_failed");
                    Toast.makeText(getContext(), getString(R.string.login_wrongPasswordLabel) + ", " + getString(R.string.login_failMessage), Toast.LENGTH_LONG).show();
                }
                // Runs after either branch, so the stored password is emptied whether or not it
                // was accepted.
                GlobalResources.getInstance().setPassword("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkManager.getInstance(getContext()).showNetworkError();
                host.hideLoading();
                // The error path clears the stored password too, so no outcome of the request
                // leaves it set.
                GlobalResources.getInstance().setPassword("");
            }
        });
        // The request runs asynchronously; submitPassword returns before either callback fires.
        NetworkManager.getInstance(getContext()).addToQueue(ejr);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is attached for the fragment, not added
        // to container here.
        rootView = inflater.inflate(R.layout.fragment_password_verify_password, container, false);

        passwordField = (EditText) rootView.findViewById(R.id.editText_verify_password_password);
        confirmButton = (Button) rootView.findViewById(R.id.btn_ok);

        passwordDot1 = (ImageView) rootView.findViewById(R.id.imageVIew_verify_password_password1);
        passwordDot2 = (ImageView) rootView.findViewById(R.id.imageVIew_verify_password_password2);
        passwordDot3 = (ImageView) rootView.findViewById(R.id.imageVIew_verify_password_password3);
        passwordDot4 = (ImageView) rootView.findViewById(R.id.imageVIew_verify_password_password4);
        passwordDot5 = (ImageView) rootView.findViewById(R.id.imageVIew_verify_password_password5);
        passwordDot6 = (ImageView) rootView.findViewById(R.id.imageVIew_verify_password_password6);
        passwordDot7 = (ImageView) rootView.findViewById(R.id.imageVIew_verify_password_password7);
        passwordDot8 = (ImageView) rootView.findViewById(R.id.imageVIew_verify_password_password8);

        // Tapping the password area reopens the keyboard for the field, even though the field
        // itself may be hard to reach.
        rootView.findViewById(R.id.layout_verify_password_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.showKeyboard(v.getContext(), passwordField);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });

        // Must run after every view field above is assigned, since setupListeners dereferences
        // them all.
        setupListeners();

        return rootView;
    }

    @Override
    public void onResume() {

        // Runs on every resume, so returning to this screen records the screen event and the view
        // log again.
        host.setScreenEvent(ScreenView.VIEW_VERIFY_PASSWORD);
        AnalyticsTracker.logActivityEvent(getActivity(), "reset_account_password", "omc_reset_account_password", "omc_reset_account_current_password_input_view");

        super.onResume();
    }

    @Override
    public void onCloseClicked() {
        // The close action is forwarded to extraData.onBackRequested rather than handled here.
        extraData.onBackRequested();
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }
}
