package com.valdenix.hcesdk.lostcard;

import com.caltania.projectPCL.lost_card.model.BlockCodesResponse;
import com.caltania.projectPCL.lost_card.model.SubmitUpdateCardBlockCodesModel;
import com.valdenix.hcesdk.sms.SmsVerificationListener;

/**
 * Host contract of the block / report-lost / unblock card flow (LostCardActivity), reached by its
 * hcesdk fragments through sharedData. The OTP step (SmsVerificationFragment, tag LOST_CARD) reaches
 * it as its SmsVerificationListener: a verified code gives onSuccess, a refused one onError, cancel
 * onClose.
 */
public interface LostCardView extends SmsVerificationListener {
    /** BlockOrReportCardFragment: the user confirmed the cards and the action; show the confirm step. */
    void onSubmitUpdate(SubmitUpdateCardBlockCodesModel model);

    /** LostCardBlockFragment: the server took the block-code update and sent an OTP (refNo); ask for it. */
    void onBlockCodesResult(BlockCodesResponse blockCodesResponse);

    void onSuccess(Object response);

    void onError(String message);

    /** Leaves the flow without a result. */
    void onClose();

    /** CardResultFragment "Done": ends the flow and tells the caller to refresh the cards. */
    void finishWithRefresh();

    @Override
    default void onOtpVerified(Object result) { onSuccess(result); }

    @Override
    default void onOtpFailed(String refNo) { onError(refNo); }

    @Override
    default void onCancelRequested() { onClose(); }
}
