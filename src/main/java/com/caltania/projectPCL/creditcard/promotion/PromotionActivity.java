/*
 * Opens the base flow layout, passes the promotion title string to showErrorMessage, turns on the
 * dialog buttons and shows a new PromotionFragment.
 */
package com.caltania.projectPCL.creditcard.promotion;

import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.promotion.PromotionFragment;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class PromotionActivity extends PclBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_flow);
        showErrorMessage(getString(R.string.mobilebanking_actionbar_promotion));

        ViewUtilsKt.setDialogButtonsEnabled(this,true);
        showFragment(PromotionFragment.newInstance());
    }

}
