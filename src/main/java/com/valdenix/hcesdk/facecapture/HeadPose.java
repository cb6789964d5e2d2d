/*
 * Holds head roll, yaw, pitch and height values together with a list of Integer flags added
 * through addFlag. isValid reads only that list, so whether a pose counts as valid depends on the
 * flags raised, not on its angles. getFlags returns the live list itself.
 */
package com.valdenix.hcesdk.facecapture;

import java.util.ArrayList;
import java.util.List;

public final class HeadPose {

    private List flags = new ArrayList();

    public List getFlags() {
        return this.flags;
    }

    public final float getRoll() {
        return this.roll;
    }

    public void addFlag(Integer flag) {
        this.flags.add(flag);
    }

    private float roll;
    private float yaw;
    private float pitch;
    private float height;

    public final float getYaw() {
        return this.yaw;
    }

    public final float getPitch() {
        return this.pitch;
    }

    public final float getHeight() {
        return this.height;
    }

    // Valid unless one of the flags 2006, 2004 or 2005 has been raised.
    public final boolean isValid() {
        // An empty list returns true at once. Otherwise each int literal is boxed to Integer, so
        // contains matches Integer values added through addFlag by equals.
        return ((this.flags == null || this.flags.size() == 0) || (!this.flags.contains(2006) &&
                                                                   !this.flags.contains(2004) && !
                                                                                                  this.flags.contains(2005))
               );
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }
}
