package com.valdenix.hcesdk.util;

import android.content.Context;

import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import me.leolin.shortcutbadger.ShortcutBadger;

public abstract class NotificationBadge {

    public static void updateBadge(Context context) {
        // Sets the launcher badge to the sum of two stored counters, each read as 0 when absent.
        // For example, 3 unread notices and 2 draws show 5.
        ShortcutBadger.applyCount(context, SharedPrefsHelper.getInteger(context, "UNREAD_NOTICE_COUNT", Integer.valueOf(0)) + SharedPrefsHelper.getInteger(context, "LUCKY_DRAW_COUNT", Integer.valueOf(0)));
    }
}
