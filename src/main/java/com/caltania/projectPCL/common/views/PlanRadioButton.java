/*
 * A radio button that holds an Instalment and a PlanGroup (FREE or NORMAL), set by its owner
 * through plain setters. Neither value changes how the button draws or behaves, and both stay null
 * until set.
 */
package com.caltania.projectPCL.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;

public class PlanRadioButton extends AppCompatRadioButton {
    private Instalment instalment;
    private PlanGroup planGroup;

    public enum PlanGroup {FREE, NORMAL}

    public PlanRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Instalment getInstalment() {
        return instalment;
    }

    public void setInstalment(Instalment instalment) {
        this.instalment = instalment;
    }

    public PlanGroup getPlanGroup() {
        return planGroup;
    }

    public void setPlanGroup(PlanGroup planGroup) {
        this.planGroup = planGroup;
    }
}
