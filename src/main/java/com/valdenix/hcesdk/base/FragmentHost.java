/*
 * Sets out what a host context must provide so that BaseFragment can read its tag and shared data,
 * report lifecycle events, and request navigation, messages, sheets and the toolbar. Every default
 * method here only forwards to one of the abstract methods, so an implementer has to supply just
 * the abstract ones.
 */
package com.valdenix.hcesdk.base;

import com.valdenix.hcesdk.navigation.DeepLinkRouter;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.ui.ToolbarController;

public interface FragmentHost<T> {
  String getFragmentTag();
  /**
   * BaseFragment casts a non-null result to its own T and ignores a null.
   */
  Object getSharedData();
  void navigateTo(String fragment, String animation, DeepLinkRouter.ActionLauncher actionLauncher);
  void showMessage(
      String title, String ok, String cancel, String message);
  void showSheet(ScreenView view);
  /**
   * Called from BaseFragment.onDestroyView, not from onAttach.
   */
  void onFragmentAttached(BaseFragment fragment);
  void onFragmentResult(BaseFragment fragment, String animation);
  /**
   * BaseFragment calls this from onViewCreated, after its own view setup.
   */
  void onFragmentViewCreated(BaseFragment fragment);
  void dismiss();
  void onReset();
  ToolbarController getNavigator();

  // Names fragments call these by: dismiss() shows the loading dialog, onReset() hides it,
  // showSheet(view) records a screen view.
  default void showLoading() { dismiss(); }
  default void hideLoading() { onReset(); }
  default void showProgress() { dismiss(); }
  default void hideProgress() { onReset(); }
  default void trackScreen(ScreenView view) { showSheet(view); }
  default void setCurrentScreen(ScreenView view) { showSheet(view); }
  default void logScreenView(ScreenView view) { showSheet(view); }
  default void setScreenView(ScreenView view) { showSheet(view); }
  default void trackScreenView(ScreenView view) { showSheet(view); }
  // onFragmentResult(fragment, title) sets the toolbar title; getFragmentTag() is the functionID.
  default void setToolbarTitle(BaseFragment fragment, String title) { onFragmentResult(fragment, title); }
  default void setActionBarTitle(BaseFragment fragment, String title) { onFragmentResult(fragment, title); }
  default void setFragmentTitle(BaseFragment fragment, String title) { onFragmentResult(fragment, title); }
  default void setupActionBar(BaseFragment fragment, String title) { onFragmentResult(fragment, title); }
  default void updateActionBar(BaseFragment fragment, String title) { onFragmentResult(fragment, title); }
  default void setPageTitle(BaseFragment fragment, String title) { onFragmentResult(fragment, title); }
  /**
   * Returns the tag unchanged, so the two values stay equal unless an implementer overrides one of
   * them.
   */
  default String getFlowType() { return getFragmentTag(); }
}
