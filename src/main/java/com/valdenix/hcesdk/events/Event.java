/*
 * Empty abstract base for the events that Subscriber.onEvent receives.
 */
package com.valdenix.hcesdk.events;

public abstract class Event {}
