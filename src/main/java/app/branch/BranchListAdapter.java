/*
 * Feeds an ExpandableListView with one group per Branch and exactly one child per group. The group
 * row shows the branch name, plus a distance in the near-me territory, and the child row shows
 * address, phone, hours, distance and an embedded MapView. getChildView starts each MapView and,
 * once that map is ready, stores the row's branch in selectedBranch and hands the map to
 * onMapReady(GoogleMap). That method places a marker, limits the camera and records the map in
 * mapsByName, which getMarkerMap exposes to the owning fragment. Expanding one group collapses all
 * the others.
 */
package app.branch;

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
import com.caltania.projectPCL.creditcard.branchnetwork.models.BranchNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * One group per branch, and each group has a single child showing details and a map.
 * onMapReady(GoogleMap) draws on selectedBranch, which the map callback that getChildView registers
 * sets.
 */
public class BranchListAdapter extends BaseExpandableListAdapter implements OnMapReadyCallback {

    private boolean initialized = false;
    private Context context;
    private List<Branch> branches;
    /**
     * The list itself, kept so other groups can be collapsed and so its touch interception can be
     * switched off over a map.
     */
    private ExpandableListView listView;
    private String territory;
    /**
     * Created lazily on the first onMapReady, so it stays null until a map is ready. It is keyed
     * by branch name, so a later map for the same name replaces the earlier entry.
     */
    private HashMap<String, GoogleMap> mapsByName;
    /**
     * The branch the next onMapReady(GoogleMap) call draws; the per-row map callback sets it
     * immediately before delegating.
     */
    private Branch selectedBranch;

    /**
     * The list is kept as given, and territory decides whether group rows show a distance.
     */
    public BranchListAdapter(Context context, List<Branch> branches, ExpandableListView listView, String territory) {
        this.context = context;
        this.branches = branches;
        this.listView = listView;
        this.territory = territory;
    }

