/*
 * Extends BaseView with two click-to-pay callbacks: one that closes the screen and one that shows
 * a confirmation tied to a ProcessType.
 */
package com.valdenix.hcesdk.clicktopay;

import com.valdenix.hcesdk.ctp.ProcessType;
import com.valdenix.hcesdk.otp.BaseView;

public interface ClickToPayView extends BaseView {
    void dismiss2();

    void showConfirmation(String title, String message, ProcessType processType);
}
