/*
 * Cache-key contract: equal keys must hash alike and write their identity into a MessageDigest,
 * with UTF-8 for text.
 */
package com.valdenix.hcesdk.cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key2 {

    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

}
