/*
 * Callback with one method, onEvent, which takes an Event.
 */
package com.valdenix.hcesdk.events;

public interface Subscriber {
  public void onEvent(Event event);
}
