package com.valdenix.hcesdk.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model bound to fragment_sms_verification_new. The layout binds no expression to it
 * (SmsVerificationNewBindingImpl.executeBindings only clears its flags), so it holds no state.
 */
public class OtpViewModel extends ViewModel {
}
