// Stand-in for com.getbouncer.scan.payment.ui.DebugOverlay (Bouncer card-scan SDK, not served by the
// registries): a plain view, so layouts and findViewById in ScanCreditCardActivity resolve.
package com.getbouncer.scan.payment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DebugOverlay extends View {
    public DebugOverlay(Context context) {
        super(context);
    }

    public DebugOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
