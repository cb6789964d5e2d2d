package com.valdenix.hcesdk.base;

import com.valdenix.hcesdk.actions.ActionManager;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.ui.ToolbarController;

/**
 * Must be implemented by the context a BaseFragment attaches to. Otherwise onAttach throws a
 * RuntimeException.
 */
public interface FragmentHost {
  String getFragmentTag();
  Object getSharedData();
  void navigateTo(String fragment, String animation, ActionManager.ActionLauncher actionLauncher);
  void showMessage(
      String title, String ok, String cancel, String message);
  void showSheet(ScreenView view);
  void onFragmentAttached(BaseFragment fragment);
  void onFragmentResult(BaseFragment fragment, String animation);
  void onFragmentViewCreated(BaseFragment fragment);
  void dismiss();
  void onReset();
  ToolbarController getNavigator();
}
