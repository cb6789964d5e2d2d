/*
 * Collects an id number, a date of birth and a mobile number, then POSTs them to an endpoint
 * chosen by the fragment's title. onCreate builds the empty form, the picker's start date and the
 * URL. onCreateView binds the views and wires the listeners, and onViewCreated sets the action bar
 * title. Each edit writes into registrationForm and recomputes whether confirm is enabled. Confirm
 * validates, asks the user to confirm the mobile number, then submitRegistration sends the request
 * and either stores user data in GlobalResources and reports success through extraData, or shows a
 * contact-info error.
 */
package registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.tsongkha.spinnerdatepicker.DatePicker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.ViewUtils;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

public class RegistrationPreCheckFragment extends BaseFragment<RegistrationFormView> implements com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener {

  /**
   * Date the picker opens on: set to 18 years before now in onCreate and overwritten field by
   * field by each onDateSet.
   */
  private Calendar         calendar;
  /**
   * Created in onCreate, before setupListeners runs, so listeners can write to it. It is read by
   * validateInputs and submitRegistration.
   */
  private RegistrationForm registrationForm;
  private View rootView;

  PclInput hkidInput;
  PclInput mobileInput;
  TextView dayText;
  TextView monthText;
  TextView yearText;
  TextView headerText;
  TextView dateOfBirthLabel;
  Button confirmButton;
  LinearLayout dateOfBirthLayout;

  /**
   * Set in onCreate from title; stays null when title is null or matches no case.
   */
  private String registrationUrl;
  public RegistrationPreCheckFragment() {
    super();
  }

