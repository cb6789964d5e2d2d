package com.valdenix.hcesdk.watcher;

import textinput.AsteriskTransformation;

/**
 * Shows every character of a password field as a full-width asterisk.
 */
public class PasswordMaskTransformation extends AsteriskTransformation {
}
