package app.luckydraw.view;

/**
 * Host of the WaWaWa preward screens (WaWaWaGamePrewardActivity): the launch page (PrewardFragment)
 * and the tier page (WaWaWaGamePrewardFragment) call it under their own names, which the defaults
 * join to the activity's.
 */
public interface WaWaWaGamePrewardView {
    void onRewardTermsClicked();

    void onPrizeTermsClicked(int prizeId);

    void onShowTutorial();

    void onDrawClicked();

    /** The claw game for the reached tier. */
    void startGame();

    /** Redeeming a reached tier is playing its game. */
    default void redeem() { startGame(); }

    /** Launch page: prizes loaded, go on to the tier page. */
    default void reloadPrizes() { onDrawClicked(); }

    default void openTutorial() { onShowTutorial(); }

    /** Launch page's T&C link. */
    default void openHistory() { onRewardTermsClicked(); }

    default void showPrizeDetail(int prizeId) { onPrizeTermsClicked(prizeId); }
}
