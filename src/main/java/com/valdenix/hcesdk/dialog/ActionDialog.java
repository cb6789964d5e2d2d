/*
 * Shows a popup with a title, a message and up to two text buttons, all chosen by the integer type
 * passed to the constructor. The base fragment inflates the layout named by getLayoutResId and
 * then calls onDialogViewCreated. That method looks up the four views, fills them in the branch
 * matching the type and only then binds the click handlers. The base fragment later calls
 * buildLayoutParams to size the window, and the same type picks the width there. Callers supply
 * button behaviour through the two setters, and each click handler reads its listener field at
 * click time.
 */
package com.valdenix.hcesdk.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltania.projectPCL.R;

/**
 * A popup dialogFragment class with up to two actions.
 */
public class ActionDialog extends BaseDialogFragment {

    // UI references
    private TextView primaryButton;
    /**
     * Like primaryButton, these views stay null until onDialogViewCreated assigns them from the
     * inflated layout, so nothing may touch them earlier.
     */
    private TextView titleView;
    private TextView messageView;
    private TextView secondaryButton;

    /**
     * Set through setPrimaryListener at any time; because the handler reads this field on every
     * click, a later change applies without rebinding.
     */
    private PrimaryActionListener primaryListener;
    /**
     * Follows the same rules as primaryListener and is read by the secondary button's handler on
     * each click.
     */
    private SecondaryActionListener secondaryListener;
    /**
     * Fixed at construction; it selects the texts and visible buttons in onDialogViewCreated and
     * the window width in buildLayoutParams.
     */
    private int dialogType;

    /**
     * Implemented by callers to act on the primary button.
     */
    public interface PrimaryActionListener {
        void onPrimaryClick();
    }

    public interface SecondaryActionListener {
        void onSecondaryClick();
    }

    /**
     * A value that matches no branch in onDialogViewCreated keeps whatever text and visibility the
     * layout itself defines, and any value other than 101 gets the three-quarter width.
     */
    public ActionDialog(final int _dialogType) {
        super();
        dialogType = _dialogType;
    }

    /**
     * Set up click action to each of button
     */
    private void bindClickListeners() {

        // Set primary click listener
        primaryButton.setOnClickListener(new View.OnClickListener() {

            // With no primary listener, a click does nothing and dismiss() is not called. Otherwise
            // the listener runs first and dismiss() runs after it returns.
            @Override
            public void onClick(View v) {

                // Reassign primary listener
                setPrimaryListener(primaryListener);

                // Checkon primary listener
                if (primaryListener != null) {

                    // Handle primary action
                    primaryListener.onPrimaryClick();
                    // Dismiss dialog once action complete
                    dismiss();
                }
            }
        });

        // Set secondary click listener
        secondaryButton.setOnClickListener(new View.OnClickListener() {

            // Same rule as the primary button: without a secondary listener a click does nothing,
            // otherwise the listener runs before dismiss().
            @Override
            public void onClick(View v) {

                // Reassign secondary listener
                setSecondaryListener(secondaryListener);

                // Checkon seconday listener
                if (secondaryListener != null) {

                    // Handle secondary action
                    secondaryListener.onSecondaryClick();
                    // Dismiss dialog once action complete
                    dismiss();
                }
            }
        });
    }

    @Override
    protected WindowManager.LayoutParams buildLayoutParams(WindowManager.LayoutParams layoutParameters, DisplayMetrics metrics) {

        // With no existing parameters, a fresh default object is returned untouched, so neither
        // the type-based width nor centring is applied in that case.
        if(layoutParameters == null) {

            // Return new WindowManager parameters
            return new WindowManager.LayoutParams();
        }
        // Set width depending on dialog type
        if (dialogType == 101) {
            // Integer math multiplies before dividing: on a 1080-pixel-wide display this gives
            // 1080 * 5 / 6 = 900 pixels.
            layoutParameters.width = metrics.widthPixels * 5 / 6;
        } else {
            // Every other type gets three quarters, the same rule as the base class: 1080 * 3 / 4
            // = 810 pixels, with any remainder truncated, so 1081 also gives 810.
            layoutParameters.width = metrics.widthPixels * 3 / 4;
        }
        layoutParameters.gravity = Gravity.CENTER;

        return layoutParameters;
    }

    @Override
    protected int getLayoutResId() {
        // The inflated layout must provide the four ids looked up in onDialogViewCreated.
        return R.layout.action_dialog;
    }

