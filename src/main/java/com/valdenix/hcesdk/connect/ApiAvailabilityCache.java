/*
 * Caches Google Play services availability results per minimum APK version in a SparseIntArray,
 * using -1 as the not-cached marker. getClientAvailability first checks the exact version, then
 * reuses a 0 result from any higher cached version, and only otherwise asks
 * GoogleApiAvailabilityLight. Whatever result it reaches is stored under the requested version.
 * clear empties the cache so later calls query again.
 */
package com.valdenix.hcesdk.connect;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;

public final class ApiAvailabilityCache {
  private final SparseIntArray cache = new SparseIntArray();
  private GoogleApiAvailabilityLight availabilityChecker;

  public ApiAvailabilityCache(GoogleApiAvailabilityLight availabilityChecker) {
    Preconditions.checkNotNull(availabilityChecker);
    this.availabilityChecker = availabilityChecker;
  }

  /**
   * Returns the stored result for the version code, or -1 if none has been stored.
   */
  public final int getCachedResult(Context context, int code) {
    return cache.get(code, -1);
  }

  public final int getClientAvailability(Context context, com.google.android.gms.common.api.Api.Client client) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(client);
    int result = 0;
    // Clients whose requiresGooglePlayServices() is false skip both the cache and the checker and get 0.
    if (!client.requiresGooglePlayServices()) {
      return 0;
    }
    int code = client.getMinApkVersion();
    int cachedResult = getCachedResult(context, code);
    if (cachedResult != -1) {
      return cachedResult;
    }
    // A higher cached version that was available means this one is available too.
    int i = 0;
    while (true) {
      if (i >= cache.size()) {
        result = -1;
        break;
      }
      int mappedCode = cache.keyAt(i);
      if (mappedCode > code && cache.get(mappedCode) == 0) {
        // Breaking here leaves result at 0. For example, with 12000 cached as 0, a request for
        // 11000 returns 0 and caches it without calling the checker.
        break;
      }
      i++;
    }
    if (result == -1) {
      result = availabilityChecker.isGooglePlayServicesAvailable(context, code);
    }
    cache.put(code, result);
    return result;
  }

  public final void clear() {
    cache.clear();
  }
}
