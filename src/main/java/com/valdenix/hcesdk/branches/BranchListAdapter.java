/*
 * Shows branches as an expandable list in which each branch is one group with a single child row
 * holding its address, phone, opening hours, distance and an embedded map. getGroupView and
 * getChildView both read the branch at the group position from the shared list, and expanding one
 * group collapses every other group. Each child map is set up asynchronously; when it is ready,
 * its callback stores the branch in selectedBranch and then calls the adapter's own onMapReady,
 * which draws the marker, fixes the camera and records the map under the branch name for
 * getMarkers. refreshBranches swaps the list and redraws, while setBranches only swaps it and
 * leaves notifying to the caller.
 */
package com.valdenix.hcesdk.branches;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.branchnetwork.models.Branch;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BranchListAdapter extends BaseExpandableListAdapter implements OnMapReadyCallback {

    private boolean mapsInitialized = false;
    /**
     * Branch that the next onMapReady call draws; each map's callback writes it just before making
     * that call.
     */
    private Branch selectedBranch;
    /**
     * Ready maps keyed by branch name, created on the first onMapReady; it is null until then,
     * which callers of getMarkers must allow for.
     */
    private HashMap markersByBranch;

    private Context context;
    private List branches;
    private String territory;
    private ExpandableListView listView;

    public BranchListAdapter(Context context, List branches, ExpandableListView lv, String territory) {
        this.context = context;
        this.branches = branches;
        this.listView = lv;
        this.territory = territory;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        final String addrText = ((Branch) branches.get(groupPosition)).getAddrText();
        String phone = ((Branch) branches.get(groupPosition)).getPhone();
        String openingHours = ((Branch) branches.get(groupPosition)).getOpeningHours();
        String perceivedDistance = ((Branch) branches.get(groupPosition)).getDisplayDistance();

        LayoutInflater inflater = LayoutInflater.from(this.context);

        // A recycled view is reused as it is; a new one is inflated with attachToRoot false
        // because the list attaches it itself.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_branchnetwork_expandable_child,parent, false);
        }

        TextView branchAddr = (TextView) view.findViewById(R.id.branchAddrTxt);
        branchAddr.setText(addrText);

        TextView branchPhone = (TextView) view.findViewById(R.id.branchPhone);
        branchPhone.setText(phone);

        TextView branchOpeningHours = (TextView) view.findViewById(R.id.branchOpeningHours);
        branchOpeningHours.setText(openingHours);

        TextView branchDistance = (TextView) view.findViewById(R.id.branch_child_distanceFromMyLocation);
        branchDistance.setText(perceivedDistance);

        MapView mapView = (MapView) view.findViewById(R.id.mapView);

        ImageView transparentImageView = (ImageView) view.findViewById(R.id.transparent_image);

        // Decides whether the list may take over a gesture. On down and move it stops the list
        // from intercepting and returns false, so the touch is not consumed here and can go on to
        // the map. On up it lets the list intercept again and consumes the event.
        transparentImageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the list to intercept touch events.
                        BranchListAdapter.this.listView.requestDisallowInterceptTouchEvent(true);
                        // Disable touch on transparent view
                        return false;

                    case MotionEvent.ACTION_UP:
                        // Allow the list to intercept touch events.
                        BranchListAdapter.this.listView.requestDisallowInterceptTouchEvent(false);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        BranchListAdapter.this.listView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    // Other actions are consumed and leave the list's interception setting as it
                    // was.
                    default:
                        return true;
                }
            }

        });

        final Branch mapBranch = (Branch) branches.get(groupPosition);
        String boundBranch = mapBranch.getBranchName();
        // The map view's tag holds the branch name it was last set up for, so a recycled row
        // showing the same branch skips setup. A different or null name sets the map up again; for
        // example, a row reused from branch A to show branch B gets a fresh onCreate, onResume and
        // map request.
        if (boundBranch == null || !boundBranch.equals(mapView.getTag())) {
            mapView.setTag(boundBranch);
            // A MapView draws nothing until it receives these lifecycle calls; passing null means
            // no saved map state is restored.
            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // onMapReady reads this field, so it names the branch this map was bound to.
                    selectedBranch = mapBranch;
                    BranchListAdapter.this.onMapReady(googleMap);
                }
            });
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return branches.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        final String branchName = ((Branch) branches.get(groupPosition)).getBranchName();
        String perceivedDistance = ((Branch) branches.get(groupPosition)).getDisplayDistance();

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.fragment_branchnetwork_expandable_parent, null);
        }

        TextView lblListHeader = (TextView) view.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(branchName);

        TextView branchDistance = (TextView) view.findViewById(R.id.distanceFromMyLocation);
        branchDistance.setText(" (" + perceivedDistance + ")");

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        for (int i = 0; i < getGroupCount(); i++) {
            if (i != groupPosition)
                BranchListAdapter.this.listView.collapseGroup(i);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        double latitude = Double.parseDouble(selectedBranch.getAddrY());
        double longitude = Double.parseDouble(selectedBranch.getAddrX());

        LatLng branchLatlng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(branchLatlng)
                .title(selectedBranch.getBranchName());
        // Clearing first removes an earlier marker, because a reused map may already show another
        // branch.
        googleMap.clear();
        googleMap.addMarker(markerOptions);

        // The camera starts at zoom 16, which lies inside the 15 to 20 range set below.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(branchLatlng)
                .zoom(16)                //diff values indicating zoom level
                .build();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // setMyLocationEnabled throws SecurityException without location permission. The toast
        // then shows and the zoom-control and toolbar settings after it are skipped, while the
        // bounds and zoom limits already set stay in effect.
        try {
            // google map boundaries
            googleMap.setLatLngBoundsForCameraTarget(new LatLngBounds(new LatLng(22.239729, 113.825376), new LatLng(22.518327 , 114.363477)));
            googleMap.setMinZoomPreference(15);
            googleMap.setMaxZoomPreference(20);

            // google map settings
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);

        } catch (SecurityException exception) {

            Toast.makeText(this.context,
                    "Please grant location access permission", Toast.LENGTH_SHORT).show();

        }

        if(markersByBranch == null){
            markersByBranch = new HashMap();
        }
        // A later map for the same branch name replaces the earlier entry.
        markersByBranch.put(selectedBranch.getBranchName(), googleMap);

    }

    /**
     * Returns the live map, or null if no map has become ready yet; the fragment uses it on pause
     * to turn off my-location on each map.
     */
    public HashMap getMarkers(){
        return markersByBranch;
    }

    public void refreshBranches(ArrayList branches) {
        this.branches = branches;
        notifyDataSetChanged();
    }

    /**
     * Only replaces the reference; the rows show the new data after the caller's
     * notifyDataSetChanged.
     */
    public void setBranches(List branches) {
        this.branches = branches;
    }

}
