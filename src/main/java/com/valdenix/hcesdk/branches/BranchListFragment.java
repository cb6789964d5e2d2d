/*
 * Shows the branches of one territory in an expandable list and, on the near-me tab, keeps them
 * ordered by the user's position. onCreate resolves the territory, prepares the shared branch
 * network and registers a local broadcast receiver. onCreateView reads the last network location,
 * starts location updates when fine-location permission is granted and builds the adapter.
 * onViewCreated then loads the first list after the adapter exists, so that load reaches it. Each
 * near-me location change and each reload broadcast runs reloadBranches again, and onPause stops
 * updates and turns off my-location on every recorded map.
 */
package com.valdenix.hcesdk.branches;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.branchnetwork.models.Branch;
import com.caltania.projectPCL.creditcard.branchnetwork.models.BranchNetwork;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.base.BaseFragment;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.HashMap;

public class BranchListFragment extends BaseFragment implements LocationListener {

    /**
     * Starts empty so the adapter built in onCreateView has a list before the first reload;
     * reloadBranches replaces it with a new list reference.
     */
    private ArrayList branches = new ArrayList();
    private BranchNetwork branchNetwork;
    private BranchListAdapter adapter;
    private BranchReloadReceiver reloadReceiver;
    private IntentFilter intentFilter;
    private LocationManager locationManager;
    private String territory;
    private Location lastLocation;
    private String locale;

    private static final String ARG_TERRITORY = "territory";

    public static BranchListFragment newInstance(String territory) {

        BranchListFragment fragment = new BranchListFragment();
        // Territory lives in a field and in the arguments. It must be set before the view is created, because
        // onCreateView and reloadBranches read it.
        fragment.setTerritory(territory);
        Bundle args = new Bundle();
        args.putString(ARG_TERRITORY, territory);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fetches the territory's branches and gives each the last location and the locale before any
     * distance text is shown, then sorts by distance only for near-me. The adapter keeps the old
     * list until refreshBranches runs, so the call at the end is what makes the new list visible;
     * if the adapter does not exist yet, only the field changes.
     */
    private void reloadBranches() {

        branches = branchNetwork.retrieveBranchesByTerritory(territory);

        for (Object item : branches) {
            ((Branch) item).setCurrentLocation(lastLocation);
            ((Branch) item).setLocale(locale);
        }

        if (BranchNetwork.TERRITORY_NEARME.equals(territory)) {

            // sort nearest
            branches = BranchNetwork.sortBranchByDistance(branches);

        }

        if (null != adapter) {
            adapter.refreshBranches(branches);
        }

    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment recreated by the system has a null field but keeps its arguments, so the
        // territory is read back from them here.
        if (null == territory && null != getArguments()) {
            territory = getArguments().getString(ARG_TERRITORY);
        }

        locale = LocaleUtils.getLocale(getActivity());

        // The network is initialised and given the locale here, before any reload reads from it.
        branchNetwork = BranchNetwork.getInstance(this.getActivity(), this.getResources());
        branchNetwork.init();
        branchNetwork.setLocale(locale);

        intentFilter = new IntentFilter();
        intentFilter.addAction(BranchNetwork.BRANCH_LIST_RELOADED_INTENT);
        reloadReceiver = new BranchReloadReceiver();

        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(reloadReceiver, intentFilter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // This runs only with permission, so without it locationManager stays null, which
            // onPause and onResume check.
            locationManager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
            // getLastKnownLocation returns null when the provider has no fix, and that null is
            // passed on to each branch as it is.
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Updates arrive at most every 5000 ms and only after a move of at least 10
                // metres.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
            } else {
                Log.e("", "Network provider not available");
            }
        }

        View view = inflater.inflate(R.layout.fragment_branchnetwork, container, false);

        ExpandableListView lv = (ExpandableListView) view.findViewById(R.id.branchList);
        adapter = new BranchListAdapter(getActivity(), branches, lv, territory);
        lv.setAdapter(adapter);

        return view;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the near-me tab reacts; the other tabs keep the order their territory returned.
        if (BranchNetwork.TERRITORY_NEARME.equals(territory)) {
            lastLocation = location;
            reloadBranches();
            if (null != adapter) {
                adapter.refreshBranches(branches);
            }

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.reloadReceiver);

        try {
            if (null != locationManager) {
                locationManager.removeUpdates(this);
            }

            if (null != adapter) {
                HashMap markers = adapter.getMarkers();
                if (null != markers && !markers.isEmpty()) {
                    // My-location is switched off on every map the adapter recorded, so no map
                    // layer keeps showing the position while paused.
                    for (Object marker : markers.values()) {
                        ((GoogleMap) marker).setMyLocationEnabled(false);
                    }
                }
            }
        } catch (SecurityException exception) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps the receiver from being registered twice, whether or not
        // onPause ran before; LocalBroadcastManager ignores an unregister for a receiver it does
        // not hold.
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.reloadReceiver);
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.reloadReceiver, this.intentFilter);
        // Updates restart only if the manager was created in onCreateView and permission and the
        // provider are still available.
        if (null != locationManager
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.reloadBranches();
    }

    /**
     * On each reload broadcast it rebuilds the list, hands it to the adapter and redraws.
     */
    class BranchReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BranchListFragment.this.reloadBranches();
            BranchListFragment.this.adapter.setBranches(BranchListFragment.this.branches);
            BranchListFragment.this.adapter.notifyDataSetChanged();
        }
    };

}
