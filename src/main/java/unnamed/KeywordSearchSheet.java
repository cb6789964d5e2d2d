/*
 * Presents a bottom sheet where the user types a search keyword and returns the result to an
 * optional Listener. onCreate applies the theme and onCreateView inflates the binding.
 * onViewCreated then expands the sheet, sizes its content from the screen height, wires the three
 * buttons, prefills any stored keyword from MyRewards and requests the keyboard after a delay.
 * Every button ends by dismissing the sheet, and a callback only fires if setListener was called
 * before the click.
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
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.valdenix.hcesdk.binding.KeywordSearchBinding;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.Objects;

public final class KeywordSearchSheet extends BottomSheetDialogFragment {
   private Listener listener;
   private KeywordSearchBinding binding;

   /**
    * Throws NullPointerException if used before onCreateView assigns the binding. All click
    * handlers and the delayed keyboard call reach the views through it.
    */
   private final KeywordSearchBinding getBinding() {
      KeywordSearchBinding currentBinding = this.binding;
      Objects.requireNonNull(currentBinding);
      return currentBinding;
   }

   private static final void onCancelClick(KeywordSearchSheet sheet, View it) {
      sheet.dismiss();
   }

   /**
    * Clearing sends onClear rather than onSearch with an empty string, so the two outcomes stay
    * distinct for the listener.
    */
   private static final void onClearClick(KeywordSearchSheet sheet, View it) {
      Listener currentListener = sheet.listener;
      if (currentListener != null) {
         currentListener.onClear();
      }

      sheet.dismiss();
   }

   private static final void onSearchClick(KeywordSearchSheet sheet, View it) {
      Listener currentListener = sheet.listener;
      if (currentListener != null) {
         // The text is passed exactly as typed, without trimming, so an empty field yields an
         // empty string.
         currentListener.onSearch(sheet.getBinding().keywordInput.getText().toString());
      }

      sheet.dismiss();
   }

   private static final void showKeyboard(KeywordSearchSheet sheet) {
      ViewUtilsKt.showKeyboard(sheet.getContext(), sheet.getBinding().keywordInput);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Style 0 is DialogFragment.STYLE_NORMAL, so only the bottom-sheet theme is customised.
      this.setStyle(0, R.style.CustomBottomSheetDialogTheme);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = KeywordSearchBinding.inflate(inflater, container, false);
      return this.getBinding().getRoot();
   }

   public final void setListener(Listener listener) {
      this.listener = listener;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Dialog currentDialog = this.getDialog();
      BottomSheetDialog dialog = null;
      if (currentDialog instanceof BottomSheetDialog) {
         dialog = (BottomSheetDialog)currentDialog;
      }

      // Open the sheet fully expanded
      if (dialog != null) {
         BottomSheetBehavior behavior = dialog.getBehavior();
         if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
         }
      }

      // If the activity, window manager or display is missing, heightPixels stays 0 and the
      // content height below becomes 0.
      DisplayMetrics displayMetrics = new DisplayMetrics();
      Activity activity = this.getActivity();
      if (activity != null) {
         WindowManager windowManager = activity.getWindowManager();
         if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
               defaultDisplay.getMetrics(displayMetrics);
            }
         }
      }

      // The sheet content takes 60% of the screen height
      android.view.ViewGroup.LayoutParams layoutParams = this.getBinding().contentContainer.getLayoutParams();
      // For example, a 2000-pixel-tall display gives (int)(2000 * 0.6) = 1200 pixels, and the cast
      // drops any fraction.
      layoutParams.height = (int)((double)displayMetrics.heightPixels * 0.6);
      this.getBinding().contentContainer.setLayoutParams(layoutParams);
      this.getBinding().cancelButton.setOnClickListener((view1) -> {
         onCancelClick(this, view1);
      });
      this.getBinding().clearButton.setOnClickListener((view1) -> {
         onClearClick(this, view1);
      });
      this.getBinding().searchButton.setOnClickListener((view1) -> {
         onSearchClick(this, view1);
      });
      // Prefill the input with the previously selected keyword
      if (MyRewards.getInstance(this.getContext()).getSelectedSearchKeyword() != null) {
         CharSequence selectedSearchKeyword = MyRewards.getInstance(this.getContext()).getSelectedSearchKeyword();
         // Only a non-empty stored keyword is prefilled. An empty one leaves the field blank.
         if (selectedSearchKeyword.length() > 0) {
            this.getBinding().keywordInput.setText(MyRewards.getInstance(this.getContext()).getSelectedSearchKeyword());
            EditText keywordInput = this.getBinding().keywordInput;
            int textLength = this.getBinding().keywordInput.getText().length();
            // Putting the selection at the text length places the cursor after the prefilled
            // keyword, so typing continues it.
            keywordInput.setSelection(textLength);
         }
      }

      // Show the keyboard once the sheet has settled
      Handler handler = new Handler();
      // The no-argument Handler uses the current thread's looper, which here is the UI thread. The
      // keyboard request therefore runs on that thread 300 ms later.
      handler.postDelayed(() -> {
         showKeyboard(this);
      }, 300L);
   }

   /**
    * Cancelling calls neither method, so a dismissal without a callback means the user backed out.
    */
   public interface Listener {
      void onSearch(String keyword);

      void onClear();
   }
}
