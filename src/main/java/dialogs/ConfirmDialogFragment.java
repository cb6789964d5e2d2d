/*
 * Prompt dialog whose title, message, button labels and button visibility are chosen by the
 * integer prompt type passed to the constructor. bindViews, called from the base class's
 * onCreateView, looks up the four views in the shared prompt layout, fills them for the matching
 * type and then wires the buttons. computeLayoutParams uses the same type to pick the window
 * width. Callers register primary and secondary callbacks through the setters, and a button click
 * runs its callback and then dismisses the dialog.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import resources.DialogIds;
import resources.DialogLayouts;
import resources.MessageStrings;

@SuppressLint("ValidFragment")
public class ConfirmDialogFragment extends BaseDialogFragment{

    private TextView primaryButton;
    private TextView secondaryButton;
    private TextView titleView;
    private TextView messageView;
    /**
     * Fixed at construction; selects both the texts set in bindViews and the width in
     * computeLayoutParams.
     */
    private int promptType;
    /**
     * Either callback may stay null; the matching button then does nothing when clicked.
     */
    private PrimaryCallback primaryCallback;
    private SecondaryCallback secondaryCallback;

    public ConfirmDialogFragment(int promptType) {
        this.promptType = promptType;
    }

    public interface PrimaryCallback {
        void onAction();
    }

    public interface SecondaryCallback {
        void onAction();
    }

    /**
     * Must run after bindViews has found both buttons, since it sets listeners on those views.
     */
    private void bindButtonListeners() {
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrimaryCallback(ConfirmDialogFragment.this.primaryCallback);
                // The dialog is dismissed only when a callback exists, so a click with no callback
                // leaves it open.
                if (primaryCallback != null){
                    primaryCallback.onAction();
                    // Dismissal comes after the callback, so the callback runs while the dialog is
                    // still attached.
                    dismiss();
                }
            }
        });
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSecondaryCallback(ConfirmDialogFragment.this.secondaryCallback);
                if (secondaryCallback != null) {
                    secondaryCallback.onAction();
                    dismiss();
                }
            }
        });
    }

    @Override
    protected WindowManager.LayoutParams computeLayoutParams(WindowManager.LayoutParams layoutParams,
                                                             DisplayMetrics displayMetrics) {
        // Null params skip sizing and return defaults, as in the base class.
        if (layoutParams == null) return new WindowManager.LayoutParams();

        else {
            // Type 101 gets five sixths of the screen width and every other type three quarters;
            // on a 1080 pixel screen that is 900 versus 810 pixels.
            if (promptType == 101) {
                layoutParams.width = displayMetrics.widthPixels * 5 / 6;
            } else {
                layoutParams.width = displayMetrics.widthPixels * 3 / 4;
            }
            layoutParams.gravity = Gravity.CENTER;
        }

        return layoutParams;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        primaryButton = view.findViewById(DialogIds.btn_primary);
        titleView = view.findViewById(DialogIds.tv_title);
        messageView = view.findViewById(DialogIds.tv_message);
        secondaryButton = view.findViewById(DialogIds.btn_secondary);
        // Types form families that share a title: 21 to 26 and 5 to 12, plus the single types 0, 1
        // and 101. A type not listed here leaves the layout's own texts and visibility untouched,
        // though the buttons are still wired.
        if (promptType == 21) {
            titleView.setText(MessageStrings.title_type_21_to_26);
            messageView.setText(MessageStrings.message_type_21);
            // Type 21 shows only the secondary button, so the primary gets blank text as well as
            // GONE.
            primaryButton.setText("");
            secondaryButton.setText(MessageStrings.button_secondary_alt);
            primaryButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 0) {
            titleView.setText(MessageStrings.title_type_0);
            messageView.setText(MessageStrings.message_type_0);
            primaryButton.setText(MessageStrings.button_primary);
            secondaryButton.setText(MessageStrings.button_secondary);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 22) {
            titleView.setText(MessageStrings.title_type_21_to_26);
            messageView.setText(MessageStrings.message_type_22);
            primaryButton.setText(MessageStrings.button_primary);
            secondaryButton.setText(MessageStrings.button_secondary);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 23) {
            titleView.setText(MessageStrings.title_type_21_to_26);
            messageView.setText(MessageStrings.message_type_23);
            primaryButton.setText(MessageStrings.button_primary);
            secondaryButton.setText(MessageStrings.button_secondary);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 24) {
            titleView.setText(MessageStrings.title_type_21_to_26);
            messageView.setText(MessageStrings.message_type_24);
            primaryButton.setText(MessageStrings.button_primary);
            secondaryButton.setText(MessageStrings.button_secondary);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 25) {
            titleView.setText(MessageStrings.title_type_21_to_26);
            messageView.setText(MessageStrings.message_type_25);
            primaryButton.setText(MessageStrings.button_primary);
            secondaryButton.setText(MessageStrings.button_secondary);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 26) {
            titleView.setText(MessageStrings.title_type_21_to_26);
            messageView.setText(MessageStrings.message_type_26);
            primaryButton.setText(MessageStrings.button_primary);
            secondaryButton.setText(MessageStrings.button_secondary);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 1) {
            titleView.setText(MessageStrings.title_type_1);
            messageView.setText(MessageStrings.message_type_1);
            primaryButton.setText(MessageStrings.button_primary_type_1);
            secondaryButton.setText(MessageStrings.button_secondary_alt);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 5) {
            titleView.setText(MessageStrings.title_type_5_to_12);
            messageView.setText(MessageStrings.message_type_5);
            // Single-button types set only the primary label and hide the secondary, so the
            // secondary keeps its layout text but is never shown.
            primaryButton.setText(MessageStrings.button_single);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        } else if (promptType == 6) {
            titleView.setText(MessageStrings.title_type_5_to_12);
            messageView.setText(MessageStrings.message_type_6);
            primaryButton.setText(MessageStrings.button_single);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        } else if (promptType == 7) {
            titleView.setText(MessageStrings.title_type_5_to_12);
            messageView.setText(MessageStrings.message_type_7);
            primaryButton.setText(MessageStrings.button_single);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        } else if (promptType == 8) {
            titleView.setText(MessageStrings.title_type_5_to_12);
            messageView.setText(MessageStrings.message_type_8);
            primaryButton.setText(MessageStrings.button_single);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        } else if (promptType == 101) {
            titleView.setText(MessageStrings.title_type_101);
            messageView.setText(MessageStrings.message_type_101);
            primaryButton.setText(MessageStrings.button_primary_type_101);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        } else if (promptType == 9) {
            titleView.setText(MessageStrings.title_type_5_to_12);
            messageView.setText(MessageStrings.message_type_9);
            primaryButton.setText(MessageStrings.button_single);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        } else if (promptType == 10) {
            titleView.setText(MessageStrings.title_type_5_to_12);
            messageView.setText(MessageStrings.message_type_10);
            // Types 10 and 12 show two buttons even though they share the title of the
            // single-button types 5 to 12.
            primaryButton.setText(MessageStrings.button_primary);
            secondaryButton.setText(MessageStrings.button_secondary);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 12) {
            titleView.setText(MessageStrings.title_type_5_to_12);
            messageView.setText(MessageStrings.message_type_12);
            primaryButton.setText(MessageStrings.button_primary);
            secondaryButton.setText(MessageStrings.button_secondary);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (promptType == 11) {
            titleView.setText(MessageStrings.title_type_5_to_12);
            messageView.setText(MessageStrings.message_type_11);
            primaryButton.setText(MessageStrings.button_single);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        }
        // Wired after the texts are set, whatever the type, so every shown button gets a listener.
        bindButtonListeners();
    }

    public boolean isShowing2() {
        // Reports false when no dialog exists, for example before the dialog has been created.
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutResId() {
        return DialogLayouts.dialog_prompt;
    }

    /**
     * May be called before or after the dialog is shown, since the click listener reads the field
     * at click time.
     */
    public void setSecondaryCallback(SecondaryCallback secondaryCallback) {
        this.secondaryCallback = secondaryCallback;
    }

    public void setPrimaryCallback(PrimaryCallback primaryCallback) {
        this.primaryCallback = primaryCallback;
    }
}
