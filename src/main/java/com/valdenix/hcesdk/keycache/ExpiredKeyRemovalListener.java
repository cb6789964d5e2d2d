/*
 * Registered on KeyCache so that, when an entry times out, the array returned by its key's
 * getEncoded is filled with zeros.
 */
package com.valdenix.hcesdk.keycache;

import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import java.security.Key;
import java.util.Arrays;

public final class ExpiredKeyRemovalListener implements RemovalListener<String, CachedKey> {
    @Override
    public final void onRemoval(RemovalNotification<String, CachedKey> notification) {
        // Only timed-out entries are touched; entries removed by invalidate, by size eviction or
        // by being replaced through put are left as they are.
        if (notification.getCause() == RemovalCause.EXPIRED) {
            Key secretKey = notification.getValue().secretKey;
            if (secretKey != null) {
                Arrays.fill(secretKey.getEncoded(), (byte) 0);
            }
        }
    }
}