  public static RegistrationPreCheckFragment newInstance() {
    Bundle args = new Bundle();
    RegistrationPreCheckFragment fragment = new RegistrationPreCheckFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Undoes the red error state that validateInputs sets for a missing date, so a date picked since
   * then no longer shows as wrong.
   */
  private void resetDateOfBirthLabel() {
    dateOfBirthLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
    dateOfBirthLabel.setText(getString(R.string.registration_dateOfBirth));
  }

  private void openDatePicker() {
    // The keyboard is hidden first so it does not stay over the dialog.
    ViewUtils.hideKeyboard(getContext(), rootView);
  // The picker opens on calendar, which holds the last picked date or, before any pick, the date
  // 18 years back. The picked value comes back through onDateSet.
  DateUtils.showDatePicker(getContext(), R.string.registration_dateOfBirth, calendar, null, null, this);

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Each known title sets its own action bar title and screen event; a null or unknown title
    // sets neither.
    if (title != null) {
      switch (title) {
        case "REGISTRATION":
          host.navigateTo(
              this,
              getString(R.string.registration_actionbar_registration));
          host.setScreenEvent(ScreenView.VIEW_REGISTRATION);
          break;
        case "CARD_ACTIVATION":
          host.navigateTo(
              this,
              getString(R.string.card_activation_title));
          host.setScreenEvent(ScreenView.VIEW_CARD_ACTIVATION_FORM);
          break;
        case "FORGET_PASSWORD":
          host.navigateTo(
              this,
              getString(R.string.registration_actionbar_forgotPassword));
          host.setScreenEvent(ScreenView.VIEW_FORGET_PASSWORD);
          break;
      }
    }

    // Sets the button's first state once the view exists, since updateConfirmEnabled reads the
    // bound views.
    updateConfirmEnabled();
  }

  /**
   * Called from onCreateView after every view is found, and relies on registrationForm and
   * calendar from onCreate.
   */
  public void setupListeners() {
    dateOfBirthLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
    dateOfBirthLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openDatePicker();
      }
    });
    // When the view is built again while the form already holds a date, the fields are refilled
    // from calendar, which onDateSet keeps in step; March 5, 2006 shows as "2006", "03", "05".
    if (registrationForm.getDateOfBirth()!=null){
      yearText.setText(Integer.toString(calendar.get(Calendar.YEAR)));
      monthText.setText(String.format("%02d", (calendar.get(Calendar.MONTH) + 1)));
      dayText.setText(String.format("%02d", (calendar.get(Calendar.DAY_OF_MONTH))));
    }
    hkidInput.setInputType(PclInput.InputType.hkid);
    hkidInput.setInteractListener(new PclInput.InputValidator() {
      // Runs on each interaction: copies the field's current value into the form and refreshes the
      // button, returning null instead of true or false.
      @Override public Boolean validate(int resultCode, String value, PclInput input) {
        registrationForm.setIdNo(hkidInput.getValue());
        AppUtils.isValidIdentityNumber(value);
        updateConfirmEnabled();
        return null;
      }
    });
    hkidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next on the keyboard opens the date picker, the field that follows. Returning false
        // leaves the action unconsumed, so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          openDatePicker();
        }
        return false;
      }
    });

    mobileInput.setInputType(PclInput.InputType.phone);
    mobileInput.setInteractListener(new PclInput.InputValidator() {
      @Override public Boolean validate(int resultCode, String value, PclInput input) {
        registrationForm.setMobileNo(mobileInput.getValue());
        updateConfirmEnabled();
        return null;
      }
    });

    updateConfirmEnabled();
  }

  @Override
  public void onCloseClicked() {
    extraData.closeForm();

  }

  // Called when a date is picked in the spinner date dialog
  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // monthOfYear is zero-based, as in Calendar
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, monthOfYear);
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

    // Only year, month and day were set, so the stored Date keeps the time of day from when
    // calendar was created in onCreate.
    registrationForm.setDateOfBirth(calendar.getTime());
    yearText.setText(String.valueOf(year));
    // The month is shown one-based and zero-padded: monthOfYear 0 becomes "01".
    monthText.setText(String.format("%02d", (monthOfYear + 1)));
    dayText.setText(String.format("%02d", (dayOfMonth)));
    updateConfirmEnabled();

    // Moves the user on to the mobile field, the next one after the date.
    mobileInput.focusAndShowKeyboard();
  }

  /**
   * Reached only from the confirm dialog, after validateInputs passed, so all three form values
   * are set. Loading is shown before queuing, and both callbacks hide it.
   */
  public void submitRegistration() {
    Map<String, String> params = new HashMap<>();
    params.put("idNo", registrationForm.getIdNo());
    String dob = DateUtils.formatDate(registrationForm.getDateOfBirth());
    params.put("dob", dob);
    params.put("mobileNo", registrationForm.getMobileNo());

    host.showLoading();
    NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(
        Request.Method.POST,
        params,
        registrationUrl,
        RegistrationResponse.class,
        new Response.Listener<RegistrationResponse>() {
          @Override
          public void onResponse(RegistrationResponse response) {
            host.hideLoading();
            // handleResponseObject decides whether the response is usable; only then is the
            // hotline stored and the status checked.
            if (NetworkManager.getInstance(getContext()).handleResponseObject(response, false)) {
              GlobalResources.getInstance().setHotline(response.getContactInfo().getContactNo());
              // Status "0" is the success path; any other status, or a response that
              // handleResponseObject rejects, falls through to showContactInfoError.
              if ("0".equals(response.getStatusCode())) {
                try {
                  // The key for this alias is created, then used to decrypt the user id from
                  // response.getU(). A failure is only logged, and the success flow still
                  // continues.
                  KeyStoreHelper.createKey(getContext(),
                      "KEYSTORE_ALIAS_U");
                  String u = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_U", response.getU());
                  GlobalResources.getInstance().setUserId(u);
                  GlobalResources.getInstance().sethCust(response.getHc());
                } catch (Exception e) {
                  DebugLog.logException(e);
                }

                // Repeats the hCust store outside the try, so it still happens when key creation
                // or decryption threw before reaching it.
                if (response.getHc() != null && !response.getHc().isEmpty()) {
                  GlobalResources.getInstance().sethCust(response.getHc());
                }
                extraData.showRegistrationSuccess(
                        response.getRefNo(),
                        response.getRegistrationId(),
                        registrationForm, response);


                // Skips the contact-info error below.
                return;
              }
            }

            extraData.showContactInfoError(
                response.getRefNo(),
                response.getRegistrationId(),
                response.getContactInfo());
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            // On a network failure the error is shown and loading hidden; the screen stays as it
            // is, so the user can retry.
            NetworkManager.getInstance(getContext()).showNetworkError();
            host.hideLoading();
          }
        }));
  }

  /**
   * Checks all three fields without stopping at the first failure, so every wrong field shows its
   * error at once. Returns true only if none failed.
   */
  public boolean validateInputs() {
    boolean ok = true;

    resetDateOfBirthLabel();

    if(registrationForm.getIdNo() == null || !AppUtils.isValidIdentityNumber(registrationForm.getIdNo())) {
      hkidInput.setErrorText(getString(R.string.registration_hkid_wrong));
      ok = false;
    }

    if(registrationForm.getDateOfBirth() == null) {
      dateOfBirthLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
      dateOfBirthLabel.setText(getString(R.string.registration_dateOfBirth_wrong));
      ok = false;
    }

    if(!AppUtils.isValidCardNumber(registrationForm.getMobileNo())) {
      mobileInput.setErrorText(getString(R.string.registration_mobileNo_wrong));
      ok = false;
    }

    return ok;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called on every creation, whatever the title.
    extraData.showCardActivationForm();

    // REGISTRATION and FORGET_PASSWORD share the register endpoint; only CARD_ACTIVATION uses
    // another.
    if (title != null) {
      switch (title) {
        case "REGISTRATION":
        case "FORGET_PASSWORD":
          registrationUrl = NetworkManager.buildUrl("account/register");
          break;
        case "CARD_ACTIVATION":
          registrationUrl = NetworkManager.buildUrl("account/cardActivation");
          break;
      }
    }

    registrationForm = new RegistrationForm();

    // the date picker starts 18 years back from today
    calendar = Calendar.getInstance();
    calendar.add(Calendar.YEAR, -18);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_registration_pre_check, container, false);

    hkidInput = rootView.findViewById(R.id.input_hkid);
    mobileInput = rootView.findViewById(R.id.input_mobile_no);
    dayText = rootView.findViewById(R.id.textView_registration_dateOfBirth_day);
    monthText = rootView.findViewById(R.id.textView_registration_dateOfBirth_month);
    yearText = rootView.findViewById(R.id.textView_registration_dateOfBirth_year);
    headerText = rootView.findViewById(R.id.textView_registration_pre_header);
    dateOfBirthLabel = rootView.findViewById(R.id.textView_registration_dateOfBirth_label);
    confirmButton = rootView.findViewById(R.id.button_registration_pre_confirm);
    dateOfBirthLayout = rootView.findViewById(R.id.layout_registration_dateOfBirth);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AnalyticsTracker.logContextEvent(getActivity(),"registration_form","cdp_omc_general","omc_general_register_click");
        // Every click is logged. The confirm dialog opens only when validation passes, and it
        // cannot be dismissed without choosing, so only Yes submits.
        if(validateInputs()) {
          AnalyticsTracker.logContextEvent(getActivity(),"registration_form","cdp_omc_general","omc_general_register_confirm_view");
          // The prompt shows the mobile number, formatted by formatWithNbsp, so the user checks it
          // before sending.
          new androidx.appcompat.app.AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme).setTitle("")
              .setMessage(String.format(getString(R.string.registration_mobileNoPromptContent),
                  AppUtils.formatWithNbsp(registrationForm.getMobileNo())))
              .setCancelable(false).setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              AnalyticsTracker.logContextEvent(getActivity(),"registration_form","cdp_omc_general","omc_general_register_confirm_click");
              submitRegistration();
            }
          }).setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
              AnalyticsTracker.logContextEvent(getActivity(),"registration_form","cdp_omc_general","omc_general_register_confirm_cancel_click");
            }
          }).show();
        }
      }
    });
    // Must come after every findViewById above, since setupListeners uses those views.
    setupListeners();

    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the keyboard so it does not stay open when the fragment is no longer in the
    // foreground.
    ViewUtils.hideKeyboard(getContext(), rootView);
  }


  /**
   * Enables confirm when the id, the year text and the mobile are non-empty. The year text fills
   * only when a date is shown, so it stands for a chosen date. With a null title nothing changes.
   */
  public void updateConfirmEnabled() {
    if(title != null) {
      confirmButton.setEnabled(!hkidInput.getValue().isEmpty()
          && !AppUtils.isTextViewEmpty(yearText)
          && !mobileInput.getValue().isEmpty());
    }
  }

  @Override
  public void onResume() {
    // Logs a view event on every resume, including returns from other screens.
    AnalyticsTracker.logContextEvent(getActivity(),"registration_form","cdp_omc_general","omc_general_register_view");
    super.onResume();
  }

  @Override public Boolean getShowFooter() {
    return true;
  }
}
