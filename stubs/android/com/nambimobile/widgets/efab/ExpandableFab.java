// Stand-in for com.nambimobile.widgets.efab.ExpandableFab (Expandable FAB library, not served by the
// registries): the app only sets click/touch listeners on it, so a FloatingActionButton here.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ExpandableFab extends FloatingActionButton {
    public ExpandableFab(Context context) { super(context); }

    public ExpandableFab(Context context, AttributeSet attrs) { super(context, attrs); }

    public ExpandableFab(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
