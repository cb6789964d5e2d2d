/*
 * Shows one territory's branches in an expandable list backed by BranchListAdapter. The list is
 * reloaded from the shared BranchNetwork when the view is created, when a reload broadcast arrives
 * and, in the near-me territory, when the location changes. onCreate sets the locale, initialises
 * BranchNetwork and registers the reload receiver. onCreateView reads the last network location if
 * fine-location permission is held and builds the adapter, and onViewCreated fills it. onResume
 * and onPause pair the receiver and location-update registrations, and onPause also turns off the
 * location layer on every map the adapter has readied.
 */
package app.branch;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.branchnetwork.models.Branch;
import com.caltania.projectPCL.creditcard.branchnetwork.models.BranchNetwork;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.gms.maps.GoogleMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.BaseFragment;

import app.analytics.LocaleUtils;

public class BranchListFragment extends BaseFragment implements LocationListener {

    private String territory;
    /**
     * Starts empty so the adapter built in onCreateView has a list before the first reload.
     */
    private ArrayList<Branch> branches = new ArrayList<>();
    private BranchListAdapter adapter;
    private LocationManager locationManager;
    private String locale;
    private BranchNetwork branchNetwork;
    private BranchReloadReceiver reloadReceiver;
    private IntentFilter reloadFilter;
    /**
     * Null without permission or without a cached network fix; it is handed to every branch on
     * reload.
     */
    private Location lastLocation;

    /**
     * The territory is set directly on the new fragment rather than passed through arguments.
     */
    public static BranchListFragment newInstance(String territory) {
        BranchListFragment fragment = new BranchListFragment();
        fragment.setTerritory(territory);
        return fragment;
    }

    /**
     * Fetches the territory's list and stamps each returned Branch with the last location and the
     * locale through its setters. Only the near-me territory is then replaced by a distance-sorted
     * list.
     */
    private void reloadBranches() {
        branches = branchNetwork.retrieveBranchesByTerritory(territory);
        for (Branch b : branches) {
            b.setCurrentLocation(this.lastLocation);
            b.setLocale(locale);
        }
        // Runs after the loop, so the sort sees every branch with the latest location already set.
        if (BranchNetwork.TERRITORY_NEARME.equals(territory)) {
            branches = BranchNetwork.sortBranchByDistance(branches);
        }
        // The adapter is null until onCreateView has built the view.
        if (adapter != null) this.adapter.updateBranches(branches);
    }

    /**
     * The first load happens here, after onCreateView has created the adapter, so updateBranches
     * reaches it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        reloadBranches();
    }

    /**
     * The location manager is obtained only when fine-location permission is held. Without it,
     * locationManager stays null and onResume never requests updates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        View rootView = inflater.inflate(R.layout.fragment_branchnetwork, container, false);

        // The adapter receives the list view so it can collapse groups and control touch
        // interception over the maps.
        ExpandableListView listView = (ExpandableListView) rootView.findViewById(R.id.branchList);
        adapter = new BranchListAdapter(getContext(), branches, listView, territory);
        listView.setAdapter(adapter);


        return rootView;
    }

    /**
     * Ignored outside near-me. There, the new fix replaces lastLocation, and the list is re-read
     * and re-sorted around it.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (BranchNetwork.TERRITORY_NEARME.equals(territory)) {
            this.lastLocation = location;
            reloadBranches();
            if (adapter != null) {
                this.adapter.updateBranches(branches);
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

    /**
     * Stops location updates and turns off the location layer on each stored map. A
     * SecurityException from either step is swallowed.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);

        try {
            if (locationManager != null) locationManager.removeUpdates(this);
            if (adapter != null) {
                HashMap<String, GoogleMap> map = adapter.getMarkerMap();
                // Returns early when no map has reached onMapReady(GoogleMap).
                if (map == null || map.isEmpty()) return;
                for (GoogleMap proxy : map.values()) {
                    proxy.setMyLocationEnabled(false);
                }
            }
        } catch (SecurityException ignored) {
        }
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    /**
     * Requests network-provider updates no more often than every 5000 ms and after at least 10 m
     * of movement. It does so only when onCreateView obtained the manager.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, reloadFilter);
        try {
            if (locationManager != null) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000L, 10.0f, this);
            }
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Sets up state that exists before any view: the locale, the BranchNetwork instance
     * initialised and given that locale, and the reload filter and receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locale = LocaleUtils.getLanguage2(getContext());
        branchNetwork = BranchNetwork.getInstance(getContext(), getResources());
        branchNetwork.init();
        branchNetwork.setLocale(locale);

        reloadFilter = new IntentFilter();
        reloadFilter.addAction(BranchNetwork.BRANCH_LIST_RELOADED_INTENT);
        reloadReceiver = new BranchReloadReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, reloadFilter);
    }

    /**
     * Rebuilds the list when BranchNetwork broadcasts a reload, then gives it to the adapter and
     * redraws.
     */
    class BranchReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            reloadBranches();
            adapter.setBranches(branches);
            adapter.notifyDataSetChanged();
        }
    }
}
