/*
 * Contract that an activity must implement to host BaseFragment screens. It supplies the toolbar
 * controller, title and extra data, keeps a registry of live fragments, and handles navigation,
 * deep links and analytics on their behalf. Its default methods map other names onto the core
 * methods.
 */
package app.base;

import app.cms.ActionRouter;
import app.ui.ToolbarController;
import com.valdenix.hcesdk.events2.ScreenView;

public interface FragmentHost<T> {
    ToolbarController getNavigation();
    T getExtraData();
    void navigateTo(BaseFragment fragment, String transition);
    String getHostTitle();
    void registerFragment(BaseFragment fragment);
    void unregisterFragment(BaseFragment fragment);
    void openDeepLink(String actionRef, String actionValue, ActionRouter.LinkOpener linkOpener);
    void trackEvent(String category, String action, String label, String value);
    void setScreenEvent(ScreenView analyticsEvent);
    void clearState();
    void hideProgress();
    default void showLoading() { clearState(); }
    default void hideLoading() { hideProgress(); }
    // Title setters some screens call under other names (= navigateTo(fragment, title)).
    default void setPageTitle(BaseFragment fragment, String title) { navigateTo(fragment, title); }
}
