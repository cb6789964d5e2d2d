package registration;

import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.caltania.projectPCL.login.models.UploadVideoResponse;
import com.caltania.projectPCL.sms.models.OtpVerification;

import app.password.PasswordPresenter;
import sms.verification.SmsVerificationView;

/**
 * Screen contract for the registration form fragment, which is typed on it through BaseFragment.
 * It covers loading, card activation, OTP and error outcomes.
 */
public interface RegistrationFormView extends PasswordPresenter, SmsVerificationView<OtpVerification> {
	public void showLoading();
	public void hideLoading();
	public void showOcrScanner();
	public void showCardActivationForm();
	public void showConfirmDialog();
	public void navigateBack();
	void showRegistrationSuccess(String refNo, String registrationId, RegistrationForm registrationForm, RegistrationResponse regResponse);
	void showContactInfoError(String refNo, String registrationId, ContactInfo contactInfo);

	void showUploadVideoResult(UploadVideoResponse response);
	/** Start button of the selfie tutorial: the face capture begins. */
	void onFaceFormConfirm();
	/** An uploaded selfie video was accepted; called before its result is handled. */
	void onVideoUploaded();
	/** The pre-check form is closed. */
	void closeForm();
	/** Confirm on the HKID tutorial: the ID-card capture begins. */
	void onHkidFormConfirm();
	/** The bank ended the eKYC with this product code. */
	void onEkycCompleted(String productCode);
	/** The bank allows no more video retries. */
	void onEkycRetryNotAllowed();
	/** The video was accepted and the bank asks for additional information. */
	void showAdditionalInfo(UploadVideoResponse response);
	void showSessionExpired();
	void showErrorMessage(String errorMessage);
	void showOtpScreen();
	/**
	 * Called after a status "0" response with the reference, the registration id and the form that
	 * passed validation.
	 */
	public void navigateToOtpVerification(String refNo, String registrationId, RegistrationForm form);
	void dismissProgress();
}
