// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps). Keeps the state the app
// sets (camera, markers); draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    /**
     * Null here until moveCamera is first called, unlike the real map, which reports its current
     * position from the start.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * This and the two zoom preferences are empty here, whereas the real map keeps its camera
     * within the given bounds and zoom range.
     */
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
    }

    public void setMinZoomPreference(float minZoom) {
    }

    public void setMaxZoomPreference(float maxZoom) {
    }

    /**
     * Empty here; the real map shows the device location and throws SecurityException without
     * location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
