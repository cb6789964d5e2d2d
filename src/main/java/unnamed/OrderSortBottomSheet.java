/*
 * Bottom sheet that lets the user pick one sort order from a fixed list and reports it through
 * SortCallback. onViewCreated builds the list from the OrderCategoryItem constants, remembers the
 * already selected one in selectedItem, and wires an adapter whose taps store pendingItem and move
 * the selection mark. Apply reports pendingItem, Reset marks DEFAULT and reports a reset, and
 * Close or cancelling puts the mark back on selectedItem. The selection lives on the item objects,
 * and markSelected works only once onViewCreated has filled items.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.offer_platform.models.OrderCategoryItem;
import com.valdenix.hcesdk.binding.OrderBottomSheetBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.offerplatform.OrderCategoryAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class OrderSortBottomSheet extends BottomSheetDialogFragment {
    private OrderBottomSheetBinding binding;
    private OrderCategoryAdapter adapter;
    private FlexboxLayoutManager layoutManager;
    /**
     * Holds the OrderCategoryItem constants themselves, so setSelected on them outlives this sheet
     * and a later onViewCreated finds the earlier choice.
     */
    private ArrayList items;

    private SortCallback listener;
    /**
     * Item marked when the view was built; Close and cancel restore it, and it stays null if none
     * was marked.
     */
    private OrderCategoryItem selectedItem;
    /**
     * Last item tapped in this sheet; null until the first tap, which onApplyClick checks.
     */
    private OrderCategoryItem pendingItem;


    public interface SortCallback {
        void onSortApplied(OrderCategoryItem appliedItem);

        void onSortReset();
    }

    /**
     * Static accessors used by the anonymous click listener in onViewCreated.
     */
    public static final OrderCategoryAdapter getAdapter(OrderSortBottomSheet offerOrderBottomSheet) {
        return offerOrderBottomSheet.adapter;
    }

    public static final void setPendingItem(OrderSortBottomSheet offerOrderBottomSheet, OrderCategoryItem pendingSortingItem) {
        offerOrderBottomSheet.pendingItem = pendingSortingItem;
    }

    public static final void selectItem(OrderSortBottomSheet offerOrderBottomSheet, OrderCategoryItem orderItem) {
        offerOrderBottomSheet.markSelected(orderItem);
    }

    private final OrderBottomSheetBinding getBinding() {
        OrderBottomSheetBinding offerOrderBottomSheetBinding = this.binding;
        // Throws if called before onCreateView has inflated the binding.
        Intrinsics.checkNotNull(offerOrderBottomSheetBinding);
        return offerOrderBottomSheetBinding;
    }

    private static final void onCloseClick(OrderSortBottomSheet offerOrderBottomSheet, View view) {
        OrderCategoryItem selectedItemCopy = offerOrderBottomSheet.selectedItem;
        // Close undoes taps by moving the mark back to the item selected on opening; if none was,
        // the tapped mark stays.
        if (selectedItemCopy != null) {
            offerOrderBottomSheet.markSelected(selectedItemCopy);
        }

        offerOrderBottomSheet.dismiss();
    }

    private static final void onResetClick(OrderSortBottomSheet offerOrderBottomSheet, View view) {
        // DEFAULT is marked before the callback runs, so the listener already sees the reset state
        // on the items.
        offerOrderBottomSheet.markSelected(OrderCategoryItem.DEFAULT);
        SortCallback listener = offerOrderBottomSheet.listener;
        if (listener != null) {
            listener.onSortReset();
        }

        offerOrderBottomSheet.dismiss();
    }

    private static final void onApplyClick(OrderSortBottomSheet offerOrderBottomSheet, View view) {
        OrderCategoryItem appliedItem = offerOrderBottomSheet.pendingItem;
        // If nothing was tapped, Apply returns before dismiss() and notifies no one.
        if (appliedItem == null) {
            return;
        }

        SortCallback listener = offerOrderBottomSheet.listener;
        if (listener != null) {
            listener.onSortApplied(appliedItem);
        }
        offerOrderBottomSheet.dismiss();
    }

    /**
     * Clears the flag on every item in items and sets it on orderItem; while items is null nothing
     * changes, not even orderItem.
     */
    private final void markSelected(OrderCategoryItem orderItem) {
        ArrayList itemsList = this.items;
        if (itemsList != null) {
            Iterator iterator = itemsList.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

            while (iterator.hasNext()) {
                Object next = iterator.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                OrderCategoryItem categoryItem = (OrderCategoryItem)next;
                categoryItem.setSelected(false);
            }

            orderItem.setSelected(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom sheet theme before the dialog is created.
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = OrderBottomSheetBinding.inflate(layoutInflater, viewGroup, false);
        return getBinding().getRoot();
    }

    public final void setListener(SortCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        // Cancelling, such as a back press, restores the opening selection; dismiss() from the
        // buttons does not reach onCancel, so Close restores it itself.
        OrderCategoryItem lastPendingItem = this.selectedItem;
        if (lastPendingItem == null) {
            return;
        }
        this.markSelected(lastPendingItem);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Dialog dialog = this.getDialog();
            // The sheet opens fully expanded when the dialog is a BottomSheetDialog.
            BottomSheetDialog bottomSheetDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog)dialog : null;
            BottomSheetBehavior behavior = bottomSheetDialog != null ? bottomSheetDialog.getBehavior() : null;
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }


            // Seven options in display order; adapter positions index into this same list.
            ArrayList<OrderCategoryItem> list = CollectionsKt.arrayListOf(new OrderCategoryItem[]{OrderCategoryItem.DEFAULT,
                    OrderCategoryItem.RECENT,
                    OrderCategoryItem.PRICE_AESC,
                    OrderCategoryItem.PRICE_DESC,
                    OrderCategoryItem.SALES,
                    OrderCategoryItem.RECOMMEND,
                    OrderCategoryItem.NEWEST});
            this.items = list;
            if (list != null) {
                Iterator iterator = list.iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Intrinsics.checkNotNullExpressionValue(item, "next(...)");
                    // The first item already marked becomes selectedItem; with none marked,
                    // selectedItem is left unchanged.
                    if (((OrderCategoryItem)item).isSelected()) {
                        this.selectedItem = (OrderCategoryItem)item;
                        break;
                    }
                }
                this.adapter = new OrderCategoryAdapter(list, activity, new OrderCategoryAdapter.OrderCategoryListener() {
                    @Override
                    public void onOrderCategoryClick(int position) {
                        // Tapping position 2 stores PRICE_AESC as pending and leaves it as the
                        // only marked item; notifyDataSetChanged then redraws every chip to show
                        // the moved mark.
                        OrderSortBottomSheet.setPendingItem(OrderSortBottomSheet.this, list.get(position));
                        OrderSortBottomSheet.selectItem(OrderSortBottomSheet.this, list.get(position));

                        RecyclerView.Adapter recyclerAdapter = OrderSortBottomSheet.getAdapter(OrderSortBottomSheet.this);
                        if (recyclerAdapter != null) {
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Chips flow in a Flexbox layout whose wrap, direction, justification and
                // alignment are set by integer codes below.
                this.layoutManager = new FlexboxLayoutManager(activity);
                FlexboxLayoutManager layoutManager = this.layoutManager;
                if (layoutManager != null) {
                    layoutManager.setFlexWrap(1);
                }

                layoutManager = this.layoutManager;
                if (layoutManager != null) {
                    layoutManager.setFlexDirection(0);
                }

                layoutManager = this.layoutManager;
                if (layoutManager != null) {
                    layoutManager.setJustifyContent(0);
                }

                layoutManager = this.layoutManager;
                if (layoutManager != null) {
                    layoutManager.setAlignItems(0);
                }

                this.getBinding().orderList.setLayoutManager(this.layoutManager);
                this.getBinding().orderList.setHasFixedSize(true);
                this.getBinding().orderList.setAdapter(this.adapter);
            }
        }

        // Listeners are attached even without an activity, when items was never built and
        // markSelected does nothing.
        this.getBinding().closeImage.setOnClickListener(view2 -> onCloseClick(OrderSortBottomSheet.this, view2));
        this.getBinding().resetButton.setOnClickListener(view2 -> onResetClick(OrderSortBottomSheet.this, view2));
        this.getBinding().confirmButton.setOnClickListener(view2 -> onApplyClick(OrderSortBottomSheet.this, view2));
    }
}