    @Override
    protected void onDialogViewCreated(View view) {
        super.onDialogViewCreated(view);

        // The buttons are looked up as TextView, so the layout can use any TextView subclass for
        // them.
        primaryButton = (TextView)view.findViewById(R.id.actionPrimaryButton);
        titleView = (TextView)view.findViewById(R.id.actionTitle);
        messageView = (TextView)view.findViewById(R.id.actionMessage);
        secondaryButton = (TextView)view.findViewById(R.id.actionSecondaryButton);

        // Set texts and button visibility per dialog type
            if ( dialogType == 21) {
                // Type 21 is the only branch that shows the secondary button alone; the primary
                // gets empty text and is set to GONE, so it takes no space in the layout.
                titleView.setText(R.string.titleTypes21To26);
                messageView.setText(R.string.messageType21);
                primaryButton.setText("");
                secondaryButton.setText(R.string.secondaryButtonTextTypes1And21);
                this.primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 0) {
                // Types 0, 22 to 26, 1, 10 and 12 show both buttons; they differ only in title and
                // message strings, and type 1 also uses its own labels on both buttons.
                titleView.setText(R.string.titleType0);
                messageView.setText(R.string.messageType0);
                primaryButton.setText(R.string.primaryButtonText);
                secondaryButton.setText(R.string.secondaryButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 22) {
                titleView.setText(R.string.titleTypes21To26);
                messageView.setText(R.string.messageType22);
                primaryButton.setText(R.string.primaryButtonText);
                secondaryButton.setText(R.string.secondaryButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 23) {
                titleView.setText(R.string.titleTypes21To26);
                messageView.setText(R.string.messageType23);
                primaryButton.setText(R.string.primaryButtonText);
                secondaryButton.setText(R.string.secondaryButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 24) {
                titleView.setText(R.string.titleTypes21To26);
                messageView.setText(R.string.messageType24);
                primaryButton.setText(R.string.primaryButtonText);
                secondaryButton.setText(R.string.secondaryButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 25) {
                titleView.setText(R.string.titleTypes21To26);
                messageView.setText(R.string.messageType25);
                primaryButton.setText(R.string.primaryButtonText);
                secondaryButton.setText(R.string.secondaryButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 26) {
                titleView.setText(R.string.titleTypes21To26);
                messageView.setText(R.string.messageType26);
                primaryButton.setText(R.string.primaryButtonText);
                secondaryButton.setText(R.string.secondaryButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 1) {
                titleView.setText(R.string.titleType1);
                messageView.setText(R.string.messageType1);
                primaryButton.setText(R.string.primaryButtonTextType1);
                secondaryButton.setText(R.string.secondaryButtonTextTypes1And21);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 5) {
                // Types 5 to 9, 11 and 101 show only the primary button; the secondary is GONE and
                // its text is left as the layout set it, since it is never seen.
                titleView.setText(R.string.titleTypes5To12);
                messageView.setText(R.string.messageType5);
                primaryButton.setText(R.string.singleButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
            } else if (dialogType == 6) {
                titleView.setText(R.string.titleTypes5To12);
                messageView.setText(R.string.messageType6);
                primaryButton.setText(R.string.singleButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
            } else if (dialogType == 7) {
                titleView.setText(R.string.titleTypes5To12);
                messageView.setText(R.string.messageType7);
                primaryButton.setText(R.string.singleButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
            } else if (dialogType == 8) {
                titleView.setText(R.string.titleTypes5To12);
                messageView.setText(R.string.messageType8);
                primaryButton.setText(R.string.singleButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
            }  else if (dialogType == 101) {
                // Type 101 also has its own title, message and button label, matching the wider
                // window chosen in buildLayoutParams.
                titleView.setText(R.string.titleType101);
                messageView.setText(R.string.messageType101);
                primaryButton.setText(R.string.primaryButtonTextType101);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
            } else if (dialogType == 9) {
                titleView.setText(R.string.titleTypes5To12);
                messageView.setText(R.string.messageType9);
                primaryButton.setText(R.string.singleButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
            } else if (dialogType == 10) {
                titleView.setText(R.string.titleTypes5To12);
                messageView.setText(R.string.messageType10);
                primaryButton.setText(R.string.primaryButtonText);
                secondaryButton.setText(R.string.secondaryButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 12) {
                titleView.setText(R.string.titleTypes5To12);
                messageView.setText(R.string.messageType12);
                primaryButton.setText(R.string.primaryButtonText);
                secondaryButton.setText(R.string.secondaryButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
            } else if (dialogType == 11) {
                titleView.setText(R.string.titleTypes5To12);
                messageView.setText(R.string.messageType11);
                primaryButton.setText(R.string.singleButtonText);
                this.primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
            }

        // Binding comes last because the handlers dereference primaryButton and secondaryButton,
        // which are non-null only after the lookups above.
        bindClickListeners();
    }

    /**
     * Check if dialog is showing
     */
    public boolean isDialogShowing() {

        // Returns false whenever getDialog() returns null.
        if (getDialog() != null) return getDialog().isShowing();
        return false;
    }

    /**
     * Set listener for the secondary button
     */
    public void setSecondaryListener(SecondaryActionListener secondaryListener) {
        // Can be called before the view exists or while the dialog shows; the handler picks up the
        // new value on the next click.
        this.secondaryListener = secondaryListener;
    }

    /**
     * Follows the same timing rules as setSecondaryListener; type 21 hides the primary button, so
     * a listener set here is never reached for that type.
     */
    public void setPrimaryListener(ActionDialog.PrimaryActionListener primaryListener) {
        this.primaryListener = primaryListener;
    }
}
