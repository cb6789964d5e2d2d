package com.valdenix.hcesdk.lostcard;

import com.caltania.projectPCL.lost_card.model.BlockCodesResponse;
import com.caltania.projectPCL.lost_card.model.SubmitUpdateCardBlockCodesModel;

/**
 * Host contract of the block / report-lost / unblock card flow (LostCardActivity), reached by its
 * hcesdk fragments through sharedData.
 */
public interface LostCardView {
    /** BlockOrReportCardFragment: the user confirmed the cards and the action; show the confirm step. */
    void onSubmitUpdate(SubmitUpdateCardBlockCodesModel model);

    /** LostCardBlockFragment: the server answered the block-code update; show the result. */
    void onBlockCodesResult(BlockCodesResponse blockCodesResponse);

    void onSuccess(Object response);

    void onError(String message);

    /** Leaves the flow without a result. */
    void onClose();

    /** CardResultFragment "Done": ends the flow and tells the caller to refresh the cards. */
    void finishWithRefresh();
}
