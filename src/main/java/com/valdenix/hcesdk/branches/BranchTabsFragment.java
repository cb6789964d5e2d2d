/*
 * Hosts four tabs, each a BranchListFragment for one territory, in a ViewPager linked to a
 * TabLayout that takes its titles from the pager adapter. It asks for fine-location permission
 * when created and builds the pager in onCreateView. On each resume it records the screen and logs
 * a screen event. A tab list starts location updates only if permission was already granted when
 * its view was created.
 */
package com.valdenix.hcesdk.branches;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.branchnetwork.models.BranchNetwork;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;

public class BranchTabsFragment extends BaseFragment {
    private ViewPager viewPager;

    private TabsPagerAdapter pagerAdapter;

    private class TabsPagerAdapter extends FragmentPagerAdapter {
        TabsPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible tab's fragment is resumed; the other pages stop
            // at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Must match the cases in getPageTitle and getItem, which cover positions 0 to 3.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return BranchTabsFragment.this.getResources().getString(R.string.branchNetwork_label_nearMe);
                case 1:
                    return BranchTabsFragment.this.getResources().getString(R.string.branchNetwork_label_hongKong);
                case 2:
                    return BranchTabsFragment.this.getResources().getString(R.string.branchNetwork_label_kowloon);
                case 3:
                    return BranchTabsFragment.this.getResources().getString(R.string.branchNetwork_label_nt);
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int index) {

                switch (index) {
                    case 0:
                        return BranchListFragment.newInstance(BranchNetwork.TERRITORY_NEARME);
                    case 1:
                        return BranchListFragment.newInstance(BranchNetwork.TERRITORY_HK);
                    case 2:
                        return BranchListFragment.newInstance(BranchNetwork.TERRITORY_KW);
                    case 3:
                        return BranchListFragment.newInstance(BranchNetwork.TERRITORY_NT);
                }

            return BranchListFragment.newInstance(BranchNetwork.TERRITORY_HK);

        }

    }

    public static BranchTabsFragment newInstance() {

        Bundle args = new Bundle();

        BranchTabsFragment fragment = new BranchTabsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Needs viewPager, which onCreateView sets; called before that, it throws
     * NullPointerException. Setting a new adapter gives the pager a new set of pages.
     */
    public void setupPager() {

        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises limits below 1 to 1, so one page on each side of the current tab stays
        // created.
        viewPager.setOffscreenPageLimit(0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_branchnetwork_root, container, false);

        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager) view.findViewById(R.id.network_branch_container);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);

        TabLayout tab = (TabLayout) view.findViewById(R.id.network_branch_tab);
        tab.setupWithViewPager(viewPager);

        return view;

    }

    @Override
    public void onResume() {

        super.onResume();
        host.setCurrentScreen(ScreenView.VIEW_BRANCH_NETWORK);
        AnalyticsTracker.logScreenEvent(this.getActivity(), "contact_us",
                "omc_contact_us", "omc_contact_us_branch_overview");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setFragmentTitle(this, getString(R.string.mobilebanking_actionbar_branch_network));
    }

}
