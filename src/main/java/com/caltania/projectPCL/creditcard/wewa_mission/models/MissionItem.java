/*
 * Holds one mission's display data for a mission list: identifiers, title, strategy, status, prize
 * kind, reward and tier, target spending, and a countdown to the mission's end. The constructor
 * null-checks its reference arguments and copies them. It then parses the end date string and
 * splits the time left into whole days, hours and minutes, once. Those three numbers are a
 * snapshot taken at construction, and nothing here refreshes them. Serializable lets the whole
 * object be passed as one value.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import kotlin.jvm.internal.Intrinsics;
import app.util.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public final class MissionItem implements Serializable {
    private boolean ack;

    /**
     * Whole days left until the end date, counted from when the constructor ran; expiryHour and
     * expiryMin hold the remainder below a day and below an hour.
     */
    private long expiryDay;

    private long expiryHour;

    private long expiryMin;

    private String missionGroupId = "";

    private String missionId = "";

    private String title = "";

    /**
     * Not a constructor argument, so it stays empty unless setSubTitle is called.
     */
    private String subTitle = "";

    private String strategy = "";

    private MissionGroup.MissionGroupStatus missionType = MissionGroup.MissionGroupStatus.PEND;

    private PrizeType prizeType = PrizeType.Flower;

    private BigDecimal targetSpendingAmount;

    private String rewardName = "";

    private int tierNo;

    /**
     * Each reference argument goes through checkNotNullParameter, which throws before any field is
     * assigned if one is null; endDay must be in a format DateUtils.parseDate accepts.
     */
    public MissionItem(String missionGroupId, String missionId, String title, String strategy, MissionGroup.MissionGroupStatus missionType, PrizeType prizeType, String endDay, boolean ack, BigDecimal targetSpendingAmount, String rewardName, int tierNo) {
        Intrinsics.checkNotNullParameter(missionGroupId, "missionGroupId");
        Intrinsics.checkNotNullParameter(missionId, "missionId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        Intrinsics.checkNotNullParameter(missionType, "missionType");
        Intrinsics.checkNotNullParameter(prizeType, "prizeType");
        Intrinsics.checkNotNullParameter(endDay, "endDay");
        Intrinsics.checkNotNullParameter(targetSpendingAmount, "targetSpendingAmount");
        Intrinsics.checkNotNullParameter(rewardName, "rewardName");
        BigDecimal ZERO = BigDecimal.ZERO;
        Intrinsics.checkNotNullExpressionValue(ZERO, "ZERO");
        // This zero is replaced a few lines later by the targetSpendingAmount argument, so the
        // argument is what the object ends up holding.
        this.targetSpendingAmount = ZERO;
        this.missionGroupId = missionGroupId;
        this.missionId = missionId;
        this.title = title;
        this.missionType = missionType;
        this.strategy = strategy;
        this.prizeType = prizeType;
        this.ack = ack;
        this.targetSpendingAmount = targetSpendingAmount;
        this.rewardName = rewardName;
        this.tierNo = tierNo;
        Date dateEnd = DateUtils.parseDate(endDay);
        // The countdown is measured against the device clock, so two items built from the same
        // endDay at different moments get different values.
        Date dateNow = new Date();
        // remaining time in seconds
        long difference = (dateEnd.getTime() - dateNow.getTime()) / 1000;
        // Example: 93,784 seconds left gives 1 day (86,400 s) with 7,384 s over, and 2 hours from
        // that; 93,784 % 3600 = 184 s gives 3 minutes. Once the end has passed the difference is
        // negative, and Java division truncates toward zero, so all three values come out zero or
        // negative.
        long day = difference / 86400;
        long remainingSeconds = difference % 86400;
        long hour = remainingSeconds / 3600;
        // The remainder of the full difference by 3600 equals the remainder of remainingSeconds by
        // 3600, because 86,400 is a multiple of 3600.
        long min = (difference % 3600) / 60;
        this.expiryDay = day;
        this.expiryHour = hour;
        this.expiryMin = min;
    }

    public final boolean getAck() {
        return this.ack;
    }

    public final long getExpiryDay() {
        return this.expiryDay;
    }

    public final long getExpiryHour() {
        return this.expiryHour;
    }

    public final long getExpiryMin() {
        return this.expiryMin;
    }

    public final String getMissionGroupId() {
        return this.missionGroupId;
    }

    public final String getMissionId() {
        return this.missionId;
    }

    public final MissionGroup.MissionGroupStatus getMissionType() {
        return this.missionType;
    }

    public final PrizeType getPrizeType() {
        return this.prizeType;
    }

    public final String getRewardName() {
        return this.rewardName;
    }

    public final String getStrategy() {
        return this.strategy;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final BigDecimal getTargetSpendingAmount() {
        return this.targetSpendingAmount;
    }

    public final int getTierNo() {
        return this.tierNo;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setAck(boolean ack) {
        this.ack = ack;
    }

    /**
     * Setting a countdown field by hand leaves the other two unchanged, so callers must keep all
     * three consistent themselves.
     */
    public final void setExpiryDay(long expiryDay) {
        this.expiryDay = expiryDay;
    }

    public final void setExpiryHour(long expiryHour) {
        this.expiryHour = expiryHour;
    }

    public final void setExpiryMin(long expiryMin) {
        this.expiryMin = expiryMin;
    }

    public final void setMissionGroupId(String missionGroupId) {
        Intrinsics.checkNotNullParameter(missionGroupId, "<set-?>");
        this.missionGroupId = missionGroupId;
    }

    public final void setMissionId(String missionId) {
        Intrinsics.checkNotNullParameter(missionId, "<set-?>");
        this.missionId = missionId;
    }

    public final void setMissionType(MissionGroup.MissionGroupStatus missionType) {
        Intrinsics.checkNotNullParameter(missionType, "<set-?>");
        this.missionType = missionType;
    }

    public final void setPrizeType(PrizeType prizeType) {
        Intrinsics.checkNotNullParameter(prizeType, "<set-?>");
        this.prizeType = prizeType;
    }

    public final void setRewardName(String rewardName) {
        Intrinsics.checkNotNullParameter(rewardName, "<set-?>");
        this.rewardName = rewardName;
    }

    public final void setStrategy(String strategy) {
        Intrinsics.checkNotNullParameter(strategy, "<set-?>");
        this.strategy = strategy;
    }

    public final void setSubTitle(String subTitle) {
        Intrinsics.checkNotNullParameter(subTitle, "<set-?>");
        this.subTitle = subTitle;
    }

    public final void setTargetSpendingAmount(BigDecimal targetSpendingAmount) {
        Intrinsics.checkNotNullParameter(targetSpendingAmount, "<set-?>");
        this.targetSpendingAmount = targetSpendingAmount;
    }

    public final void setTierNo(int tierNo) {
        this.tierNo = tierNo;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
