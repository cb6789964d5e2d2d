/*
 * Runs a whole registration flow in one activity by swapping fragments and starting other
 * activities. OTP verification decides the next step: the HKID form, the single-document screen,
 * or password setup. The HKID card path captures images in CameraActivity, encodes them and posts
 * them to documentAuth. A match leads to face detection, whose result comes back as a local
 * broadcast and is posted to livenessDetection. Shared fields such as ekycRefNo, isStudent and
 * isIdVerified carry the state between steps. The liveness call reads the documentAuth response,
 * so document authentication must succeed first.
 */
package com.caltania.projectPCL.login.registration;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pingan.idverify.detector.PaDetectorManager;
import com.caltania.pinganekyc.ui.CameraActivity;
import com.caltania.pinganfaceekyc.activity.FaceDetectActivity;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.caltania.projectPCL.creditcard.singledoc.SingleDocActivity;
import com.caltania.projectPCL.customer_notice.CustomerNoticeManager;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.models.EKYCFaceResponse;
import com.caltania.projectPCL.login.models.EKYCFailureCount;
import com.caltania.projectPCL.login.models.EKYCHKIDResponse;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.caltania.projectPCL.login.models.UploadVideoResponse;
import com.caltania.projectPCL.main.models.StartUpDTO;
import com.caltania.projectPCL.sms.models.OtpVerification;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.PclBaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.facecapture.DetectionConfig;
import com.valdenix.hcesdk.facesdk.FaceSdk;
import com.valdenix.hcesdk.idcard.CardResult;
import com.valdenix.hcesdk.login.FingerprintRegistrationFragment;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.password.PasswordConfirmFragment;
import com.valdenix.hcesdk.password.PasswordNotMatchFragment;
import com.valdenix.hcesdk.password.SetPasswordFragment;
import com.valdenix.hcesdk.registration.AdditionalInfoFragment;
import com.valdenix.hcesdk.registration.EkycResultFragment;
import com.valdenix.hcesdk.registration.FaceGuideFragment;
import com.valdenix.hcesdk.registration.FaceUploadFragment;
import com.valdenix.hcesdk.registration.HkidExpiryFragment;
import com.valdenix.hcesdk.registration.HkidFormFragment;
import com.valdenix.hcesdk.registration.RegistrationDoneFragment;
import com.valdenix.hcesdk.registration.RegistrationFailFragment;
import com.valdenix.hcesdk.registration.RegistrationFormFragment;
import com.valdenix.hcesdk.registration.RegistrationFormView;
import com.valdenix.hcesdk.registration.RegistrationPreCheckFragment;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;
import com.valdenix.hcesdk.settings.SettingsNavigator;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.SnackbarHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The interface callbacks below are the points where the flow moves on. Each one either replaces
 * the current fragment, starts another activity, shows a dialog or does nothing.
 */
public class RegistrationActivity extends PclBaseActivity implements RegistrationFormView, SettingsNavigator {

    /**
     * Set by showRegistrationResult and onRegistrationSuccess. It goes to the SMS fragment, and
     * onOtpFailed reuses it as the wording of the failure screen.
     */
    private String mobileNo;
    private RegistrationForm registrationForm;

    /**
     * Holds the message last passed to showMessage2, which forwards it to EkycResultFragment.
     */
    private String verificationCode;

    /**
     * Reference number taken from OTP verification. It is sent with documentAuth and
     * updateFailureCount and passed to SingleDocActivity as "refNo". The liveness call uses the
     * number in ekycHkIdResponse instead.
     */
    private String ekycRefNo;

    /**
     * The filter holds the two face actions. The receiver is registered with the local broadcast
     * manager in onCreate and unregistered in onDestroy.
     */
    private IntentFilter receiverFilter;
    private FaceResultReceiver faceReceiver;

    /**
     * Base64 JPEG text of the first four card images, sent as documentAuth parameters. Each one is
     * "" when its file could not be decoded.
     */
    private String frontSideHkIdBase64;
    private String flashHkIdBase64;
    private String secondAngleHkIdBase64;
    private String thirdAngleHkIdBase64;

    /**
     * The cropped card image, kept both as a bitmap and as the Base64 text sent as "croppedImage".
     */
    private String croppedHkIdBase64;
    private Bitmap croppedHkIdBitmap;

    /**
     * The face image decoded from faceImageName and its Base64 form, sent as "faceBase64Data" to
     * livenessDetection.
     */
    private String faceBase64;
    private Bitmap faceBitmap;

    /**
     * File paths and motion data delivered by the EKYC_FACE_DONE broadcast. The video path is
     * handed to FaceUploadFragment, and showHeader deletes both files.
     */
    private String faceImageName;
    private String faceVideoName;
    private String motions;

    /**
     * Stored only when documentAuth returns status "0". submitLivenessDetection reads it without a
     * null check, so face submission depends on that earlier step.
     */
    private EKYCHKIDResponse ekycHkIdResponse;

