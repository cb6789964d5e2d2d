/*
 * Four text categories; YoloSpec counts them to size its class scores and output channels.
 */
package com.valdenix.hcesdk.recognize;

enum TextMode {
   EXPIRATION_DATE,
   LETTERS,
   NUMBERS,
   MIXED;

   private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