    /**
     * Centres the map on selectedBranch at zoom 16 with a single marker, reading getAddrY as
     * latitude and getAddrX as longitude; a non-numeric value makes parseDouble throw
     * NumberFormatException. If setMyLocationEnabled throws SecurityException, the two UI settings
     * after it are skipped and a toast is shown, but the camera bounds and zoom range are already
     * applied and the map is still stored.
     */
    @Override
    public void onMapReady(GoogleMap proxy) {
        LatLng ll = new LatLng(Double.parseDouble(selectedBranch.getAddrY()), Double.parseDouble(selectedBranch.getAddrX()));
        // A recycled child row reuses its MapView, so the map may still hold the previous branch's
        // marker until it is cleared.
        proxy.clear();
        proxy.addMarker(new MarkerOptions().position(ll).title(selectedBranch.getBranchName()));

        proxy.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(ll).zoom(16.0f).build()));
        try {
            proxy.setLatLngBoundsForCameraTarget(new LatLngBounds(new LatLng(22.239729, 113.825376), new LatLng(22.518327, 114.363477)));
            proxy.setMinZoomPreference(15.0f);
            proxy.setMaxZoomPreference(20.0f);
            proxy.setMyLocationEnabled(true);
            proxy.getUiSettings().setZoomControlsEnabled(true);
            proxy.getUiSettings().setMapToolbarEnabled(false);
        } catch (SecurityException e) {
            Toast.makeText(context, "Please grant location access permission", Toast.LENGTH_SHORT).show();
        }
        if (mapsByName == null) {
            mapsByName = new HashMap<>();
        }

        // Storing every ready map here lets the fragment switch off the location layer on each of
        // them in onPause.
        mapsByName.put(selectedBranch.getBranchName(), proxy);
    }

    /**
     * Replaces the list reference and redraws all rows at once.
     */
    public void updateBranches(ArrayList<Branch> branches) {
        this.branches = branches;
        notifyDataSetChanged();
    }

    /**
     * Each branch has exactly one child, the details-and-map row.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return null;

    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Fills the details row for the branch at groupPosition. Because convertView may come from
     * another branch, every field is written on each call, not only when the row is inflated.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        String addrText = branches.get(groupPosition).getAddrText();
        String phoneText = branches.get(groupPosition).getPhone();
        String operatingHoursText = branches.get(groupPosition).getOpeningHours();
        String displayDistance = branches.get(groupPosition).getDisplayDistance();


        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.fragment_branchnetwork_expandable_child, parent, false);
        }

        TextView addrTxt = (TextView) convertView
                .findViewById(R.id.branchAddrTxt);
        addrTxt.setText(addrText);

        TextView phoneTxt = (TextView) convertView
                .findViewById(R.id.branchPhone);
        phoneTxt.setText(phoneText);

        TextView openingHoursTxt = (TextView) convertView
                .findViewById(R.id.branchOpeningHours);
        openingHoursTxt.setText(operatingHoursText);


        TextView displayDistanceTxt = (TextView) convertView.findViewById(R.id.branch_child_distanceFromMyLocation);
        displayDistanceTxt.setText(displayDistance);

        final MapView mapView = (MapView) convertView.findViewById(R.id.mapView);

        // A transparent overlay keeps the list from stealing the map's drag gestures
        ImageView mTransparentImageView = (ImageView) convertView.findViewById(R.id.transparent_image);
        mTransparentImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the list to intercept touch events.
                        listView.requestDisallowInterceptTouchEvent(true);
                        // Let the touch pass through to the map
                        return false;

                    case MotionEvent.ACTION_UP:
                        // Allow the list to intercept touch events.
                        listView.requestDisallowInterceptTouchEvent(false);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        listView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    // Any other action is consumed here without changing the list's interception.
                    default:
                        return true;
                }
            }
        });

        // The MapView lifecycle is driven by hand: it is created with no saved state and resumed
        // immediately, on every bind, including binds of a recycled row.
        mapView.onCreate(null);
        mapView.onResume();
        // Captured per call so the asynchronous callback draws the branch this row was bound to,
        // even if another row has since changed selectedBranch.
        final Branch boundBranch = branches.get(groupPosition);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap proxy) {
                // This field is set just before delegating because onMapReady(GoogleMap) reads the
                // branch from it rather than from a parameter.
                selectedBranch = boundBranch;
                BranchListAdapter.this.onMapReady(proxy);
            }
        });

        return convertView;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // One group per branch, so branches must not be null by the time the list asks for its
        // size.
        return branches.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Inflates the header with no parent when there is no view to reuse, then bolds the branch
     * name. In the near-me territory the distance is bracketed: if getDisplayDistance returns
     * "350m", the label reads " (350m)".
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = branches.get(groupPosition).getBranchName();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.fragment_branchnetwork_expandable_parent, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        // Only the near-me territory writes the distance label; other territories leave it as
        // inflated or as last set.
        if (BranchNetwork.TERRITORY_NEARME.equals(territory)) {
            TextView distanceFromMyLocation = (TextView) convertView.findViewById(R.id.distanceFromMyLocation);
            String distanceText = " (" + branches.get(groupPosition).getDisplayDistance() + ")";
            distanceFromMyLocation.setText(distanceText);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are not selectable, so taps on the details row are not handled as child selections.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Returns the live table itself, or null if no map has become ready yet.
     */
    public HashMap<String, GoogleMap> getMarkerMap() {
        return mapsByName;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Lets the base class handle the expansion first, then collapses every other group, so opening
     * one branch closes whichever was open before.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        for (int j = 0; j < getGroupCount(); j++) {
            if (j != groupPosition) {
                listView.collapseGroup(j);
            }
        }
    }

    /**
     * Unlike updateBranches, this does not notify the list, so the caller must call
     * notifyDataSetChanged afterwards, as BranchReloadReceiver does.
     */
    public void setBranches(List<Branch> branches) {
        this.branches = branches;
    }
}
