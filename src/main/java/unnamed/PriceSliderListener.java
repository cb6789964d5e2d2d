/*
 * Forwards every RangeSlider value change, whether from the user or from code, to
 * PriceFilterSheet, which reads both thumbs again and rewrites the min and max price labels.
 */
package unnamed;


import com.google.android.material.slider.RangeSlider;

public final class PriceSliderListener implements RangeSlider.OnChangeListener {
    public final PriceFilterSheet sheet;

    public PriceSliderListener(PriceFilterSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        onSliderChanged(slider, value, fromUser);
    }

    public final void onSliderChanged(RangeSlider slider, float value, boolean fromUser) {
        PriceFilterSheet.dispatchSliderChange(this.sheet, slider, value, fromUser);
    }
}
