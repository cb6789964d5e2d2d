package balancetransfer;

import com.google.android.material.tabs.TabLayout;

/**
 * b stores the tab's g() on the adapter before notifying the listener, so the next bindCard
 * reselects that index.
 */
public final class TabSelectionListener implements TabLayout.d_2  {

    final AccountSummaryAdapter adapter;

    TabSelectionListener(AccountSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void b( TabLayout.Tab tab) {
        if (tab!=null) {
            adapter.setSelectedTabIndex((tab).g());
            adapter.getItemClickListener().onTransactionTabSelected((tab).g());
        }
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }

}
