/*
 * Builds an Intent from a context and menu adapter, then dispatches it, reporting items through
 * ListCallback.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import com.caltania.projectPCL.main.MainMenuAdapter;

public interface IntentRouter {
    Intent createIntent(Context context, MainMenuAdapter adapter);
    void dispatch(Context context, Intent intent, ListCallback callback);
}
