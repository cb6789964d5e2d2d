package com.valdenix.hcesdk.cnplimit;

/**
 * Steps of the card-not-present limit flow, raised by its screens and carried out by the host
 * CNPActivity.
 */
public interface CnpNavigator {
    /** A card was chosen: open the settings for it. */
    void onSettingMenuClick();

    /** Settings entered: open the confirmation form. */
    void onFormClick();

    /** The limits were submitted: show the result. */
    void onResultClick();

    /** The result was closed: reload the account summary and leave the flow. */
    void onReloadRequested();
}
