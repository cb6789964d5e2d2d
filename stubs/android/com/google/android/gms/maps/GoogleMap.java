// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps). Keeps the state the app
// sets (camera, markers, bounds, zoom limits, my-location flag); draws nothing.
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
    private LatLngBounds cameraBounds;
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        this.cameraBounds = bounds;
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoomPreference(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
