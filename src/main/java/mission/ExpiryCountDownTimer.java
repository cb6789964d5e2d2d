/*
 * Counts down to a monthly mission's expiry for MissionViewModel, which creates, starts and
 * cancels it. Each tick refreshes the shared item from its own expiry date and republishes it to
 * the view model's monthly mission LiveData.
 */
package mission;

import android.os.CountDownTimer;

import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;

import kotlin.jvm.internal.Ref;

// Ticks every second until the monthly mission's expiry, republishing the item each time
final class ExpiryCountDownTimer extends CountDownTimer {
    final Ref.ObjectRef<MonthlyMissionItem> itemRef;
    final MissionViewModel viewModel;

    ExpiryCountDownTimer(Ref.ObjectRef<MonthlyMissionItem> itemRef, MissionViewModel viewModel, long millis) {
        // The duration is the expiry time minus now, computed by the view model, and ticks are one
        // second apart.
        super(millis, 1000);
        this.itemRef = itemRef;
        this.viewModel = viewModel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A tick does nothing while the holder is empty or the item has no expiry date.
        if (itemRef.element != null && itemRef.element.getExpiryDate() != null) {
            if(itemRef.element != null){
                itemRef.element.updateDateWithEndDate((itemRef.element != null ? itemRef.element.getExpiryDate() : null));
            }
            viewModel.getMonthlyMission().setValue((itemRef.element != null ? itemRef.element : null));
            viewModel.getMonthlyMission().postValue((itemRef.element != null ? itemRef.element : null));
        }
    }

    @Override
    public void onFinish() {
    }
}
