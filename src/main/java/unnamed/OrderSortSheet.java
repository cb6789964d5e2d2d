/*
 * Shows a bottom sheet of sort orders in which a tap marks one choice and confirm reports it to a
 * SortSheetListener. The order objects are shared constants whose selected flag lives on after the
 * sheet closes. On opening, the sheet finds the order marked earlier and keeps it as selectedItem.
 * Taps set pendingItem and move the mark, close and cancel move the mark back, and reset marks
 * DEFAULT. onViewCreated builds the list and wires the three buttons, using views that exist only
 * after onCreateView.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OrderBottomSheetBinding;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.offer_platform.models.OrderCategoryItem;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rewards2.OrderAdapter;

public final class OrderSortSheet extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView; getBinding throws if it is used before that.
     */
    private OrderBottomSheetBinding binding;
    /**
     * The order that was marked when the sheet opened, or null if none was; close and cancel
     * restore it.
     */
    private OrderCategoryItem selectedItem;
    private ArrayList<OrderCategoryItem> orderList;
    /**
     * The order last tapped in this sheet, or null until the first tap; confirm sends only this
     * value.
     */
    private OrderCategoryItem pendingItem;
    private FlexboxLayoutManager layoutManager;
    private OrderAdapter adapter;
    /**
     * May be null; every button handler checks it before calling out.
     */
    private SortSheetListener listener;

    /**
     * Restores the marks to the order chosen at opening, then calls dismiss(). If nothing was
     * marked at opening, the tapped marks stay.
     */
    private static final void onCloseClicked(OrderSortSheet sheet, View view) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        OrderCategoryItem item = sheet.selectedItem;
        if (item != null) {
            sheet.selectOrderItem(item);
        }

        sheet.dismiss();
    }

    /**
     * Marks DEFAULT before notifying the listener, then calls dismiss(). pendingItem is left
     * unchanged.
     */
    private static final void onResetClicked(OrderSortSheet sheet, View view) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        sheet.selectOrderItem(OrderCategoryItem.DEFAULT);
        SortSheetListener listener = sheet.listener;
        if (listener != null) {
            listener.onReset();
        }

        sheet.dismiss();
    }

    /**
     * With no tap since opening, pendingItem is null and confirm does nothing at all, dismiss()
     * included.
     */
    private static final void onApplyClicked(OrderSortSheet sheet, View view) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        OrderCategoryItem item = sheet.pendingItem;
        if (item != null) {
            SortSheetListener listener = sheet.listener;
            if (listener != null) {
                listener.onApply(item);
            }

            sheet.dismiss();
        }
    }


    /**
     * Clears the mark on every order in orderList and then marks item, so when item comes from the
     * list exactly one order ends up marked. Does nothing before orderList is built.
     */
    private final void selectOrderItem(OrderCategoryItem item) {
        ArrayList<OrderCategoryItem> items = this.orderList;
        if (items != null) {
            for (OrderCategoryItem element : items) {
                element.setSelected(false);
            }

            item.setSelected(true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Dialog dialog = this.getDialog();
            // Only a BottomSheetDialog has a behavior to expand; any other dialog skips the expand
            // step.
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

            // The list is new each time but holds the shared OrderCategoryItem constants, so their
            // selected flags carry over from earlier sheets.
            ArrayList<OrderCategoryItem> items = CollectionsKt.arrayListOf(new OrderCategoryItem[]{OrderCategoryItem.DEFAULT, OrderCategoryItem.RECENT, OrderCategoryItem.PRICE_AESC, OrderCategoryItem.PRICE_DESC, OrderCategoryItem.SALES, OrderCategoryItem.RECOMMEND, OrderCategoryItem.NEWEST});
            this.orderList = items;
            if (items != null) {
                Iterator<OrderCategoryItem> iterator = items.iterator();

                // Stops at the first marked order. If none is marked, selectedItem keeps its old
                // value, which is null on a fresh sheet.
                while (iterator.hasNext()) {
                    OrderCategoryItem element = iterator.next();
                    if (element.isSelected()) {
                        this.selectedItem = element;
                        break;
                    }
                }

                OrderSortSheet me = this;
                this.adapter = new OrderAdapter(items, activity, new OrderAdapter.OrderCallback() {
                    @Override
                    public void onOrderSelected(int position) {
                        // The tapped position indexes orderList directly. pendingItem is set, the
                        // mark moves to it, and the whole list is rebound so the old mark also
                        // clears on screen.
                        pendingItem = items.get(position);
                        Intrinsics.checkNotNullExpressionValue(items.get(position), "orderList[position]");
                        selectOrderItem(items.get(position));
                        RecyclerView.Adapter<?> adapter = getAdapter(me);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
                // The layout manager is kept in a field and configured before it is attached to
                // orderRv, so the first layout already uses these settings.
                this.layoutManager = new FlexboxLayoutManager(activity);
                layoutManager.setFlexWrap(1);
                FlexboxLayoutManager manager = this.layoutManager;
                if (manager != null) {
                    manager.setFlexDirection(0);
                }

                manager = this.layoutManager;
                if (manager != null) {
                    manager.setJustifyContent(0);
                }

                manager = this.layoutManager;
                if (manager != null) {
                    manager.setAlignItems(0);
                }

                this.getBinding().orderRv.setLayoutManager(this.layoutManager);
                this.getBinding().orderRv.setHasFixedSize(true);
                this.getBinding().orderRv.setAdapter(this.adapter);
            }
        }

        // The buttons are wired even when getActivity() returned null; orderList then stays null,
        // so close and reset change no marks.
        OrderSortSheet sheet = this;
        getBinding().closeBtn.setOnClickListener(view1 -> onCloseClicked(sheet, view1));
        getBinding().resetBtn.setOnClickListener(view1 -> onResetClicked(sheet, view1));
        getBinding().confirmBtn.setOnClickListener(view1 -> onApplyClicked(sheet, view1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom-sheet theme before the dialog is created.
        this.setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = OrderBottomSheetBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the sheet is cancelled, as by the back key or a tap outside. Like close, it
        // puts the mark back on selectedItem, and it tells the listener nothing.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        OrderCategoryItem item = this.selectedItem;
        if (item != null) {
            this.selectOrderItem(item);
        }

    }

    /**
     * Throws NullPointerException if called before onCreateView has set binding.
     */
    private final OrderBottomSheetBinding getBinding() {
        OrderBottomSheetBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public final void setListener(SortSheetListener sortSheetListener) {
        this.listener = sortSheetListener;
    }

    /**
     * These static accessors give code outside the instance, such as the adapter callback, access
     * to adapter, pendingItem and the marking step.
     */
    public static final OrderAdapter getAdapter(OrderSortSheet sheet) {
        return sheet.adapter;
    }

    public static final void setPendingItem(OrderSortSheet sheet, OrderCategoryItem item) {
        sheet.pendingItem = item;
    }

    public static final void selectItem(OrderSortSheet sheet, OrderCategoryItem item) {
        sheet.selectOrderItem(item);
    }



    /**
     * Receives the confirmed order from confirm and a notice from reset; cancel and close send
     * nothing.
     */
    public interface SortSheetListener {
        void onApply(OrderCategoryItem item);

        void onReset();
    }

}
