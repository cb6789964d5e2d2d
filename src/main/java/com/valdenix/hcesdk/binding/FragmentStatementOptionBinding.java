/*
 * Holds direct references to the views of the statement option layout. The root is a ScrollView,
 * and it contains ConstraintLayouts, groups, a barrier, description texts, two email inputs, check
 * boxes and a submit button. inflate creates the layout and passes its root to bind, which looks
 * up 28 descendant views by ID in a fixed order. If all are found, bind builds the holder;
 * otherwise it throws with the name of the first missing ID. The holder keeps no state beyond
 * these final references.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.ClickableCheckBox;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import androidx.viewbinding.ViewBindings;

public final class FragmentStatementOptionBinding {
    /**
     * The layout root returned by getRoot; bind casts whatever view it is given to ScrollView, so
     * a root of another type fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so
     * these three groups let callers show or hide whole sets of views with one call.
     */
    @NonNull
    public final Group currentBothGroup;

    @NonNull
    public final Group currentNoPaperGroup;

    @NonNull
    public final Group picsGroup;

    /**
     * A Barrier is a virtual helper whose position follows the edge of the views it references; it
     * draws nothing, but bind still requires it to exist in the layout.
     */
    @NonNull
    public final Barrier statementOptionBottom;

    /**
     * Like the other description texts, this is a required view; removing or renaming its ID in
     * the layout makes bind throw at this lookup.
     */
    @NonNull
    public final TextView statementOptionDesc1;

    @NonNull
    public final TextView statementOptionDesc1SubDetail;

    @NonNull
    public final TextView statementOptionDesc1SubDetailAgain;

    @NonNull
    public final TextView statementOptionDesc2;

    @NonNull
    public final TextView statementOptionDesc3;

    @NonNull
    public final TextView statementOptionDesc4;

    @NonNull
    public final TextView statementOptionDesc5;

    @NonNull
    public final TextView statementOptionDesc6;

    @NonNull
    public final TextView statementOptionDesc7;

    @NonNull
    public final TextView statementOptionDesc8;

    @NonNull
    public final TextView statementOptionDesc9;

    /**
     * The two email inputs are separate required views; bind checks them one after the other, so
     * when both are missing only statementOptionEmail is reported.
     */
    @NonNull
    public final PclInput statementOptionEmail;

    @NonNull
    public final PclInput statementOptionEmailAgain;

    /**
     * Both ConstraintLayouts are found by ID among the root's descendants; neither is the root
     * itself.
     */
    @NonNull
    public final ConstraintLayout statementOptionLayout;

    @NonNull
    public final ConstraintLayout statementOptionPicsConfirmLayout;

    @NonNull
    public final TextView statementOptionPicsConfirmMessage;

    /**
     * ClickableCheckBox and PclTncCheckBox are custom view types, so the layout must declare
     * exactly these classes at these IDs or the casts in bind fail.
     */
    @NonNull
    public final ClickableCheckBox statementOptionPicsConfirmMessageEmailCbx;

    @NonNull
    public final TextView statementOptionPicsConfirmMessageEmailTitle;

    @NonNull
    public final TextView statementOptionPicsMessage;

    @NonNull
    public final TextView statementOptionPicsTitle;

    @NonNull
    public final PclTncCheckBox statementOptionPicsTnc;

    @NonNull
    public final TextView statementOptionPicsTncTitle;

    @NonNull
    public final TextView statementOptionSubTitle;

    /**
     * The last view bind looks up, so it is reported only when every earlier ID was present.
     */
    @NonNull
    public final Button statementOptionSubmitBtn;

    /**
     * Private, so instances come only from bind, which supplies every argument non-null.
     */
    private FragmentStatementOptionBinding(@NonNull ScrollView rootView,
            @NonNull Group currentBothGroup, @NonNull Group currentNoPaperGroup,
            @NonNull Group picsGroup, @NonNull Barrier statementOptionBottom,
            @NonNull TextView statementOptionDesc1, @NonNull TextView statementOptionDesc1SubDetail,
            @NonNull TextView statementOptionDesc1SubDetailAgain,
            @NonNull TextView statementOptionDesc2, @NonNull TextView statementOptionDesc3,
            @NonNull TextView statementOptionDesc4, @NonNull TextView statementOptionDesc5,
            @NonNull TextView statementOptionDesc6, @NonNull TextView statementOptionDesc7,
            @NonNull TextView statementOptionDesc8, @NonNull TextView statementOptionDesc9,
            @NonNull PclInput statementOptionEmail, @NonNull PclInput statementOptionEmailAgain,
            @NonNull ConstraintLayout statementOptionLayout,
            @NonNull ConstraintLayout statementOptionPicsConfirmLayout,
            @NonNull TextView statementOptionPicsConfirmMessage,
            @NonNull ClickableCheckBox statementOptionPicsConfirmMessageEmailCbx,
            @NonNull TextView statementOptionPicsConfirmMessageEmailTitle,
            @NonNull TextView statementOptionPicsMessage, @NonNull TextView statementOptionPicsTitle,
            @NonNull PclTncCheckBox statementOptionPicsTnc,
            @NonNull TextView statementOptionPicsTncTitle, @NonNull TextView statementOptionSubTitle,
            @NonNull Button statementOptionSubmitBtn) {
        this.rootView = rootView;
        this.currentBothGroup = currentBothGroup;
        this.currentNoPaperGroup = currentNoPaperGroup;
        this.picsGroup = picsGroup;
        this.statementOptionBottom = statementOptionBottom;
        this.statementOptionDesc1 = statementOptionDesc1;
        this.statementOptionDesc1SubDetail = statementOptionDesc1SubDetail;
        this.statementOptionDesc1SubDetailAgain = statementOptionDesc1SubDetailAgain;
        this.statementOptionDesc2 = statementOptionDesc2;
        this.statementOptionDesc3 = statementOptionDesc3;
        this.statementOptionDesc4 = statementOptionDesc4;
        this.statementOptionDesc5 = statementOptionDesc5;
        this.statementOptionDesc6 = statementOptionDesc6;
        this.statementOptionDesc7 = statementOptionDesc7;
        this.statementOptionDesc8 = statementOptionDesc8;
        this.statementOptionDesc9 = statementOptionDesc9;
        this.statementOptionEmail = statementOptionEmail;
        this.statementOptionEmailAgain = statementOptionEmailAgain;
        this.statementOptionLayout = statementOptionLayout;
        this.statementOptionPicsConfirmLayout = statementOptionPicsConfirmLayout;
        this.statementOptionPicsConfirmMessage = statementOptionPicsConfirmMessage;
        this.statementOptionPicsConfirmMessageEmailCbx = statementOptionPicsConfirmMessageEmailCbx;
        this.statementOptionPicsConfirmMessageEmailTitle = statementOptionPicsConfirmMessageEmailTitle;
        this.statementOptionPicsMessage = statementOptionPicsMessage;
        this.statementOptionPicsTitle = statementOptionPicsTitle;
        this.statementOptionPicsTnc = statementOptionPicsTnc;
        this.statementOptionPicsTncTitle = statementOptionPicsTncTitle;
        this.statementOptionSubTitle = statementOptionSubTitle;
        this.statementOptionSubmitBtn = statementOptionSubmitBtn;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStatementOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters, then attaches
        // with addView; with attachToParent true, a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_statement_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind performs the lookups, so a layout missing any required ID fails here rather than
        // later.
        return bind(root);
    }

    @NonNull
    public static FragmentStatementOptionBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A labelled block holds all lookups. A break leaves it with id set to the failed lookup
        // and skips the return, so the code after the block runs only on failure.
        missingId: {
            // The order of the lookups below decides which ID is reported when several are
            // missing, starting with the three groups.
            id = R.id.currentBothGroup;
            Group currentBothGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (currentBothGroup == null) {
                break missingId;
            }

            id = R.id.currentNoPaperGroup;
            Group currentNoPaperGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (currentNoPaperGroup == null) {
                break missingId;
            }

            id = R.id.picsGroup;
            Group picsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (picsGroup == null) {
                break missingId;
            }

            // The barrier is looked up like any view; a missing barrier fails bind even though it
            // draws nothing.
            id = R.id.statementOptionBottom;
            Barrier statementOptionBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionBottom == null) {
                break missingId;
            }

            // The description texts are checked in the order Desc1, its two sub-details, then
            // Desc2 to Desc9.
            id = R.id.statementOptionDesc1;
            TextView statementOptionDesc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc1 == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc1SubDetail;
            TextView statementOptionDesc1SubDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc1SubDetail == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc1SubDetailAgain;
            TextView statementOptionDesc1SubDetailAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc1SubDetailAgain == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc2;
            TextView statementOptionDesc2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc2 == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc3;
            TextView statementOptionDesc3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc3 == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc4;
            TextView statementOptionDesc4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc4 == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc5;
            TextView statementOptionDesc5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc5 == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc6;
            TextView statementOptionDesc6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc6 == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc7;
            TextView statementOptionDesc7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc7 == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc8;
            TextView statementOptionDesc8 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc8 == null) {
                break missingId;
            }

            id = R.id.statementOptionDesc9;
            TextView statementOptionDesc9 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionDesc9 == null) {
                break missingId;
            }

            // A lookup that finds a view of another type fails at the cast with
            // ClassCastException, not with the missing-view exception below.
            id = R.id.statementOptionEmail;
            PclInput statementOptionEmail = (PclInput) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionEmail == null) {
                break missingId;
            }

            id = R.id.statementOptionEmailAgain;
            PclInput statementOptionEmailAgain = (PclInput) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionEmailAgain == null) {
                break missingId;
            }

            // The two ConstraintLayouts come next, before the PICS texts and check boxes.
            id = R.id.statementOptionLayout;
            ConstraintLayout statementOptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionLayout == null) {
                break missingId;
            }

            id = R.id.statementOptionPicsConfirmLayout;
            ConstraintLayout statementOptionPicsConfirmLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionPicsConfirmLayout == null) {
                break missingId;
            }

            id = R.id.statementOptionPicsConfirmMessage;
            TextView statementOptionPicsConfirmMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionPicsConfirmMessage == null) {
                break missingId;
            }

            // This cast fails with ClassCastException if a view with this ID exists but is not a
            // ClickableCheckBox.
            id = R.id.statementOptionPicsConfirmMessageEmailCbx;
            ClickableCheckBox statementOptionPicsConfirmMessageEmailCbx = (ClickableCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionPicsConfirmMessageEmailCbx == null) {
                break missingId;
            }

            id = R.id.statementOptionPicsConfirmMessageEmailTitle;
            TextView statementOptionPicsConfirmMessageEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionPicsConfirmMessageEmailTitle == null) {
                break missingId;
            }

            id = R.id.statementOptionPicsMessage;
            TextView statementOptionPicsMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionPicsMessage == null) {
                break missingId;
            }

            id = R.id.statementOptionPicsTitle;
            TextView statementOptionPicsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionPicsTitle == null) {
                break missingId;
            }

            // The same cast rule applies to PclTncCheckBox: the ID must exist and hold that type.
            id = R.id.statementOptionPicsTnc;
            PclTncCheckBox statementOptionPicsTnc = (PclTncCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionPicsTnc == null) {
                break missingId;
            }

            id = R.id.statementOptionPicsTncTitle;
            TextView statementOptionPicsTncTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionPicsTncTitle == null) {
                break missingId;
            }

            id = R.id.statementOptionSubTitle;
            TextView statementOptionSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionSubTitle == null) {
                break missingId;
            }

            // Last lookup; on success the code falls through to the return below.
            id = R.id.statementOptionSubmitBtn;
            Button statementOptionSubmitBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (statementOptionSubmitBtn == null) {
                break missingId;
            }

            // Reached only when all 28 lookups returned non-null; rootView is cast here, so a
            // non-ScrollView root is detected only after every child has been found.
            return new FragmentStatementOptionBinding((ScrollView) rootView, currentBothGroup,
                    currentNoPaperGroup, picsGroup, statementOptionBottom, statementOptionDesc1,
                    statementOptionDesc1SubDetail, statementOptionDesc1SubDetailAgain,
                    statementOptionDesc2, statementOptionDesc3, statementOptionDesc4,
                    statementOptionDesc5, statementOptionDesc6, statementOptionDesc7,
                    statementOptionDesc8, statementOptionDesc9, statementOptionEmail,
                    statementOptionEmailAgain, statementOptionLayout,
                    statementOptionPicsConfirmLayout, statementOptionPicsConfirmMessage,
                    statementOptionPicsConfirmMessageEmailCbx,
                    statementOptionPicsConfirmMessageEmailTitle, statementOptionPicsMessage,
                    statementOptionPicsTitle, statementOptionPicsTnc, statementOptionPicsTncTitle,
                    statementOptionSubTitle, statementOptionSubmitBtn);
        }
        // Example: if the layout lacks statementOptionPicsTnc, the block breaks at that lookup
        // with id equal to R.id.statementOptionPicsTnc, and the message ends with that resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers receive either a complete binding or an
        // exception, never a null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
