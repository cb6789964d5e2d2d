/*
 * Five data origins: local, remote, two disk caches and memory.
 */
package com.valdenix.hcesdk.cache;

public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE;
}
