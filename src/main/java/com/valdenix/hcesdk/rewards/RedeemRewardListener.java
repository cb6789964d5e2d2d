/*
 * Receives the redeem and back taps from RedeemRewardFragment.
 */
package com.valdenix.hcesdk.rewards;

public interface RedeemRewardListener {
    void onRedeemClicked();

    void onBackClicked();
}
