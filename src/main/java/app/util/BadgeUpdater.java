/*
 * Adds the unread-notice and lucky-draw counts kept in preferences, each defaulting to 0, and
 * shows the sum on the launcher icon badge through ShortcutBadger.
 */
package app.util;

import android.content.Context;

import app.analytics.PrefsUtils;
import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUpdater {

    public static void updateBadgeCount(Context context) {
        int unreadNotice = PrefsUtils.getInt2(context, "UNREAD_NOTICE_COUNT", 0);
        int luckyDraw = PrefsUtils.getInt2(context, "LUCKY_DRAW_COUNT", 0);
        int total = unreadNotice + luckyDraw;

        ShortcutBadger.applyCount(context, total);
    }
}
