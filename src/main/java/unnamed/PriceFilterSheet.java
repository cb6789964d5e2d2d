/*
 * Shows a bottom sheet where the user picks filter categories and a price range, then reports them
 * to a FilterSheetListener. onViewCreated loads the category map, builds the list and calls
 * bindFilters. Each category tap reaches FilterItemClickListener, which flips the item and calls
 * bindFilters again, so the slider range keeps following the current selection. Slider moves reach
 * PriceSliderListener and only rewrite the two price labels. Confirm hands the map and the
 * slider's current values to the listener, while clear only notifies it and leaves the marks
 * alone.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.util.MoneyFormat;
import app.util.ViewUtils;

import app.ui.binding.FilterBottomSheetBinding;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.RangeSlider;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.offer_platform.models.FilterCategoryItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import rewards2.FilterAdapter;

public final class PriceFilterSheet extends BottomSheetDialogFragment {
    /**
     * Views inflated in onCreateView and read through getBinding.
     */
    private FilterBottomSheetBinding binding;
    /**
     * Category map keyed by string and shared with the adapter and FilterItemClickListener, so
     * flag changes made there are seen here; null until onViewCreated loads it.
     */
    private Map<String, FilterCategoryItem> filterItems;
    private FilterAdapter adapter;
    private FilterSheetListener listener;

    /**
     * Closes without notifying the listener or resetting any flags, so category taps made in this
     * sheet stay on the map's items.
     */
    private static final void onCloseClicked(PriceFilterSheet sheet, View view) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        sheet.dismiss();
    }

    /**
     * onClear runs before dismiss() and is skipped when no listener is set.
     */
    private static final void onClearClicked(PriceFilterSheet sheet, View view) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        FilterSheetListener listener = sheet.listener;
        if (listener != null) {
            listener.onClear();
        }

        sheet.dismiss();
    }

    /**
     * Does nothing at all, dismiss() included, when filterItems is null. If items exist but there
     * is no listener, dismiss() still runs and nothing is reported.
     */
    private static final void onApplyClicked(PriceFilterSheet sheet, View view) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        Map<String, FilterCategoryItem> map = sheet.filterItems;
        if (map != null) {
            FilterSheetListener listener = sheet.listener;
            if (listener != null) {
                List<Float> prices = sheet.getBinding().priceSlider.getValues();
                Intrinsics.checkNotNullExpressionValue(prices, "binding.priceSlider.values");
                listener.onApply(map, prices);
            }

            sheet.dismiss();
        }
    }

    /**
     * Each float goes through String.valueOf first, so 25.0f reaches formatWholeDollars as "25.0".
     */
    private final void updatePriceLabels(float min, float max) {
        this.getBinding().priceMinText.setText(MoneyFormat.formatWholeDollars(String.valueOf(min)));
        this.getBinding().priceMaxText.setText(MoneyFormat.formatWholeDollars(String.valueOf(max)));
    }


    /**
     * Works out the slider again from the marked categories. It collects their keys, asks
     * MyRewards for the matching price range, and then sets the bounds and thumbs.
     */
    private final void bindFilters() {
        Map<String, FilterCategoryItem> filters = this.filterItems;
        if (filters != null) {
            ArrayList<String> itemKeys = new ArrayList<>();
            Iterator<String> keys = filters.keySet().iterator();

            while (keys.hasNext()) {
                String key = keys.next();
                FilterCategoryItem item = filters.get(key);
                boolean selected = false;
                if (item != null) {
                    // Only an explicit TRUE counts; null and FALSE flags, and items whose getKey()
                    // is null, add no key.
                    selected = Intrinsics.areEqual(item.isSelected(), Boolean.TRUE);
                }
                if (selected) {
                    FilterCategoryItem selectedItem = filters.get(key);
                    if (selectedItem != null) {
                        String itemKey = selectedItem.getKey();
                        if (itemKey != null) {
                            itemKeys.add(itemKey);
                        }
                    }
                }
            }


            BigDecimal[] priceRange = MyRewards.getInstance(getContext()).getWeWaClubFilterPriceRange(itemKeys);
            // Hides the range view only when both ends equal BigDecimal.ZERO by equals. That
            // comparison also checks scale, so a bound of 0.00 leaves the view shown.
            if (Intrinsics.areEqual(priceRange[0], BigDecimal.ZERO) && Intrinsics.areEqual(priceRange[1], BigDecimal.ZERO)) {
                this.getBinding().priceRangeView.setVisibility(View.GONE);
            } else {
                this.getBinding().priceRangeView.setVisibility(View.VISIBLE);
            }

            float minPrice = priceRange[0].floatValue();
            float maxPrice = priceRange[1].floatValue();
            // Keeps valueFrom below valueTo: a range of 50 to 50, or 50 to 40, becomes 50 to 51 on
            // the slider.
            if (maxPrice <= minPrice) {
                maxPrice = minPrice + 1.0F;
            } else {
                maxPrice = priceRange[1].floatValue();
            }

            // Bounds are set before values so that the thumbs set below fall within the new range.
            this.getBinding().priceSlider.setValueFrom(minPrice);
            this.getBinding().priceSlider.setValueTo(maxPrice);
            Float selectedMinPrice = MyRewards.getInstance(getContext()).getSelectedMinPrice();
            Float selectedMaxPrice = MyRewards.getInstance(getContext()).getSelectedMaxPrice();
            // Stored bounds are reused only when they differ and fit inside the range. With a
            // range of 0 to 100, stored 20 and 80 give thumbs at 20 and 80, while 20 and 120, or
            // 30 and 30, give 0 and 100.
            if (!Intrinsics.areEqual(selectedMinPrice, selectedMaxPrice)) {
                // If exactly one stored bound is null, this check throws NullPointerException; two
                // nulls compare equal and take the full range.
                Intrinsics.checkNotNullExpressionValue(selectedMinPrice, "selectedMinPrice");
                if (selectedMinPrice >= minPrice) {
                    Intrinsics.checkNotNullExpressionValue(selectedMaxPrice, "selectedMaxPrice");
                    if (selectedMaxPrice <= maxPrice) {
                        this.getBinding().priceSlider.setValues(new Float[]{selectedMinPrice, selectedMaxPrice});
                        this.updatePriceLabels(selectedMinPrice, selectedMaxPrice);
                    } else {
                        this.getBinding().priceSlider.setValues(new Float[]{Float.valueOf(minPrice), Float.valueOf(maxPrice)});
                        this.updatePriceLabels(minPrice, maxPrice);
                    }
                } else {
                    this.getBinding().priceSlider.setValues(new Float[]{Float.valueOf(minPrice), Float.valueOf(maxPrice)});
                    this.updatePriceLabels(minPrice, maxPrice);
                }
            } else {
                this.getBinding().priceSlider.setValues(new Float[]{Float.valueOf(minPrice), Float.valueOf(maxPrice)});
                this.updatePriceLabels(minPrice, maxPrice);
            }

            // The listener only refreshes the labels; moving the thumbs never runs this method
            // again.
            this.getBinding().priceSlider.addOnChangeListener(new PriceSliderListener(this));
        }

    }

    /**
     * Reads both thumbs from the slider instead of using value, so the labels always show the
     * current pair. It relies on the two thumbs that bindFilters always sets.
     */
    private static final void onPriceSliderChanged(PriceFilterSheet sheet, RangeSlider slider, float value, boolean fromUser) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
        List<Float> priceRange = sheet.getBinding().priceSlider.getValues();
        float min = ((Number) priceRange.get(0)).floatValue();
        float max = ((Number) priceRange.get(1)).floatValue();
        sheet.updatePriceLabels(min, max);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Setup runs only if getActivity() returns an activity and a category map exists. The
        // buttons are wired either way.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Dialog dialog = this.getDialog();
            // getDialog()'s dialog is used only if it is a BottomSheetDialog; otherwise setState is
            // skipped.
            if (!(dialog instanceof BottomSheetDialog)) {
                dialog = null;
            }

            BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
            BottomSheetBehavior<FrameLayout> behavior;
            if (sheetDialog != null) {
                behavior = sheetDialog.getBehavior();
            } else {
                behavior = null;
            }

            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            // Stores the returned map before checking it, so filterItems is null whenever the call
            // returned null.
            Map<String, FilterCategoryItem> items = MyRewards.getInstance(activity).getFilterCategoryList(false);
            this.filterItems = items;
            if (items != null) {
                // With 10 or more categories the list height is fixed at 220 dp, converted to
                // pixels, so the list scrolls instead of growing; fewer categories keep the
                // layout's height.
                if (items.size() >= 10) {
                    android.view.ViewGroup.LayoutParams layoutParams = this.getBinding().filterList.getLayoutParams();
                    Intrinsics.checkNotNullExpressionValue(layoutParams, "binding.clubFilterRv.layoutParams");
                    layoutParams.height = ViewUtils.dpToPx(activity, 220.0F);
                    this.getBinding().filterList.setLayoutParams(layoutParams);
                }

                // The click listener gets the same map and this sheet, so a tap can flip the item
                // and call refreshFilters.
                this.adapter = new FilterAdapter(items, activity, new FilterItemClickListener(items, this));
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
                layoutManager.setFlexWrap(1);
                layoutManager.setFlexDirection(0);
                layoutManager.setJustifyContent(0);
                layoutManager.setAlignItems(0);
                this.getBinding().filterList.setLayoutManager(layoutManager);
                this.getBinding().filterList.setHasFixedSize(true);
                this.getBinding().filterList.setAdapter(this.adapter);
                // Sets the slider once for the categories already marked when the sheet opens.
                this.bindFilters();
            }
        }
        PriceFilterSheet me = this;

        getBinding().closeButton.setOnClickListener(view1 -> {
            onCloseClicked(me, view1);
        });

        getBinding().resetButton.setOnClickListener(view12 -> {
            onClearClicked(me, view12);
        });

        getBinding().confirmButton.setOnClickListener(view13 -> {
            onApplyClicked(me, view13);
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Applies the custom bottom-sheet theme before the dialog is built.
        this.setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = FilterBottomSheetBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    /**
     * Throws NullPointerException if used before onCreateView has set binding.
     */
    private final FilterBottomSheetBinding getBinding() {
        FilterBottomSheetBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public final void setListener(FilterSheetListener listener) {
        this.listener = listener;
    }

    /**
     * These static bridges let FilterItemClickListener and PriceSliderListener reach the private
     * bindFilters, adapter and slider handler.
     */
    public static final void refreshFilters(PriceFilterSheet sheet) {
        sheet.bindFilters();
    }

    public static final FilterAdapter getAdapter(PriceFilterSheet sheet) {
        return sheet.adapter;
    }

    public static void dispatchSliderChange(PriceFilterSheet sheet, RangeSlider slider, float value, boolean fromUser) {
        onPriceSliderChanged(sheet, slider, value, fromUser);
    }

    /**
     * onApply gets the category map with its flags and the slider's values; onClear gets nothing.
     */
    public interface FilterSheetListener {
        void onApply(Map<String, FilterCategoryItem> map, List<Float> list);

        void onClear();
    }



}
