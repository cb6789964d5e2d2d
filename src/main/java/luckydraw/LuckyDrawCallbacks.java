package luckydraw;

/**
 * Steps of the lucky-draw registration screens (onboarding and thank-you), carried out by their
 * host, LuckyDrawGameActivity.
 */
public interface LuckyDrawCallbacks {
    /** Show the lucky-draw terms and conditions. */
    void showTnc();

    /** Registration succeeded with this result code and reference number. */
    void onRegistered(String resultCode, String refNo);

    /** The user closed the thank-you screen. */
    void onThankYouDone();
}
