/*
 * Hosts four tabs of BranchListFragment in a ViewPager linked to a TabLayout, one tab per
 * territory with near-me first. onCreate asks for fine-location permission when it is missing. A
 * grant reported to onRequestPermissionsResult replaces the pager adapter, so the tabs are rebuilt
 * and can read the location. onViewCreated passes the title to the host, and onResume reports a
 * screen event and an analytics event.
 */
package app.branch;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.branchnetwork.models.BranchNetwork;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

public class BranchNetworkFragment extends BaseFragment {

    /**
     * The arguments Bundle stays empty; nothing is passed to the fragment.
     */
    public static BranchNetworkFragment newInstance() {

        Bundle args = new Bundle();

        BranchNetworkFragment fragment = new BranchNetworkFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // host comes from BaseFragment; it receives this fragment and the branch-network title
        // string.
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_branch_network));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request code 1 is the value onRequestPermissionsResult checks, so the two must change
        // together.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    /**
     * A denial, or any other request code, leaves the tabs as they were built, without a location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant rebuilds the pager, so the tabs create their views again and read the location.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((ViewPager) getView().findViewById(R.id.network_branch_container))
                    .setAdapter(new BranchPagerAdapter(getChildFragmentManager()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        host.setScreenEvent(ScreenView.VIEW_BRANCH_NETWORK);

        // Logged on every onResume call, not just the first.
        AnalyticsTracker.logActivityEvent(getActivity(), "contact_us", "omc_contact_us", "omc_contact_us_branch_overview");
    }

    /**
     * The child fragment manager is used so the tab fragments belong to this fragment rather than
     * to the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_branchnetwork_root, container, false);

        BranchPagerAdapter adapterViewPager = new BranchPagerAdapter(getChildFragmentManager());

        ViewPager vpPager = (ViewPager) rootView.findViewById(R.id.network_branch_container);
        vpPager.setAdapter(adapterViewPager);
        // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still created.
        vpPager.setOffscreenPageLimit(0);

        TabLayout mTabLayout = (TabLayout) rootView.findViewById(R.id.network_branch_tab);
        // Tab labels come from getPageTitle of the pager adapter.
        mTabLayout.setupWithViewPager(vpPager);

        return rootView;
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen tabs paused. Through
     * BranchListFragment's onResume and onPause, only the visible tab therefore holds location
     * updates.
     */
    private class BranchPagerAdapter extends FragmentPagerAdapter {
        BranchPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        // Page count
        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle.
            return 4;
        }

        // Page fragment for the given position
        @Override
        public Fragment getItem(int position) {
            // Positions must line up with the titles in getPageTitle. An unknown position falls
            // back to the TERRITORY_HK list.
            switch (position) {
                case 0:
                    return BranchListFragment.newInstance(BranchNetwork.TERRITORY_NEARME);
                case 1:
                    return BranchListFragment.newInstance(BranchNetwork.TERRITORY_HK);
                case 2:
                    return BranchListFragment.newInstance(BranchNetwork.TERRITORY_KW);
                case 3:
                    return BranchListFragment.newInstance(BranchNetwork.TERRITORY_NT);
                default:
                    return BranchListFragment.newInstance(BranchNetwork.TERRITORY_HK);
            }
        }

        // Page title for the given position
        @Override
        public CharSequence getPageTitle(int position) {

            // Positions 0 to 3 match getItem one for one.
            switch (position) {
                case 0:
                    return BranchNetworkFragment.this.getResources().getString(R.string.branchNetwork_label_nearMe);
                case 1:
                    return BranchNetworkFragment.this.getResources().getString(R.string.branchNetwork_label_hongKong);
                case 2:
                    return BranchNetworkFragment.this.getResources().getString(R.string.branchNetwork_label_kowloon);
                case 3:
                    return BranchNetworkFragment.this.getResources().getString(R.string.branchNetwork_label_nt);


            }
            // Any position outside 0 to 3 gets a null title.
            return null;
        }
    }
}
