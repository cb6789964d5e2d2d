/*
 * Bottom sheet that shows filter categories as chips plus a two-thumb price slider and reports the
 * choice through FilterCallback. onViewCreated loads the category map from MyRewards and shares it
 * with FilterAdapter and FilterItemListener; each chip tap toggles a category in that map and
 * calls back into updatePriceRange. updatePriceRange asks MyRewards for the price range of the
 * selected categories, resets the slider bounds and thumbs, and hooks PriceRangeSliderListener so
 * the min and max labels follow the thumbs. Apply hands the map and the slider values to the
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.RangeSlider;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.offer_platform.models.FilterCategoryItem;
import com.valdenix.hcesdk.binding.FragmentFilterBottomSheetBinding;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.offerplatform.FilterAdapter;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PriceFilterBottomSheet extends BottomSheetDialogFragment {
    private FragmentFilterBottomSheetBinding binding;

    /**
     * String keys to FilterCategoryItem values; null until onViewCreated loads it, and
     * updatePriceRange and Apply return early while it is null.
     */
    private Map filterMap;
    private FilterAdapter adapter;
    private FilterCallback listener;


    public interface FilterCallback {
        void onFilterApplied(Map filterMap, List range);
        void onFilterReset();
    }


    /**
     * Static bridge that lets PriceRangeSliderListener reach the private onSliderChanged.
     */
    public static void syncSliderValues(PriceFilterBottomSheet filterBottomSheet, RangeSlider slider, float value, boolean fromUser) {
        onSliderChanged(filterBottomSheet, slider, value, fromUser);
    }

    public static final FilterAdapter getAdapter(PriceFilterBottomSheet filterBottomSheet) {
        return filterBottomSheet.adapter;
    }

    /**
     * Called by FilterItemListener after a toggle so the slider follows the new selection.
     */
    public static final void onFilterChanged(PriceFilterBottomSheet filterBottomSheet) {
        filterBottomSheet.updatePriceRange();
    }

    private final FragmentFilterBottomSheetBinding getBinding() {
        FragmentFilterBottomSheetBinding filterBottomSheetBinding = this.binding;
        Intrinsics.checkNotNull(filterBottomSheetBinding);
        return filterBottomSheetBinding;
    }

    private static final void onCloseClick(PriceFilterBottomSheet filterBottomSheet, View view) {
        // Close only dismisses; toggles already made stay in the map and nothing is reported.
        filterBottomSheet.dismiss();
    }

    private static final void onResetClick(PriceFilterBottomSheet filterBottomSheet, View view) {
        FilterCallback listener = filterBottomSheet.listener;
        if (listener != null) {
            // Reset only notifies; this sheet clears neither the map nor the slider.
            listener.onFilterReset();
        }
        filterBottomSheet.dismiss();
    }

    private static final void onApplyClick(PriceFilterBottomSheet filterBottomSheet, View view) {
        Map categoryMap = filterBottomSheet.filterMap;
        // Without loaded categories, Apply returns before dismiss() and does not notify.
        if (categoryMap == null) {
            return;
        }
        FilterCallback listener = filterBottomSheet.listener;
        if (listener != null) {
            // getValues gives both thumb values in order, for example [20.0, 80.0].
            List<Float> range = filterBottomSheet.getBinding().priceSlider.getValues();
            Intrinsics.checkNotNullExpressionValue(range, "getValues(...)");
            listener.onFilterApplied(categoryMap, range);
        }
        filterBottomSheet.dismiss();
    }

    private final void setPriceLabels(float minValue, float maxValue) {
        // Each bound becomes text through String.valueOf before formatting, so 12 is passed as
        // "12.0".
        this.getBinding().priceMinText.setText(MoneyFormatsKt.formatWholeDollars(String.valueOf(minValue)));
        this.getBinding().priceMaxText.setText(MoneyFormatsKt.formatWholeDollars(String.valueOf(maxValue)));
    }

    private final void updatePriceRange() {
        Map filterMap = this.filterMap;
        if (filterMap == null) {
            return;
        }

        // Collects getKey() of each selected item rather than the map key, skipping items whose
        // key is null.
        ArrayList<String> selectedKeys = new ArrayList();
        Iterator iterator = filterMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            FilterCategoryItem item = (FilterCategoryItem) filterMap.get(key);
            boolean isSelected = false;
            if (item != null) {
                isSelected = Intrinsics.areEqual(item.isSelected(), true);
            }
            if (isSelected) {
                FilterCategoryItem filterCategoryItem = (FilterCategoryItem) filterMap.get(key);
                if (filterCategoryItem != null) {
                    String key2 = filterCategoryItem.getKey();
                    if (key2 != null) {
                        selectedKeys.add(key2);
                    }
                }
            }
        }
        MyRewards myRewards = MyRewards.getInstance(this.getContext());

        // Index 0 is read as the low end and index 1 as the high end.
        BigDecimal[] priceRange = myRewards.getWeWaClubFilterPriceRange(selectedKeys);
        // Zero at both ends hides the price controls, though the slider is still configured below.
        if (Intrinsics.areEqual(priceRange[0], BigDecimal.ZERO) &&
                Intrinsics.areEqual(priceRange[1], BigDecimal.ZERO)) {
            this.getBinding().priceRangeLayout.setVisibility(View.GONE);
        } else {
            this.getBinding().priceRangeLayout.setVisibility(View.VISIBLE);
        }

        // Bounds are widened to whole numbers: 12.40 to 12.90 becomes 12 to 13.
        double priceMin = Math.floor(priceRange[0].doubleValue());
        double priceMax = Math.ceil(priceRange[1].doubleValue());
        float rangeFrom = (float)priceMin;
        float rangeTo = (float)priceMax;
        // The slider needs valueTo above valueFrom, so an empty span gets one unit: 0 to 0 becomes
        // 0 to 1, 5 to 5 becomes 5 to 6.
        if (rangeTo <= rangeFrom) {
            rangeTo = rangeFrom + 1;
        }
        this.getBinding().priceSlider.setValueFrom(rangeFrom);
        this.getBinding().priceSlider.setValueTo(rangeTo);

        // Equal saved values, including both null, fall back to the full range.
        Float savedMin = MyRewards.getInstance(this.getContext()).getSelectedMinPrice();
        Float savedMax = MyRewards.getInstance(this.getContext()).getSelectedMaxPrice();
        if (!Intrinsics.areEqual(savedMin, savedMax)) {
            // Saved values are kept only inside the new bounds: 20 to 80 within 10 to 100 stays,
            // but with bounds 30 to 100 the thumbs reset to 30 and 100.
            if (savedMin >= rangeFrom && savedMax <= rangeTo) {
                this.getBinding().priceSlider.setValues(savedMin, savedMax);
                Intrinsics.checkNotNull(savedMin);
                float priceMin2 = savedMin;
                Intrinsics.checkNotNull(savedMax);
                float priceMax2 = savedMax;
                this.setPriceLabels(priceMin2, priceMax2);
            } else {
                this.getBinding().priceSlider.setValues(rangeFrom, rangeTo);
                this.setPriceLabels(rangeFrom, rangeTo);
            }
        } else {
            this.getBinding().priceSlider.setValues(rangeFrom, rangeTo);
            this.setPriceLabels(rangeFrom, rangeTo);
        }

        // Added after the values are set, so the labels then follow thumb moves.
        this.getBinding().priceSlider.addOnChangeListener(new PriceRangeSliderListener(this));
    }

    private static final void onSliderChanged(PriceFilterBottomSheet filterBottomSheet, RangeSlider rangeSlider, float value, boolean fromUser) {
        Intrinsics.checkNotNullParameter(rangeSlider, "<unused var>");
        // The changed value and the slider argument are not used; both labels are refreshed from
        // the binding's slider, index 0 as min and 1 as max.
        List<Float> range = filterBottomSheet.getBinding().priceSlider.getValues();
        Intrinsics.checkNotNullExpressionValue(range, "getValues(...)");
        float priceMin = ((Number)range.get(0)).floatValue();
        float priceMax = ((Number)range.get(1)).floatValue();
        filterBottomSheet.setPriceLabels(priceMin, priceMax);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom sheet theme before the dialog is created.
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // getBinding throws until this inflation has happened.
        this.binding = FragmentFilterBottomSheetBinding.inflate(inflater, parent, false);
        return this.getBinding().getRoot();
    }

    public final void setListener(FilterCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Dialog dialog = this.getDialog();
            BottomSheetDialog bottomSheetDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog)dialog : null;
            BottomSheetBehavior behavior = bottomSheetDialog != null ? bottomSheetDialog.getBehavior() : null;
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            // The same map object goes to the adapter, FilterItemListener and updatePriceRange, so
            // a toggle is seen by all three.
            filterMap = MyRewards.getInstance(activity).getFilterCategoryList(false);

            // Null check before proceeding.
            if (filterMap != null) {
                // From 10 categories on, the list height is fixed at 220 dp converted to pixels.
                if (filterMap.size() >= 10) {
                    ViewGroup.LayoutParams lp = getBinding().filterList.getLayoutParams();
                    Intrinsics.checkNotNullExpressionValue(lp, "getLayoutParams(...)");
                    lp.height = ViewUtilsKt.dpToPx(activity, 220.0f);
                    getBinding().filterList.setLayoutParams(lp);
                }

                // Initialize adapter
                this.adapter = new FilterAdapter(filterMap, activity, new FilterItemListener(filterMap, this));

                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
                // Integer codes set wrap, direction, justification and alignment of the chip
                // layout.
                flexboxLayoutManager.setFlexWrap(1);
                flexboxLayoutManager.setFlexDirection(0);
                flexboxLayoutManager.setJustifyContent(0);
                flexboxLayoutManager.setAlignItems(0);
                this.getBinding().filterList.setLayoutManager(flexboxLayoutManager);
                this.getBinding().filterList.setHasFixedSize(true);
                this.getBinding().filterList.setAdapter(this.adapter);

                // The first slider state comes from categories already selected in the map.
                this.updatePriceRange();
            }
        }

        // Buttons are wired even when no map was loaded; Apply then returns without dismissing.
        this.getBinding().closeButton.setOnClickListener(view2 -> onCloseClick(PriceFilterBottomSheet.this, view2));
        this.getBinding().resetButton.setOnClickListener(view2 -> onResetClick(PriceFilterBottomSheet.this, view2));
        this.getBinding().confirmButton.setOnClickListener(view2 -> onApplyClick(PriceFilterBottomSheet.this, view2));
    }
}
