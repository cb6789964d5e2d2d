package mission;

import android.os.CountDownTimer;

import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;

import re.w_2;

// Ticks every second until the monthly mission's expiry, republishing the item each time
final class ExpiryCountDownTimer extends CountDownTimer {
    final w_2<MonthlyMissionItem> itemRef;
    final MissionViewModel viewModel;

    ExpiryCountDownTimer(w_2<MonthlyMissionItem> itemRef, MissionViewModel viewModel, long millis) {
        super(millis, 1000);
        this.itemRef = itemRef;
        this.viewModel = viewModel;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Recomputes the item's date fields from its own expiry date and republishes the same
        // instance, so observers see the updated countdown.
        if (itemRef.a != null && itemRef.a.getExpiryDate() != null) {
            if(itemRef.a != null){
                itemRef.a.updateDateWithEndDate((itemRef.a != null ? itemRef.a.getExpiryDate() : null));
            }
            viewModel.getMonthlyMission().o((itemRef.a != null ? itemRef.a : null));
            viewModel.getMonthlyMission().m((itemRef.a != null ? itemRef.a : null));
        }
    }

    /**
     * Nothing happens at the end, so the values from the last tick stay published.
     */
    @Override
    public void onFinish() {
    }
}
