package balancetransfer;

import com.google.android.material.tabs.TabLayout;

/**
 * onTabSelected stores the tab's getPosition() on the adapter before notifying the listener, so the
 * next bindCard reselects that index.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener  {

    final AccountSummaryAdapter adapter;

    TabSelectionListener(AccountSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTabSelected( TabLayout.Tab tab) {
        if (tab!=null) {
            adapter.setSelectedTabIndex((tab).getPosition());
            adapter.getItemClickListener().onTransactionTabSelected((tab).getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
