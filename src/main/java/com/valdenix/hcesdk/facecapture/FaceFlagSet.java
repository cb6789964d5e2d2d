/*
 * Collects Integer flags in a list together with a rotation value. isEmpty is true until a flag is
 * added, and getFlags returns the live list, so changes a caller makes to it show up here.
 */
package com.valdenix.hcesdk.facecapture;

import java.util.ArrayList;
import java.util.List;

public final class FaceFlagSet {

    private float rotation;

    public final float getRotation() {
        return this.rotation;
    }

    private List flags = new ArrayList();

    public List getFlags() {
        return this.flags;
    }

    public void addFlag(Integer flag) {
        this.flags.add(flag);
    }

    public final boolean isEmpty() {
        return (this.flags == null || this.flags.size() == 0);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
