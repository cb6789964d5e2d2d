/*
 * A bottom sheet that lets the user type a search keyword and passes it to a registered listener.
 * onCreate sets the dialog theme, onCreateView inflates and stores the binding, and onViewCreated
 * expands the sheet, sizes the search view from the display height, wires the close, reset and
 * confirm buttons, prefills the text field from the stored keyword, and shows the keyboard after a
 * delay. Reset and confirm notify the listener, if one is set, before dismissing, while close only
 * dismisses. Every view access goes through getBinding, so onCreateView must run first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.ui.binding.FragmentSearchBottomSheetBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.ViewUtils;

public final class SearchKeywordSheet extends BottomSheetDialogFragment {
    /**
     * Optional receiver of the reset and confirm events; when it is null those buttons still
     * dismiss the sheet without notifying anyone.
     */
    @Nullable
    private SearchListener listener;
    /**
     * Stays null until onCreateView inflates the layout, so any earlier view access fails the
     * check in getBinding.
     */
    @Nullable
    private FragmentSearchBottomSheetBinding binding;

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = this.getDialog();
        // With no dialog, or one of another type, behavior stays null and the expand step is
        // skipped.
        BottomSheetDialog bottomSheetDialog = dialog instanceof BottomSheetDialog ? (BottomSheetDialog) dialog : null;
        BottomSheetBehavior<FrameLayout> behavior = null;
        if (bottomSheetDialog != null) {
            behavior = bottomSheetDialog.getBehavior();
        }

        if (behavior != null) {
            // expand the sheet fully
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // If the activity, window manager or display is missing, the metrics keep their initial
        // values and the height below rests on them.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = this.getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(metrics);
                }
            }
        }

        // the sheet takes 60% of the screen height
        ViewGroup.LayoutParams params = this.getBinding().searchView.getLayoutParams();
        // The cast truncates, so a 1001-pixel-high display gives 600.6 and then 600 pixels.
        params.height = (int) (metrics.heightPixels * 0.6);

        this.getBinding().searchView.setLayoutParams(params);
        this.getBinding().clubCloseBtn.setOnClickListener(it -> onCancelClicked(this, it));
        this.getBinding().clubResetBtn.setOnClickListener(it -> onClearClicked(this, it));
        this.getBinding().clubConfirmBtn.setOnClickListener(it -> onSearchClicked(this, it));
        // Only a non-null, non-empty keyword from the shared MyRewards instance is copied into the
        // field.
        if (MyRewards.getInstance(this.getContext()).getSelectedSearchKeyword() != null) {

            CharSequence selectedSearchKeyword = MyRewards.getInstance(this.getContext()).getSelectedSearchKeyword();

            Intrinsics.checkNotNullExpressionValue(selectedSearchKeyword, "getInstance(context).selectedSearchKeyword");

            if (selectedSearchKeyword.length() > 0) {
                this.getBinding().searchEt.setText(MyRewards.getInstance(this.getContext()).getSelectedSearchKeyword());
                // Puts the cursor after the last character, so typing extends the prefilled
                // keyword.
                this.getBinding().searchEt.setSelection(this.getBinding().searchEt.getText().length());
            }
        }

        (new Handler()).postDelayed(() -> showSearchKeyboard(this), 300L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        this.setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container because the returned root is attached by the fragment
        // framework.
        this.binding = FragmentSearchBottomSheetBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    private final FragmentSearchBottomSheetBinding getBinding() {
        FragmentSearchBottomSheetBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    public final void setListener(@Nullable SearchListener listener) {
        this.listener = listener;
    }

    private static final void onCancelClicked(SearchKeywordSheet sheet, View it) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        sheet.dismiss();
    }

    private static final void onClearClicked(SearchKeywordSheet sheet, View it) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        // Reading the field into a local keeps the null check and the call on the same listener.
        SearchKeywordSheet.SearchListener currentListener = sheet.listener;
        if (currentListener != null) {
            currentListener.onClear();
        }

        sheet.dismiss();
    }

    private static final void onSearchClicked(SearchKeywordSheet sheet, View it) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        SearchKeywordSheet.SearchListener currentListener = sheet.listener;
        if (currentListener != null) {
            // The text is passed as typed, untrimmed and possibly empty.
            currentListener.onSearch(sheet.getBinding().searchEt.getText().toString());
        }

        sheet.dismiss();
    }

    private static final void showSearchKeyboard(SearchKeywordSheet sheet) {
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        ViewUtils.showKeyboard(sheet.getContext(), sheet.getBinding().searchEt);
    }

    /**
     * Each callback runs just before the sheet dismisses itself.
     */
    public interface SearchListener {

        void onSearch(@NotNull String keyword);

        void onClear();
    }
}