    /**
     * Boxed flags that start as false. isStudent and isIdVerified together choose the applicant
     * type and the wording of the exit dialog.
     */
    private Boolean isNewApplication = false;
    private Boolean isEkycCustomer = false;
    private Boolean isIdVerified = false;
    private Boolean isStudent = false;

    /**
     * Paths of the five images returned by the card camera, in the order front side, flash, second
     * angle, third angle and cropped. All are deleted by showHeader.
     */
    private String correctedImagePath1;
    private String correctedImagePath2;
    private String correctedImagePath3;
    private String correctedImagePath4;
    private String correctedImagePath5;

    //eKYC
    private boolean cameraSdkReady = false;

    /**
     * Card result from the camera activity. submitDocumentAuth checks isSuccess and sends its
     * version and scores.
     */
    private CardResult cardResult;

    /**
     * Locale captured once in onCreate. It is re-applied after returning from other activities and
     * before dialogs and requests, so strings load in that locale.
     */
    private String locale;

    /**
     * Receives the outcome of FaceDetectActivity. The action is compared without regard to case,
     * and any other action is ignored.
     */
    private class FaceResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A done broadcast with no extras does nothing, so no liveness request is sent.
            if ("EKYC_FACE_DONE".equalsIgnoreCase(intent.getAction())) {
                if (intent.getExtras() != null) {
                    faceImageName = intent.getExtras().getString("faceImageName");
                    faceVideoName = intent.getExtras().getString("faceVideoName");
                    motions = intent.getExtras().getString("motions");

                    // If the image file cannot be decoded, faceBitmap is null and faceBase64 is
                    // "", yet the request is still submitted.
                    faceBitmap = decodeBitmapFromFile(faceImageName);
                    faceBase64 = encodeBitmapToBase64(faceBitmap);

                    submitLivenessDetection();
                }
            } else if ("EKYC_FACE_FAIL".equalsIgnoreCase(intent.getAction())) {

                // A failed face capture is logged as a selfie failure and reported to the server
                // as a "liveness" failure.
                Map<String, String> params = new HashMap<>();
                params.put("type", "selfie");
                AnalyticsTracker.logEventWithParams(RegistrationActivity.this, "registration_ekyc_fail", "omc_registration_ekyc_fail_view", params);

                updateFailureCount("liveness");
            }
        }
    }

    /**
     * With an empty back stack, Back asks for confirmation through onSubmitSuccess instead of
     * closing the activity straight away.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            onSubmitSuccess();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Refreshes the startup settings, then leaves for LoginActivity.
     */
    @Override
    public void onBackPressed3() { loadStartupAndRedirect(); }

    public void onBackPressed4() {}

    /**
     * Shows the same cancel confirmation as Back on an empty stack.
     */
    @Override
    public void onBackPressed2() {
        onSubmitSuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // functionId comes from the base class. A null or empty value is treated as a plain
        // registration.
        if (functionId == null || functionId.isEmpty()) {
            functionId = "REGISTRATION";
        }

        setContentView(R.layout.activity_registration);

        locale = LocaleUtils.getLocale(this);

        //intent filter for face broadcast
        receiverFilter = new IntentFilter();
        // The receiver is registered here, before any fragment can start face detection, so a
        // broadcast sent while this activity is alive is not missed.
        receiverFilter.addAction("EKYC_FACE_DONE");
        receiverFilter.addAction("EKYC_FACE_FAIL");
        faceReceiver = new FaceResultReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(faceReceiver, receiverFilter);

        // These five rule names are handed to UploadVideoResponse through a new instance; the
        // instance itself is not kept.
        ArrayList<String> rules = new ArrayList<>();
        rules.add("NON_PERMANENT_RESIDENT");
        rules.add("RESTRICTED_PLACE_OF_BIRTH");
        rules.add("NO_FORMER_NAME_SURNAME");
        rules.add("NO_FORMER_NAME_GIVENNAME");
        rules.add("INVALID_AGE");
        new UploadVideoResponse().setAdditionalInfoRules(rules);

        // A registration starts at the pre-check fragment, and any other function starts at the
        // form fragment.
        if (functionId.equals("REGISTRATION")) {
            showFragment(RegistrationPreCheckFragment.newInstance());
        } else {
            showFragment(RegistrationFormFragment.newInstance());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // showHeader deletes the temporary image and video files here, before the receiver is
        // removed.
        showHeader();// to make sure can clean temp file at the end

        LocalBroadcastManager.getInstance(this).unregisterReceiver(faceReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each path goes to deleteTempFile, which skips missing files. A path that was never set is
     * null; new File(null) throws, and the exception is caught and logged.
     */
    @Override
    public void showHeader() {

        // clean up temp files
        deleteTempFile(correctedImagePath1);
        deleteTempFile(correctedImagePath2);
        deleteTempFile(correctedImagePath3);
        deleteTempFile(correctedImagePath4);
        deleteTempFile(correctedImagePath5);
        deleteTempFile(faceImageName);
        deleteTempFile(faceVideoName);
    }

    @Override
    public void initPresenter() {
        // Closes the activity when no function id is set.
        if (functionId == null) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-applies the saved locale before any dialog or request from the result handling loads
        // strings.
        LocaleUtils.applyLocale(this, locale);

        switch (requestCode) {
            // Request 9201 is the card capture started by startCardCapture. A cancelled result
            // does nothing.
            case 9201:
                if (resultCode == Activity.RESULT_OK) {

                    cardResult = data.getParcelableExtra("cardResult");
                    correctedImagePath1 = data.getStringExtra("correctedImage1");
                    correctedImagePath2 = data.getStringExtra("correctedImage2");
                    correctedImagePath3 = data.getStringExtra("correctedImage3");
                    correctedImagePath4 = data.getStringExtra("correctedImage4");
                    correctedImagePath5 = data.getStringExtra("correctedImage5");

                    // If the card result or any of the five paths is missing, no image is decoded.
                    // The SDK error dialog appears without a register button, and an "hkid"
                    // failure is counted.
                    if (cardResult == null || correctedImagePath1 == null || correctedImagePath2 == null || correctedImagePath3 == null || correctedImagePath4 == null || correctedImagePath5 == null) {
                        showHkIdFailDialog(false, true);

                        updateFailureCount("hkid");
                        return;
                    }

                    // A file that fails to decode gives a null bitmap, which the encoder turns
                    // into "" instead of stopping the upload.
                    Bitmap frontSideHkId = decodeBitmapFromFile(correctedImagePath1);
                    Bitmap flashHkId = decodeBitmapFromFile(correctedImagePath2);
                    Bitmap secondAngleHkId = decodeBitmapFromFile(correctedImagePath3);
                    Bitmap thirdAngleHkId = decodeBitmapFromFile(correctedImagePath4);
                    croppedHkIdBitmap = decodeBitmapFromFile(correctedImagePath5);

                    frontSideHkIdBase64 = encodeBitmapToBase64(frontSideHkId);
                    flashHkIdBase64 = encodeBitmapToBase64(flashHkId);
                    secondAngleHkIdBase64 = encodeBitmapToBase64(secondAngleHkId);
                    thirdAngleHkIdBase64 = encodeBitmapToBase64(thirdAngleHkId);
                    croppedHkIdBase64 = encodeBitmapToBase64(croppedHkIdBitmap);

                    submitDocumentAuth();
                }
                break;
            // Request 9202 closes the activity whatever the result code.
            case 9202:
                finish();
                break;
            // Request 9203 is the single-document screen from navigateToSingleDoc. Only an OK
            // result ends registration.
            case 9203:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * Compresses to JPEG at quality 30 to keep request bodies small. Base64.DEFAULT wraps the
     * output with line breaks. A null bitmap yields "".
     */
    private String encodeBitmapToBase64(Bitmap bitmap) {
        String encodedImage = "";
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);

            byte[] byteArray = byteArrayOutputStream.toByteArray();
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        return encodedImage;
    }

    /**
     * Returns null when the file is missing, unreadable or not an image. The exception is logged
     * and never rethrown.
     */
    private Bitmap decodeBitmapFromFile(String fileName) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return bitmap;
    }

    /**
     * The detector is initialised only once. After a non-zero return code the flag stays false, so
     * the next call tries initialisation again before opening the camera.
     */
    private void startCardCapture() {
        int rc = 0;
        if (!cameraSdkReady) {
            DetectionConfig detectionConfig = new DetectionConfig();
            detectionConfig.setRatio(0.4f);
            detectionConfig.setThreshold(0.16f);
            detectionConfig.setScale(1.28f);

            // A return code of 0 is taken as success: the camera is opened for request 9201 and
            // the ready flag is set.
            rc = PaDetectorManager.f(this, detectionConfig, getString(R.string.local_auth_app_key), getString(R.string.local_auth_app_secret));
            if (rc == 0) {
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("locale", locale);
                startActivityForResult(intent, 9201);
                cameraSdkReady = true;
            } else {
                cameraSdkReady = false;
                Toast.makeText(this, "SDK初始化異常", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("locale", locale);
            startActivityForResult(intent, 9201);
        }
    }

    /**
     * Logs step 2 of the eKYC flow and initialises the face SDK on every call. It then starts
     * FaceDetectActivity without a request code, so its result arrives only through
     * FaceResultReceiver.
     */
    private void startFaceDetect() {

        Map<String, String> params = new HashMap<>();
        params.put("step_name", "selfie");
        params.put("step_count", "2");
        AnalyticsTracker.logEventWithParams(this, "registration_ekyc", "omc_registration_ekyc_view", params);

        FaceSdk.init(getApplication());
        Intent intent = new Intent(this, FaceDetectActivity.class);
        intent.putExtra("locale", locale);
        startActivity(intent);
    }

    @Override
    public void showCardError() {

        // On API 33 and above only the camera permission is checked. Older versions also need read
        // and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 (API 33)
            String[] perms13 = {Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCardCapture();
            } else {
                // Request code 9200 resumes card capture in onRequestPermissionsResult once the
                // user answers.
                requestPermissions(perms13, 9200);
                return;
            }
        } else {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                startCardCapture();
                return;
            } else {
                requestPermissions(perms, 9200);
                return;
            }
        }
    }

    @Override
    public void startFaceCapture() {

        // Uses the same permission split as card capture but request code 9204, which leads to
        // startFaceDetect once granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 (API 33)
            String[] perms13 = {Manifest.permission.CAMERA};
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startFaceDetect();
            } else {
                requestPermissions(perms13, 9204);
                return;
            }
        } else {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                startFaceDetect();
                return;
            } else {
                requestPermissions(perms, 9204);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For example, results of [GRANTED, DENIED, GRANTED] clear the flag in the loop below, so
        // the denial snackbar is shown instead of starting capture.
        boolean isAllGranted = grantResults.length > 0; // granted only if results were delivered.

        // An empty grantResults leaves isAllGranted false, so no capture is started for either
        // request code.
        switch (requestCode) {
            case 9200:

                if (grantResults.length > 0) { // Check if all permissions are granted.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                        }
                    }
                }

                if (isAllGranted) {
                    // All permissions granted.
                    startCardCapture();
                } else {
                    // Some of permissions denied.
                    SnackbarHelper.showMessage(this, getString(R.string.ekyc_tip_permission_deny));
                    return;
                }
            // The break stops the 9200 case from falling through into the face-capture case.
            break;
            case 9204:

                if (grantResults.length > 0) { // Check if all permissions are granted.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                        }
                    }
                }

                if (isAllGranted) {
                    // All permissions granted.
                    startFaceDetect();
                } else {
                    // Some of permissions denied.
                    SnackbarHelper.showMessage(this, getString(R.string.ekyc_tip_permission_deny));
                }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from camera activities, so the form-view
        // event can be logged several times.
        AnalyticsTracker.logEvent(this, "registration_form", "omc_registration_form_view");
    }

    @Override
    public void showProgress() {
        // Pops the back stack using PasswordConfirmFragment's canonical name as the entry name.
        popBackStackByName(PasswordConfirmFragment.class.getCanonicalName());
    }

    @Override
    public void hideProgress() {
        showThankYou();
    }

    public void showThankYou() {
        // The done fragment is added with the back stack like the other steps.
        AnalyticsTracker.logEvent(this, "registration_thankyou", "omc_registration_thankyou_view");
        replaceFragmentWithBackStack(RegistrationDoneFragment.newInstance(), true);
    }

    @Override
    public void onIdVerified() {
        // Marks the ID as verified first, so navigateToSingleDoc picks one of the pass_hkid
        // applicant types.
        isIdVerified = true;
        navigateToSingleDoc(false);
    }

    @Override
    public void showExitDialog() {

        LocaleUtils.applyLocale(this, locale);

        // The message is desc_1, a blank line, desc_2, then suffixes. For example, a student
        // without verified ID gets desc_2 + hkid + student, while a verified non-student gets
        // desc_2 + income.
        String desc = getString(R.string.ekyc_registration_exit_dialog_desc_2);

        if (isStudent) {
            if (isIdVerified) {
                desc+= getString(R.string.ekyc_registration_exit_dialog_desc_student);
            } else  {
                desc+= getString(R.string.ekyc_registration_exit_dialog_desc_hkid);
                desc+= getString(R.string.ekyc_registration_exit_dialog_desc_student);
            }
        } else {
            if (isIdVerified) {
                desc+= getString(R.string.ekyc_registration_exit_dialog_desc_income);
            } else  {
                desc+= getString(R.string.ekyc_registration_exit_dialog_desc_hkid);
                desc+= getString(R.string.ekyc_registration_exit_dialog_desc_income);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationActivity.this, R.style.AlertDialogTheme);
        builder.setMessage(getString(R.string.ekyc_registration_exit_dialog_desc_1)+"\n\n"+desc)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ekyc_registration_exit_dialog_btn_1), new DialogInterface.OnClickListener() {
                    // The first button only closes the dialog, leaving the user on the current
                    // step.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton(getString(R.string.ekyc_registration_exit_dialog_btn_2), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The second button opens the single-document screen with isBackPress set
                        // to true.
                        navigateToSingleDoc(true);
                    }
                });

        builder.show();
    }

    private void navigateToSingleDoc(Boolean isBackPress) {

        // Two flags give four applicant types. For example, isStudent false and isIdVerified true
        // gives "applicant_non_student_pass_hkid".
        String applicantType = "";

        if (isStudent) {
            if (isIdVerified) {
                applicantType = "applicant_student_pass_hkid";
            } else {
                applicantType = "applicant_student";
            }
        } else {
            if (isIdVerified) {
                applicantType = "applicant_non_student_pass_hkid";
            } else {
                applicantType = "applicant_non_student";
            }
        }

        Intent intent = new Intent(this, SingleDocActivity.class);
        intent.putExtra("applicantType", applicantType);
        intent.putExtra("isBackPress", isBackPress);
        intent.putExtra("isEKYC", true);
        intent.putExtra("refNo", ekycRefNo);
        // The result arrives as request 9203 in onActivityResult, where OK closes this activity.
        startActivityForResult(intent, 9203);
    }

    private void redirectToLogin() {
        DebugLog.logDebug("", "redirectToLogin " + getIntent().hasExtra("deepLink"));
        onReset();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP brings back an existing LoginActivity instead of stacking a new one. The
        // function id and any navigation or deep link extras of this activity are forwarded.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("functionID", functionId);
        if (getIntent().hasExtra("mobile_banking_nav")) {
            intent.putExtra("mobile_banking_nav", getIntent().getSerializableExtra("mobile_banking_nav"));
        }
        if (getIntent().hasExtra("deepLink")) {
            DebugLog.logDebug("", "redirectToLogin " + getIntent().getStringExtra("deepLink"));
            intent.putExtra("deepLink", getIntent().getStringExtra("deepLink"));
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onSubmitSuccess() {

        LocaleUtils.applyLocale(this, locale);

        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationActivity.this, R.style.AlertDialogTheme);
        // The No button has no listener, so it only closes the dialog.
        builder.setMessage(getString(R.string.common_cancel_instruction))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The confirmed action depends on the fragment tag. Any tag other than the
                        // two below only dismisses the dialog.
                        switch (getFragmentTag()) {
                            case "FORGET_PASSWORD":
                                // Calls the base class back handler directly, so this class's
                                // onBackPressed and its dialog are not reached again.
                                RegistrationActivity.super.onBackPressed();
                                break;
                            case "REGISTRATION":
                                AnalyticsTracker.clearDeeplink();
                                // Cancelling a registration clears the deep link, stores an empty
                                // string under "PREF_0004", blanks the analytics customer id and
                                // pushes the user properties before closing.
                                SharedPrefsHelper.putString(RegistrationActivity.this, "PREF_0004", "");
                                AnalyticsTracker.setCustomerId(RegistrationActivity.this, "");
                                AnalyticsTracker.setUserProperties(RegistrationActivity.this);
                                finish();
                                break;
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.common_no), null);

        builder.show();
    }

    private void deleteTempFile(String fname) {

        try {
            // A null name makes the File constructor throw. The exception is caught and logged
            // like any other delete failure.
            File file = new File(fname);
            if (!file.exists()) {
                DebugLog.logDebug(RegistrationActivity.class.getSimpleName(), "File not found: "+fname);
                return;
            }
            // A failed delete is silent; only successful deletes are logged.
            if (file.delete()) {
                DebugLog.logDebug(RegistrationActivity.class.getSimpleName(), "Delete file: "+fname);
            }
        } catch (Exception e) {
            DebugLog.logDebug(RegistrationActivity.class.getSimpleName(), "Delete file Exception: "+e.toString());
        }
    }

    @Override
    public void showRegistrationResult(String registrationId, String mobileNo, RegistrationForm registrationForm, RegistrationResponse registrationResponse) {

        this.mobileNo = mobileNo;
        this.registrationForm = registrationForm;

        // The two flags are stored for later steps. isStudent is used again in navigateToSingleDoc
        // and the exit dialog.
        isNewApplication = registrationResponse.getNewApplication();
        isStudent = registrationResponse.getStudent();

        // A new application goes on to OTP. An existing one goes straight to the single-document
        // screen with isIdVerified forced to false, giving a non-pass applicant type.
        if (isNewApplication) {
            AnalyticsTracker.logEvent(this, "registration_otp", "omc_registration_otp_view");
            replaceFragmentWithBackStack(SmsVerificationFragment.newInstanceWithRegistrationId(registrationId, mobileNo), true);
        } else {
            isIdVerified = false;
            navigateToSingleDoc(false);
        }
    }

    @Override
    public void showAdditionalInfo(UploadVideoResponse uploadVideoResponse) {
        // Shows the additional-info step built from the upload response.
        replaceFragmentWithBackStack(AdditionalInfoFragment.newInstance(uploadVideoResponse), false);
    }

    @Override
    public void clearFields() {
        // Shows PasswordNotMatchFragment.
        replaceFragmentWithBackStack(PasswordNotMatchFragment.newInstance(), true);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showContactError(String refNo, String wording, ContactInfo contactInfo) {
        AnalyticsTracker.logEvent(this, "registration_fail", "omc_registration_fail_view");
        replaceFragmentWithBackStack(RegistrationFailFragment.newInstance(refNo, wording, contactInfo), true);
    }

    @Override
    public void showMessage(String ekycRefNo) {
        // The argument is passed as the reference number of PasswordConfirmFragment, with an empty
        // second argument.
        replaceFragmentWithBackStack(PasswordConfirmFragment.newInstance(ekycRefNo, ""), true);
    }

    @Override
    public void showMessage2(String message) {
        // The message is kept as verificationCode and shown with the current ekycRefNo.
        verificationCode = message;
        replaceFragmentWithBackStack(EkycResultFragment.newInstance(ekycRefNo, verificationCode), false);
    }

    @Override
    public void onOtpFailed(String verificationCode) {
        // The argument becomes the failure screen's reference number and mobileNo becomes its
        // wording. No contact info is passed.
        String refNo = verificationCode;
        showContactError(refNo, mobileNo, null);
    }

    @Override
    public void onOtpVerified(Object otpVerification) {
        // The cast throws ClassCastException for any object that is not an OtpVerification.
        handleOtpVerification((OtpVerification) otpVerification);
    }

    @Override
    public void onCancelRequested() {
        onSubmitSuccess();
    }

    @Override
    public void onRegistrationSuccess(String verificationCode, String mobileNo, RegistrationForm registrationForm) {
        this.mobileNo = mobileNo;
        this.registrationForm = registrationForm;

        AnalyticsTracker.logEvent(this, "registration_otp", "omc_registration_otp_view");
        // The verificationCode argument is passed where the SMS fragment expects a registration
        // id.
        replaceFragmentWithBackStack(SmsVerificationFragment.newInstanceWithRegistrationId(verificationCode, mobileNo), true);
    }

    public void handleOtpVerification(OtpVerification otpVerification) {

        // These three values from OTP drive all later branching and are sent with the eKYC
        // requests.
        ekycRefNo = otpVerification.getEkycRefNo();
        isEkycCustomer = otpVerification.getEkycCustomer();
        isIdVerified = otpVerification.getIdVerified();

        // Traced example for a registration by an eKYC customer without verified ID. Retry allowed
        // leads to the HKID form; retry not allowed leads to the single-document screen as a
        // non-pass applicant. Non-eKYC customers and every other function go to password setup.
        if (functionId.equals("REGISTRATION")) { //REGISTRATION

            if (isEkycCustomer) {

                if (isIdVerified) {
                    navigateToSingleDoc(false);
                } else {

                    if (otpVerification.getEkycRetryAllowed()) {
                        replaceFragmentWithBackStack(HkidFormFragment.newInstance(), true);
                    } else {
                        navigateToSingleDoc(false);
                    }
                }

            } else {
                replaceFragmentWithBackStack(SetPasswordFragment.newInstance(), true);
            }

        } else {
            replaceFragmentWithBackStack(SetPasswordFragment.newInstance(), true);
        }
    }

    @Override
    public void showDialog() {
        // Shows SetPasswordFragment.
        replaceFragmentWithBackStack(SetPasswordFragment.newInstance(), true);
    }

    @Override
    public void onPasswordSaved() {
        // Fingerprint registration is offered only when the device supports it. Otherwise the flow
        // ends at the thank-you screen.
        if (CommonUtils.isFingerprintAvailable(this)) {
            replaceFragmentWithBackStack(FingerprintRegistrationFragment.newInstance(), true);
        } else {
            showThankYou();
        }
    }

    @Override
    public void onDeregistrationSuccess() {

    }

    @Override
    public void applyLanguage() {

    }

    @Override
    public void openChangeNickname() {

    }

    @Override
    public void openResetPassword() {

    }

    @Override
    public void openResetPaymentPin() {

    }

    @Override
    public void openDeregistration() {

    }

    @Override
    public void recreateView() {
        // Restarts this activity with the same intent, without a transition animation, then
        // finishes the old instance.
        startActivity(getIntent());
        overridePendingTransition(0, 0);
        finish();
    }

    public void loadStartupAndRedirect() {
        dismiss();
        // Only status "0" copies the startup settings into the GlobalResources singleton and the
        // customer notices. Terms and conditions are reset to null. Login is opened whether the
        // call succeeds, returns another status or fails.
        NetworkManager.getInstance(RegistrationActivity.this).addToRequestQueue(new EncryptedJsonRequest<>(NetworkManager.buildUrl("app/startup"), StartUpDTO.class, new Response.Listener<StartUpDTO>() {
            @Override
            public void onResponse(StartUpDTO startUpDTO) {
                if ("0".equals(startUpDTO.getStatusCode())) {
                    GlobalResources.getInstance().setBtCardIssuers(startUpDTO.getSettings().getBtCardIssuers());
                    GlobalResources.getInstance().setCardPickupBranches(startUpDTO.getSettings().cardPickupBranches());
                    GlobalResources.getInstance().setTermsAndConditions(null);
                    GlobalResources.getInstance().setStartupEvent(startUpDTO.getStartupEvent());
                    GlobalResources.getInstance().setValidBanks(startUpDTO.getSettings().getValidBanks());
                    GlobalResources.getInstance().setActivePrewardRewardProgramId(startUpDTO.getSettings().getActivePrewardRewardProgramId());
                    GlobalResources.getInstance().setActiveMissionRewardProgramId(startUpDTO.getSettings().getActiveMissionRewardProgramId());
                    GlobalResources.getInstance().setProducts(startUpDTO.getSettings().getProducts());
                    GlobalResources.getInstance().setShowQRButton(startUpDTO.getSettings().isShowQRButton());
                    GlobalResources.getInstance().setShowHCEButton(startUpDTO.getSettings().isShowHCEButton());
                    GlobalResources.getInstance().setShowSpotButton(startUpDTO.getSettings().isShowSpotButton());
                    GlobalResources.getInstance().setShowMission(startUpDTO.getSettings().isShowMission());
                    GlobalResources.getInstance().setShowSpendingCategory(startUpDTO.getSettings().isShowSpendingCategory());
                    GlobalResources.getInstance().setShowLuckyDraw(startUpDTO.getSettings().isShowLuckyDraw());
                    GlobalResources.getInstance().setLuckyDrawLicenseNo(startUpDTO.getSettings().getLuckyDrawLicenseNo());
                    GlobalResources.getInstance().setShowPendingPrewardIndicator(startUpDTO.getSettings().isShowPendingPrewardIndicator());
                    GlobalResources.getInstance().setCnpEnabled(startUpDTO.getSettings().isCnpEnabled());
                    GlobalResources.getInstance().setStepUpType(startUpDTO.getSettings().getStepUpType());
                    CustomerNoticeManager.getInstance(RegistrationActivity.this).setNotices(startUpDTO.getCustomerNotices());
                }
                redirectToLogin();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                redirectToLogin();
            }
        }));
    }

    /**
     * Must run after a successful documentAuth, because the reference number comes from
     * ekycHkIdResponse. The request carries the face JPEG as Base64 and the motion data from the
     * broadcast.
     */
    private void submitLivenessDetection() {
        LocaleUtils.applyLocale(this, locale);

        Map<String, String> params = new HashMap<String, String>();
        params.put("ekycRefNo", ekycHkIdResponse.getEkycRefNo());
        params.put("imgType", "jpg");
        params.put("faceBase64Data", faceBase64);
        params.put("motions", motions);

        dismiss();
        NetworkManager.getInstance(RegistrationActivity.this).addToRequestQueue(new EncryptedJsonRequest<>(Request.Method.POST, params, NetworkManager.buildUrl("pinganekyc/livenessDetection"), EKYCFaceResponse.class, new Response.Listener<EKYCFaceResponse>() {
            @Override
            public void onResponse(EKYCFaceResponse ekycFaceResponse) {

                // onReset runs first in both callbacks, paired with the dismiss made before
                // queuing.
                onReset();
                if (NetworkManager.getInstance(RegistrationActivity.this).handleResponse(ekycFaceResponse, false)) {
                    if ("0".equals(ekycFaceResponse.getStatusCode())) {

                        // R0000 moves to the video upload step with the recorded video path and
                        // the reference number from the response.
                        if (ekycFaceResponse.getResultCode().equalsIgnoreCase("R0000")) {
                            showFragment(FaceUploadFragment.newInstance(faceVideoName, ekycFaceResponse.getEkycRefNo()));
                            return;
                        } else if (ekycFaceResponse.getResultCode().equalsIgnoreCase("R0001")) {
                            if (!ekycFaceResponse.getEkycRetryAllowed()) {
                                navigateToSingleDoc(false);
                                return;
                            }
                        }

                        showFaceFailDialog();
                        return;
                    }
                }

                // Reached when handleResponse rejects the response or the status is not "0".
                showFaceFailDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Map<String, String> params = new HashMap<>();
                params.put("type", "selfie");
                AnalyticsTracker.logEventWithParams(RegistrationActivity.this, "registration_ekyc_fail", "omc_registration_ekyc_fail_view", params);

                // A transport error shows the network failure message and logs a selfie failure,
                // but no dialog is shown and no failure count is sent.
                NetworkManager.getInstance(RegistrationActivity.this).showNetworkFailure();
                onReset();
            }
        }));
    }

    /**
     * Logs a selfie failure and shows a dialog whose only button closes it, so the user can
     * capture again from the current fragment.
     */
    private void showFaceFailDialog() {

        Map<String, String> params = new HashMap<>();
        params.put("type", "selfie");
        AnalyticsTracker.logEventWithParams(RegistrationActivity.this, "registration_ekyc_fail", "omc_registration_ekyc_fail_view", params);

        LocaleUtils.applyLocale(this, locale);

        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationActivity.this, R.style.AlertDialogTheme);
        builder.setMessage(getString(R.string.ekyc_registration_face_fail_dialog_desc))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ekyc_registration_fail_dialog_btn_retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }
                });

        builder.create().show();
    }

    /**
     * systemError picks the SDK message over the general one. showRegButton adds a second button
     * that pops the whole back stack.
     */
    private void showHkIdFailDialog(Boolean showRegButton, Boolean systemError) {

        Map<String, String> params = new HashMap<>();
        params.put("type", "hkid");
        AnalyticsTracker.logEventWithParams(RegistrationActivity.this, "registration_ekyc_fail", "omc_registration_ekyc_fail_view", params);

        LocaleUtils.applyLocale(this, locale);

        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationActivity.this, R.style.AlertDialogTheme);

        if (systemError) {
            builder.setMessage(getString(R.string.ekyc_registration_fail_dialog_desc_sdk));
        } else {
            builder.setMessage(getString(R.string.ekyc_registration_fail_dialog_desc));
        }

        builder.setCancelable(false)
                .setPositiveButton(getString(R.string.ekyc_registration_fail_dialog_btn_retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }
                });

        if (showRegButton) {
            builder.setNegativeButton(getString(R.string.ekyc_registration_fail_dialog_btn_register), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    popAllBackStack();
                }
            });
        }

        builder.create().show();
    }

    /**
     * Reports a failure of the given type ("hkid" or "liveness") with the current reference
     * number. Both callbacks are empty, so the result is ignored.
     */
    private void updateFailureCount(String type) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("ekycRefNo", ekycRefNo);
        params.put("failureType", type);

        NetworkManager.getInstance(RegistrationActivity.this).addToRequestQueue(new EncryptedJsonRequest<>(Request.Method.POST, params, NetworkManager.buildUrl("pinganekyc/updateFailureCount"), EKYCFailureCount.class, new Response.Listener<EKYCFailureCount>() {
            @Override
            public void onResponse(EKYCFailureCount ekycFailureCount) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }));
    }

    private void submitDocumentAuth() {

        LocaleUtils.applyLocale(this, locale);

        // An unsuccessful card result skips the upload, shows the SDK error dialog and counts an
        // "hkid" failure.
        if (cardResult.isSuccess()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("ekycRefNo", ekycRefNo);
            params.put("idVersion", cardResult.getIdVersion());
            // The numeric scores are sent as decimal strings produced by String.valueOf.
            params.put("minPhotoScore", String.valueOf(cardResult.getMinPhotoScore()));
            params.put("inkScore", String.valueOf(cardResult.getInkScore()));
            params.put("gratingScore", String.valueOf(cardResult.getGratingScore()));
            params.put("hkScore", String.valueOf(cardResult.getHkScore()));
            params.put("hologramScore", String.valueOf(cardResult.getHologramScore()));

            params.put("imgType", "jpg");
            params.put("frontSideHkIdCardBase64Data", frontSideHkIdBase64);
            params.put("flashHkIdCardBase64Data", flashHkIdBase64);
            params.put("secondAngleHkIdCardBase64Data", secondAngleHkIdBase64);
            params.put("thirdAngleHkIdCardBase64Data", thirdAngleHkIdBase64);
            params.put("croppedImage", croppedHkIdBase64);

            dismiss();
            NetworkManager.getInstance(RegistrationActivity.this).addToRequestQueue(new EncryptedJsonRequest<>(Request.Method.POST, params, NetworkManager.buildUrl("pinganekyc/documentAuth"), EKYCHKIDResponse.class, new Response.Listener<EKYCHKIDResponse>() {
                @Override
                public void onResponse(EKYCHKIDResponse ekycHkIdResponse) {
                    onReset();
                    if (NetworkManager.getInstance(RegistrationActivity.this).handleResponse(ekycHkIdResponse, false)) {
                        if ("0".equals(ekycHkIdResponse.getStatusCode())) {
                            // Keeping the response is what lets submitLivenessDetection send its
                            // reference number later.
                            RegistrationActivity.this.ekycHkIdResponse = ekycHkIdResponse;

                            // R0005 goes to the expiry screen before any match check.
                            if (ekycHkIdResponse.getResultCode().equalsIgnoreCase("R0005")) {
                                showFragment(HkidExpiryFragment.newInstance(ekycRefNo));
                                return;
                            }

                            // Both the match and the verification result must be true to mark the
                            // ID as verified and move on to face capture.
                            if (ekycHkIdResponse.getIdMatched() && ekycHkIdResponse.getVerificationResult()) {
                                isIdVerified = true;
                                showFragment(FaceGuideFragment.newInstance());
                                return;
                            } else if (ekycHkIdResponse.getEkycRetryAllowed()) {
                                // On a retry, a matched ID that failed verification gets the SDK
                                // message and an unmatched ID gets the general one. Both dialogs
                                // offer the register button.
                                if (ekycHkIdResponse.getIdMatched()) {
                                    showHkIdFailDialog(true, true);
                                } else {
                                    showHkIdFailDialog(true, false);
                                }
                                return;
                            } else {
                                // With no retry left, the applicant continues to the
                                // single-document screen.
                                navigateToSingleDoc(false);

                                return;
                            }
                        }
                    }

                    // Reached when handleResponse rejects the response or the status is not "0".
                    // The general message is shown with no register button.
                    showHkIdFailDialog(false, false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    Map<String, String> params = new HashMap<>();
                    params.put("type", "hkid");
                    AnalyticsTracker.logEventWithParams(RegistrationActivity.this, "registration_ekyc_fail", "omc_registration_ekyc_fail_view", params);

                    NetworkManager.getInstance(RegistrationActivity.this).showNetworkFailure();
                    onReset();
                }
            }));
        } else {
            showHkIdFailDialog(false, true);

            updateFailureCount("hkid");
        }
    }
}
