/*
 * Carries the data for the rewards screen: lucky-draw info and draw result text, welcome-gift
 * level and notes, entitled and redeemed reward programs, program filters, the MyReward list,
 * rebate and coupon totals, and a merchant offer link. It extends ResponseObject and is a plain
 * holder, with one language-based getter for the draw result text. Lists, amounts and most nested
 * objects start non-null, so a response that lacks them still reads as empty or zero.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.reward;

import android.content.Context;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.myrewards.models.Desc;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;
import com.valdenix.hcesdk.analytics.LocaleUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RewardsResponse extends ResponseObject {

	private String licenceNumber;
	/**
	 * Starts as an empty LuckyDrawInfo, so callers get a non-null object when none was set.
	 */
	private LuckyDrawInfo luckyDrawInfo = new LuckyDrawInfo();
	private String drawResultText;
	private String chtDrawResultText;
	/**
	 * Unlike the other nested objects it has no default, so it is null until set.
	 */
	private EntitledCategory entitledCategory;
	/**
	 * Both welcome-gift notes start as empty Desc instances, so their getters are non-null on a
	 * fresh response.
	 */
	private Desc welcomeGiftNote01 = new Desc();
	private Desc welcomeGiftNote02 = new Desc();
	/**
	 * The four lists start empty rather than null, so iterating them on a response that lacks them
	 * does nothing; calling a setter with null removes that guarantee.
	 */
	private List<RewardProgram> entitledRewardPrograms = new ArrayList<>();
	private List<RewardProgram> redeemedRewardPrograms = new ArrayList<>();
	private List<ProductFilter> rewardProgramFilters = new ArrayList<>();
	private List<MyReward> myRewards = new ArrayList<>();
	private String welcomeGiftLevel;
	/**
	 * Both totals start at BigDecimal.ZERO, so adding or comparing works on a fresh response.
	 * BigDecimal keeps decimal amounts exact: 0.1 plus 0.2 gives exactly 0.3.
	 */
	private BigDecimal totalRebateAmount = BigDecimal.ZERO;
	private BigDecimal totalCouponValue = BigDecimal.ZERO;
	private String merchantOfferUrl;

	// region GETTER & SETTER

	public String getLicenceNumber() {
		return licenceNumber;
	}

	public void setLicenceNumber(String licenceNumber) {
		this.licenceNumber = licenceNumber;
	}

	public LuckyDrawInfo getLuckyDrawInfo() {
		return luckyDrawInfo;
	}

	public void setLuckyDrawInfo(LuckyDrawInfo luckyDrawInfo) {
		this.luckyDrawInfo = luckyDrawInfo;
	}

	public String getDrawResultText() {
		return drawResultText;
	}

	public void setDrawResultText(String drawResultText) {
		this.drawResultText = drawResultText;
	}

	public String getChtDrawResultText() {
		return chtDrawResultText;
	}

	public void setChtDrawResultText(String chtDrawResultText) {
		this.chtDrawResultText = chtDrawResultText;
	}

	public EntitledCategory getEntitledCategory() {
		return entitledCategory;
	}

	public void setEntitledCategory(EntitledCategory entitledCategory) {
		this.entitledCategory = entitledCategory;
	}

	public Desc getWelcomeGiftNote01() {
		return welcomeGiftNote01;
	}

	public void setWelcomeGiftNote01(Desc welcomeGiftNote01) {
		this.welcomeGiftNote01 = welcomeGiftNote01;
	}

	public Desc getWelcomeGiftNote02() {
		return welcomeGiftNote02;
	}

	public void setWelcomeGiftNote02(Desc welcomeGiftNote02) {
		this.welcomeGiftNote02 = welcomeGiftNote02;
	}

	public List<RewardProgram> getEntitledRewardPrograms() {
		return entitledRewardPrograms;
	}

	public void setEntitledRewardPrograms(List<RewardProgram> entitledRewardPrograms) {
		this.entitledRewardPrograms = entitledRewardPrograms;
	}

	public List<RewardProgram> getRedeemedRewardPrograms() {
		return redeemedRewardPrograms;
	}

	public void setRedeemedRewardPrograms(List<RewardProgram> redeemedRewardPrograms) {
		this.redeemedRewardPrograms = redeemedRewardPrograms;
	}

	public List<ProductFilter> getRewardProgramFilters() {
		return rewardProgramFilters;
	}

	public void setRewardProgramFilters(List<ProductFilter> rewardProgramFilters) {
		this.rewardProgramFilters = rewardProgramFilters;
	}

	public List<MyReward> getMyRewards() {
		return myRewards;
	}

	public void setMyRewards(List<MyReward> myRewards) {
		this.myRewards = myRewards;
	}

	public String getWelcomeGiftLevel() {
		return welcomeGiftLevel;
	}

	public void setWelcomeGiftLevel(String welcomeGiftLevel) {
		this.welcomeGiftLevel = welcomeGiftLevel;
	}

	public BigDecimal getTotalRebateAmount() {
		return totalRebateAmount;
	}

	public void setTotalRebateAmount(BigDecimal totalRebateAmount) {
		this.totalRebateAmount = totalRebateAmount;
	}

	public BigDecimal getTotalCouponValue() {
		return totalCouponValue;
	}

	public void setTotalCouponValue(BigDecimal totalCouponValue) {
		this.totalCouponValue = totalCouponValue;
	}

	public String getMerchantOfferUrl() {
		return merchantOfferUrl;
	}

	public void setMerchantOfferUrl(String merchantOfferUrl) {
		this.merchantOfferUrl = merchantOfferUrl;
	}

	/**
	 * Languages starting with "en" get drawResultText; any other gets chtDrawResultText. There is
	 * no fallback between the two, so the result can be null even when the other text is set.
	 */
	public String getLocalizedDrawResultText(Context context) {
		return LocaleUtils.getLanguage(context).startsWith("en") ? getDrawResultText() : getChtDrawResultText();
	}

	// endregion

}
