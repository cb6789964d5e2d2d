/*
 * Callback for a view action with an int and a flag, returning a boolean.
 */
package app.callbacks;

import android.view.View;

public interface ViewActionListener {
    boolean onViewAction(View view, int data, boolean flag);
}
