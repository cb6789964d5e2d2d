package com.caltania.projectPCL.luckydraw.looklookgame;

import com.caltania.projectPCL.luckydraw.looklookgame.models.LookLookWewardPrize;

import java.util.ArrayList;

/**
 * What the look-look game's screens answer to: the host screen (LookLookGameActivity, with its
 * prize-list fragment), the check-in screen and the shoot screen. Each screen overrides the calls
 * that concern it; the rest do nothing.
 */
public interface LookLookGameView {

    /** The prize list of a shoot round was loaded (LookLookGameFragment passes it to its host). */
    default void setPrizes(ArrayList<LookLookWewardPrize> lookLookWewardPrizeList) {
    }

    default void onPrizesLoaded(ArrayList<LookLookWewardPrize> lookLookWewardPrizeList) {
    }

    default void onPrewardPrizesLoaded(ArrayList<LookLookWewardPrize> lookLookWewardPrizeList) {
    }

    default void onPrizeSelected(String prizeId) {
    }

    default void onRewardDetailClosed() {
    }

    /** The shoot screen, with the prizes, token and program of the round. */
    default void openShootScreen() {
    }

    /** The game's rules (the tutorial pages of the reward program). */
    default void openFatGame() {
    }

    default void showPrizeRules() {
    }

    /** The terms of the reward program. */
    default void openTermsPage() {
    }

    default void openTermsAndConditions() {
    }

    default void showTnc() {
    }

    /** The terms of one prize. */
    default void openPrizeTerms(String prizeId) {
    }
}
