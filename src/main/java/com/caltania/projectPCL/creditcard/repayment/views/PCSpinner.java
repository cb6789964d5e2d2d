/*
 * Spinner that calls its item-selected listener again when the same position is set twice in a
 * row, which a plain setSelection does not report.
 */
package com.caltania.projectPCL.creditcard.repayment.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class PCSpinner extends AppCompatSpinner {
    /**
     * Starts at -1 so the first setSelection call never triggers the extra notification.
     */
    int lastSelectedPosition = -1;

    public PCSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // Re-selecting the same position still notifies the listener
        if(position == getSelectedItemPosition() && lastSelectedPosition == position)
            getOnItemSelectedListener().onItemSelected(null, null, position, 0);
        lastSelectedPosition = position;
    }
}
