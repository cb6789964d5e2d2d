/*
 * Decides when a menu item is listed; NONE items never are.
 */
package app.menu;

public enum VisibilityRule {
    ALWAYS,
    LOGIN,
    LOGOUT,
    NONE,
    ;
}
