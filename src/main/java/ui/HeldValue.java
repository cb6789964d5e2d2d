package ui;

/**
 * Marker for values a ValueHolder may hold.
 */
public interface HeldValue {
}
