/*
 * Builds the state for a result screen shown after a card enrollment, update or delete. The
 * constructor reads "process" and "response" from the SavedStateHandle once. From the process type
 * and the response's parsed result code it sets the status, icon, reference number and two
 * visibility values. For a partial success it may also build a FailedCardAdapter of the leftover
 * instruments. It then sends one analytics event naming the screen and action. Nothing here
 * changes these values after construction; callers observe them through the getters.
 */
package com.valdenix.hcesdk.ctp;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.SavedStateHandle;

import com.caltania.projectPCL.R;
import androidx.core.content.res.ResourcesCompat;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.clicktopay.FailedCardAdapter;
import com.valdenix.hcesdk.enrollment.models.PaymentInstrument;
import com.valdenix.hcesdk.enrollment.models.PaymentInstrument.InstrumentStatus;
import com.valdenix.hcesdk.enrollment.models.PaymentInstrumentListResponse;
import com.valdenix.hcesdk.enrollment.models.PaymentInstrumentListResponse.ResultCode;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class EnrollStatusViewModel extends androidx.lifecycle.AndroidViewModel {
    private final Application application;
    private final SavedStateHandle savedStateHandle;
    /**
     * Null unless an Enroll or Update response parses to R0001 and carries a non-null instrument
     * list, so callers of getPartialResults must handle null.
     */
    private FailedCardAdapter partialResults;
    /**
     * Holds a ProcessOutcome; it stays unset when a response exists but process is null.
     */
    private final MutableLiveData status;
    private final MutableLiveData icon;
    private final MutableLiveData refNo;
    private final MutableLiveData progressVisibility;
    private final MutableLiveData buttonVisibility;

    public EnrollStatusViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        this.application = application;
        this.savedStateHandle = savedStateHandle;
        this.refNo = new MutableLiveData();
        // Starts as the tick drawable, which the partial-success branches never replace, so
        // partial success shows the same icon as full success.
        this.icon = new MutableLiveData(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ic_tick_ekyc, null));
        this.progressVisibility = new MutableLiveData();
        this.buttonVisibility = new MutableLiveData();
        this.status = new MutableLiveData();
        // Both keys are read only here; a missing key yields null, and each null case takes its
        // own path below.
        ProcessType process = (ProcessType) this.savedStateHandle.get("process");
        PaymentInstrumentListResponse response = (PaymentInstrumentListResponse) this.savedStateHandle.get("response");
        // Defaults for the analytics event: with no response, the event reports the failed view
        // with an empty action.
        String action = "";
        String screen = "omc_visa_ctp_failed_view";
        // A missing response is treated as a failure of the requested process, and refNo comes
        // from its own saved key instead. If process is also null, the final else picks
        // DeleteFail.
        if (response == null) {
            if (this.savedStateHandle.get("refNo") != null) {
                this.refNo.setValue(this.savedStateHandle.get("refNo"));
            }
            this.icon.setValue(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ctp_enroll_status_icon, null));
            this.progressVisibility.setValue(View.VISIBLE);
            this.buttonVisibility.setValue(View.GONE);
            if (process == ProcessType.Enroll) {
                this.status.setValue(ProcessOutcome.EnrollFail);
            } else if (process == ProcessType.Update) {
                this.status.setValue(ProcessOutcome.UpdateFail);
            } else {
                this.status.setValue(ProcessOutcome.DeleteFail);
            }
        } else {
            this.refNo.setValue(response.getRefNo());
            // With a response but no process, status and both visibilities stay unset and the icon
            // keeps its tick; the analytics screen and action are both empty.
            if (process == null) {
                action = "";
                screen = "";
            } else {
                // Every branch inside each case ends in break, so no case runs into the next;
                // default is reached only by a ProcessType constant not listed here.
                switch (process) {
                    case Enroll:
                        // R0000 is taken as success, R0001 as partial success, and every other
                        // code, including unrecognized ones, as failure.
                        ResultCode resultCode = response.parseResultCode();
                        if (resultCode == ResultCode.R0000) {
                            screen = "omc_visa_ctp_success_view";
                            action = "enroll";
                            this.status.setValue(ProcessOutcome.EnrollSuccess);
                            this.icon.setValue(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ic_tick_ekyc, null));
                            this.progressVisibility.setValue(View.VISIBLE);
                            this.buttonVisibility.setValue(View.GONE);
                            break;
                        } else if (resultCode != ResultCode.R0001) {
                            screen = "omc_visa_ctp_failed_view";
                            action = "enroll";
                            this.status.setValue(ProcessOutcome.EnrollFail);
                            this.icon.setValue(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ctp_enroll_status_icon, null));
                            this.progressVisibility.setValue(View.VISIBLE);
                            this.buttonVisibility.setValue(View.GONE);
                            break;
                        } else {
                            screen = "omc_visa_ctp_partial_success_view";
                            action = "enroll";
                            this.status.setValue(ProcessOutcome.EnrollPartialSuccess);
                            // Partial success is the only case where progressVisibility gets GONE
                            // and buttonVisibility VISIBLE, the reverse of every other branch.
                            this.progressVisibility.setValue(View.GONE);
                            this.buttonVisibility.setValue(View.VISIBLE);

                            ArrayList instruments;
                            // With a null list, partialResults stays null even though the button
                            // is made visible.
                            if (response.getPaymentInstruments() != null) {
                                ArrayList iterableInstruments = new ArrayList();
                                Iterator iterator = response.getPaymentInstruments().iterator();
                                while (iterator.hasNext()) {
                                    Object instrument = iterator.next();
                                    PaymentInstrument paymentInstrument = (PaymentInstrument) instrument;
                                    // Keeps only instruments whose status is none of INPROGRESS,
                                    // COMPLETED or NEW. For example, of four cards with COMPLETED,
                                    // NEW, INPROGRESS and some fourth status, only the fourth
                                    // reaches the adapter.
                                    if (paymentInstrument.parseEnrollmentStatus() != InstrumentStatus.INPROGRESS && paymentInstrument.parseEnrollmentStatus() != InstrumentStatus.COMPLETED && paymentInstrument.parseEnrollmentStatus() != InstrumentStatus.NEW) {
                                        iterableInstruments.add(instrument);
                                    }
                                }

                                instruments = iterableInstruments;
                                this.partialResults = new FailedCardAdapter(instruments);
                            }
                            break;
                        }
                    case Update:
                        ResultCode resultCode2 = response.parseResultCode();
                        if (resultCode2 == ResultCode.R0000) {
                            screen = "omc_visa_ctp_success_view";
                            action = "update";
                            this.status.setValue(ProcessOutcome.UpdateSuccess);
                            this.icon.setValue(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ic_tick_ekyc, null));
                            this.progressVisibility.setValue(View.VISIBLE);
                            this.buttonVisibility.setValue(View.GONE);
                            break;
                        } else if (resultCode2 != ResultCode.R0001) {
                            screen = "omc_visa_ctp_failed_view";
                            action = "update";
                            this.status.setValue(ProcessOutcome.UpdateFail);
                            this.icon.setValue(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ctp_enroll_status_icon, null));
                            this.progressVisibility.setValue(View.VISIBLE);
                            this.buttonVisibility.setValue(View.GONE);
                            break;
                        } else {
                            screen = "omc_visa_ctp_partial_success_view";
                            action = "update";
                            this.status.setValue(ProcessOutcome.UpdatePartialSuccess);
                            this.progressVisibility.setValue(View.GONE);
                            this.buttonVisibility.setValue(View.VISIBLE);

                            ArrayList listX;
                            if (response.getPaymentInstruments() != null) {
                                ArrayList listY = new ArrayList();
                                Iterator itt = response.getPaymentInstruments().iterator();
                                while (itt.hasNext()) {
                                    Object element = itt.next();
                                    PaymentInstrument paymentInstrument = (PaymentInstrument) element;
                                    // Update filters more loosely than Enroll: only INPROGRESS is
                                    // dropped, so COMPLETED and NEW instruments also reach the
                                    // adapter.
                                    if (paymentInstrument.parseEnrollmentStatus() != InstrumentStatus.INPROGRESS) {
                                        listY.add(element);
                                    }
                                }
                                listX = listY;
                                this.partialResults = new FailedCardAdapter(listX);
                            }
                            break;
                        }
                    case Delete:
                        ResultCode resultCode3 = response.parseResultCode();
                        // Delete has no partial outcome; R0001 and every other code except R0000
                        // give DeleteFail.
                        if (resultCode3 == ResultCode.R0000) {
                            screen = "omc_visa_ctp_success_view";
                            action = "remove";
                            this.status.setValue(ProcessOutcome.DeleteSuccess);
                            this.icon.setValue(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ic_tick_ekyc, null));
                            this.progressVisibility.setValue(View.VISIBLE);
                            this.buttonVisibility.setValue(View.GONE);
                            break;
                        } else {
                            screen = "omc_visa_ctp_failed_view";
                            action = "remove";
                            this.status.setValue(ProcessOutcome.DeleteFail);
                            this.icon.setValue(ResourcesCompat.getDrawable(application.getResources(), R.drawable.ctp_enroll_status_icon, null));
                            this.progressVisibility.setValue(View.VISIBLE);
                            this.buttonVisibility.setValue(View.GONE);
                            break;
                        }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        }

        // The action is "enroll", "update" or "remove", or empty when the response or process is
        // missing; the map holds only this one key.
        Map map = new HashMap();
        map.put("visa_ctp_action", action);

        // Sent from the constructor, so once per view model instance, with the screen chosen by
        // the branch above.
        AnalyticsTracker.sendCdpEventWithParams(this.application, "omc_visa_ctp", "cdp_omc_visa_ctp", screen, map);
    }

    /**
     * Returns null unless a partial-success branch built the adapter.
     */
    public final FailedCardAdapter getPartialResults() {
        return this.partialResults;
    }

    /**
     * The LiveData objects are returned mutable, so observers could set them; this class sets them
     * only in the constructor.
     */
    public final MutableLiveData getStatus() {
        return this.status;
    }

    public final MutableLiveData getIcon() {
        return this.icon;
    }

    public final MutableLiveData getButtonVisibility() {
        return this.buttonVisibility;
    }

    public final MutableLiveData getRefNo() {
        return this.refNo;
    }

    public final MutableLiveData getProgressVisibility() {
        return this.progressVisibility;
    }
}
