/*
 * Empty marker interface that declares no methods.
 */
package com.valdenix.hcesdk.events;

public interface Tag2 {
}
