// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps).
package com.google.android.gms.maps.model;

public final class Marker {
    public Marker(LatLng position, String title) {
    }
}
