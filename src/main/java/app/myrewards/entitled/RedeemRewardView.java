/*
 * Callbacks the redeem screen uses to hand its button clicks to its host.
 */
package app.myrewards.entitled;

public interface RedeemRewardView {
	void onRedeemNowClicked();

	void onBackClicked();
}
