// Stand-in for com.nambimobile.widgets.efab.ExpandableFabLayout (Expandable FAB library, not served by the
// registries): the layout that hosts an ExpandableFab; a CoordinatorLayout here.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ExpandableFabLayout extends CoordinatorLayout {
    public ExpandableFabLayout(Context context) { super(context); }

    public ExpandableFabLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public ExpandableFabLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
