/*
 * Holds five boolean face-state flags that are read through is-getters. Both eyes default to open,
 * while smiling, blinking and face visibility default to false. Only the two eye flags and smiling
 * have setters.
 */
package com.valdenix.hcesdk.facecapture;

public class FeatureToggles {

    private boolean leftEyeOpen = true;
    private boolean rightEyeOpen = true;
    private boolean smiling = false;
    private boolean blinking = false;
    private boolean mFaceVisible = false;

    public boolean isBlinking() {
        return blinking;
    }

    public boolean isLeftEyeOpen() {
        return leftEyeOpen;
    }

    public boolean isRightEyeOpen() {
        return rightEyeOpen;
    }

    public boolean isFaceVisible() {
        return mFaceVisible;
    }

    public boolean isSmiling() {
        return smiling;
    }


    public void setLeftEyeOpen(boolean leftEyeOpen) {
        this.leftEyeOpen = leftEyeOpen;
    }

    public void setRightEyeOpen(boolean rightEyeOpen) {
        this.rightEyeOpen = rightEyeOpen;
    }

    public void setSmiling(boolean smiling) {
        this.smiling = smiling;
    }


}
