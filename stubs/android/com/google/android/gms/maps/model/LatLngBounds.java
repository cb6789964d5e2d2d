// Stand-in for com.google.android.gms.maps.model.LatLngBounds (play-services-maps).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    /**
     * Keeps neither corner here; the real class holds them as its southwest and northeast fields.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
    }
}
