/*
 * Gives the prompt dialog's string resource ids the names the dialog code reads, grouped by prompt
 * type. Each id points straight at a string resource of the same dialog in
 * com.valdenix.hcesdk.dialog.ActionDialog, so changing the text means changing that resource
 * rather than this class. Titles, messages and button labels are separate fields, so a prompt type
 * can pair a shared title or label with its own message.
 */
package resources;

import com.caltania.projectPCL.R;

/**
 * The prompt dialog texts (dialogs.ConfirmDialogFragment, by prompt type) under the names it
 * reads; they are the strings of the same dialog in com.valdenix.hcesdk.dialog.ActionDialog.
 */
public final class MessageStrings {
    /**
     * Types 0 and 1 each pair a title of their own with a message of their own.
     */
    public static final int title_type_0 = R.string.titleType0;
    public static final int message_type_0 = R.string.messageType0;
    public static final int title_type_1 = R.string.titleType1;
    public static final int message_type_1 = R.string.messageType1;
    /**
     * One title id serves every type from 5 through 12, and each of those types keeps its own
     * message id below it.
     */
    public static final int title_type_5_to_12 = R.string.titleTypes5To12;
    public static final int message_type_5 = R.string.messageType5;
    public static final int message_type_6 = R.string.messageType6;
    public static final int message_type_7 = R.string.messageType7;
    public static final int message_type_8 = R.string.messageType8;
    public static final int message_type_9 = R.string.messageType9;
    public static final int message_type_10 = R.string.messageType10;
    public static final int message_type_11 = R.string.messageType11;
    public static final int message_type_12 = R.string.messageType12;
    /**
     * Types 21 through 26 follow the same plan: one shared title and a separate message for each
     * type.
     */
    public static final int title_type_21_to_26 = R.string.titleTypes21To26;
    public static final int message_type_21 = R.string.messageType21;
    public static final int message_type_22 = R.string.messageType22;
    public static final int message_type_23 = R.string.messageType23;
    public static final int message_type_24 = R.string.messageType24;
    public static final int message_type_25 = R.string.messageType25;
    public static final int message_type_26 = R.string.messageType26;
    public static final int title_type_101 = R.string.titleType101;
    public static final int message_type_101 = R.string.messageType101;
    /**
     * Button labels come in four kinds: a default primary and secondary pair, primary overrides
     * for types 1 and 101, a secondary label that the resource name ties to types 1 and 21, and
     * one label for prompts with a single button.
     */
    public static final int button_primary = R.string.primaryButtonText;
    public static final int button_secondary = R.string.secondaryButtonText;
    public static final int button_primary_type_1 = R.string.primaryButtonTextType1;
    public static final int button_secondary_alt = R.string.secondaryButtonTextTypes1And21;
    public static final int button_single = R.string.singleButtonText;
    public static final int button_primary_type_101 = R.string.primaryButtonTextType101;

    private MessageStrings() {
    }
}
