/*
 * Holds one monthly mission's display data: titles, reward and tier, status, a target count with
 * the count reached so far, and the end date. The constructor copies its arguments and parses
 * endDate. If parsing gives a date, it calls updateDateWithEndDate to fill the day, hour and
 * minute strings shown as a countdown. getImageId maps accumCount/targetCount onto one of four
 * drawable ids. The countdown strings start as "00" and change only when updateDateWithEndDate
 * sees a future date, so calling it again refreshes them.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import kotlin.jvm.internal.Intrinsics;
import app.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

public final class MonthlyMissionItem implements Serializable {
    private boolean ack;

    /**
     * Two-digit countdown parts; they stay "00" if the end date cannot be parsed or has already
     * passed.
     */
    private String day = "00";

    private java.util.Date expiryDate;

    private String hour = "00";

    private String itemName = "";

    private String min = "00";

    private String missionGroupId = "";

    private MissionGroup.MissionGroupStatus missionType = MissionGroup.MissionGroupStatus.PEND;

    private String rewardName;

    private float targetCount;

    private int tierNo;

    private String title = "";

    private float accumCount;

    /**
     * Unlike title, itemName, endDate, missionType and rewardName, missionGroupId is not
     * null-checked, so it may be stored as null.
     */
    public MonthlyMissionItem(String missionGroupId, String title, String itemName, String endDate, float targetCount, float accumCount, boolean ack, MissionGroup.MissionGroupStatus missionType, String rewardName, int tierNo) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(itemName, "itemName");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(missionType, "missionType");
        Intrinsics.checkNotNullParameter(rewardName, "rewardName");
        this.missionGroupId = missionGroupId;
        this.title = title;
        this.itemName = itemName;
        this.targetCount = targetCount;
        this.accumCount = accumCount;
        this.missionType = missionType;
        this.rewardName = rewardName;
        this.ack = ack;
        this.tierNo = tierNo;
        java.util.Date dateParsed = DateUtils.parseDate(endDate);
        this.expiryDate = dateParsed;
        // A null parse result leaves expiryDate null and the countdown strings at "00".
        if (dateParsed != null) {
            Intrinsics.checkNotNull(dateParsed);
            updateDateWithEndDate(dateParsed);
        }
    }

    public final float getAccumCount() {
        return this.accumCount;
    }

    public final boolean getAck() {
        return this.ack;
    }

    public final String getDay() {
        return this.day;
    }

    public final java.util.Date getExpiryDate() {
        return this.expiryDate;
    }

    public final String getHour() {
        return this.hour;
    }

    // Drawable resource id by progress quarter
    public final int getImageId() {
        // Example: accumCount 3 and targetCount 8 give 0.375, which falls in the second band. A
        // ratio of 0.75 or more, a negative ratio, or the NaN or Infinity that a zero targetCount
        // produces fails the first three checks and returns the last id.
        float progress = this.accumCount / this.targetCount;
        if (0.0f <= progress && progress < 0.25f) {
            return 2131165889;
        }
        progress = this.accumCount / this.targetCount;
        if (0.25f <= progress && progress < 0.5f) {
            return 2131165890;
        }
        progress = this.accumCount / this.targetCount;
        return (0.5f <= progress && progress < 0.75f) ? 2131165891 : 2131165892;
    }

    public final String getItemName() {
        return this.itemName;
    }

    public final String getMin() {
        return this.min;
    }

    public final String getMissionGroupId() {
        return this.missionGroupId;
    }

    public final MissionGroup.MissionGroupStatus getMissionType() {
        return this.missionType;
    }

    public final String getRewardName() {
        return this.rewardName;
    }

    public final float getTargetCount() {
        return this.targetCount;
    }

    public final int getTierNo() {
        return this.tierNo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setAccumCount(float accumCount) {
        this.accumCount = accumCount;
    }

    public final void setAck(boolean ack) {
        this.ack = ack;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final void setExpiryDate(java.util.Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public final void setHour(String hour) {
        this.hour = hour;
    }

    public final void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public final void setMin(String min) {
        this.min = min;
    }

    public final void setMissionGroupId(String missionGroupId) {
        this.missionGroupId = missionGroupId;
    }

    public final void setMissionType(MissionGroup.MissionGroupStatus missionType) {
        Intrinsics.checkNotNullParameter(missionType, "<set-?>");
        this.missionType = missionType;
    }

    public final void setRewardName(String rewardName) {
        Intrinsics.checkNotNullParameter(rewardName, "<set-?>");
        this.rewardName = rewardName;
    }

    public final void setTargetCount(float targetCount) {
        this.targetCount = targetCount;
    }

    public final void setTierNo(int tierNo) {
        this.tierNo = tierNo;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Does nothing when the date is now or already past, so the last computed strings persist;
     * each call measures against the current clock.
     */
    public final void updateDateWithEndDate(java.util.Date date) {
        Intrinsics.checkNotNullParameter(date, "expiryDate");
        java.util.Date dateNow = new java.util.Date();
        long diff = date.getTime() - dateNow.getTime();
        long seconds = diff / 1000;
        if (diff > 0) {
            // Example: 90,061 seconds left gives 1 day with 3,661 seconds over, which is 1 hour;
            // 90,061 % 3600 = 61 seconds gives 1 minute, so the fields become "01", "01", "01".
            long day = seconds / 86400;
            long remainingSeconds = seconds % 86400;
            long hour = remainingSeconds / 3600;
            long min = (seconds % 3600) / 60;
            long sec = seconds % 60;
            // %02d pads to at least two digits but does not truncate, so 120 days shows as "120".
            String format = String.format("%02d", Long.valueOf(day));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            this.day = format;
            String format2 = String.format("%02d", Long.valueOf(hour));
            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
            this.hour = format2;
            String format3 = String.format("%02d", Long.valueOf(min));
            Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
            this.min = format3;
        }
    }
}
