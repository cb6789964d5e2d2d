package app.luckydraw.view;

/**
 * Host of the WaWaWa game screens (WaWaWaGameWewardActivity): the prize list (WewardFragment) and
 * the game (WaWaWaGameWewardFragment) call it under their own names, which the defaults join to
 * the activity's.
 */
public interface WaWaWaGameWewardView {
    void showTermsAndConditions();

    void showGame();

    void showTutorial();

    void showRedemptionTerms(String prizeId);

    default void playGame() { showGame(); }

    default void showInfo() { showTermsAndConditions(); }

    default void showGameGuide() { showTutorial(); }

    default void showPrizeDetail(String prizeId) { showRedemptionTerms(prizeId); }

    default void openTermsAndConditions(String prizeId) { showRedemptionTerms(prizeId); }
}
