package com.valdenix.hcesdk.mission;

import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;

/**
 * Navigation contract of the mission screens (implemented by WewaMissionActivity): the fragments
 * and banner pages hand their clicks to it.
 */
public interface BannerPresenter {
    void showCompletedMissions(MissionItem[] items);

    void showMissionList(MissionItem[] items);

    void showMissionDetail(MissionItem item);

    void showMonthlyMission(MonthlyMissionItem item);

    void closeMission();

    void showTerms();

    void showTutorial();

    void goToRewards();

    void onBannerClicked(Banner banner);

    void navigateBack();
}
