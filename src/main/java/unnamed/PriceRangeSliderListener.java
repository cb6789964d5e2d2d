/*
 * Forwards each RangeSlider change to PriceFilterBottomSheet.syncSliderValues, which redraws the
 * sheet's min and max price labels from the current thumbs.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;


public final class PriceRangeSliderListener implements RangeSlider.OnChangeListener {
    public final PriceFilterBottomSheet fragment;

    public PriceRangeSliderListener(PriceFilterBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        forwardValueChange(slider, value, fromUser);
    }

    /**
     * Only delegates; slider, value and fromUser are passed on unchanged.
     */
    public final void forwardValueChange(RangeSlider slider, float value, boolean fromUser) {
        PriceFilterBottomSheet.syncSliderValues(this.fragment, slider, value, fromUser);
    }
}
