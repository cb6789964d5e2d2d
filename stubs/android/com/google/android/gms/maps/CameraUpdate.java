// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps): a change of the
// camera, applied by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition target;

    CameraUpdate(CameraPosition target) {
        this.target = target;
    }

    CameraPosition apply(CameraPosition current) {
        return target;
    }
}
