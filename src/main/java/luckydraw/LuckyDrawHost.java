package luckydraw;

/**
 * What the lucky-draw overview asks of its host, LuckyDrawGameActivity.
 */
public interface LuckyDrawHost {
    /** Open the grand lucky draw (registration) screen. */
    void showGrandLuckyDraw();
}
