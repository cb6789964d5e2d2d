/*
 * Exposes the four text views of the date picker layout together with its LinearLayout root.
 * inflate creates the layout detached, optionally adds it to the parent, and calls bind. bind
 * resolves the text views in order and throws on the first one missing.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;

public final class DatePickerViewBinding {
   /**
    * Holds the same LinearLayout as datePickerLayout.
    */
   private final LinearLayout rootView;
   public final LinearLayout datePickerLayout;
   public final TextView tvDateTitle;
   public final TextView tvDay;
   public final TextView tvMonth;
   public final TextView tvYear;

   private DatePickerViewBinding(LinearLayout rootView, LinearLayout datePickerLayout, TextView tvDateTitle, TextView tvDay, TextView tvMonth, TextView tvYear) {
      this.rootView = rootView;
      this.datePickerLayout = datePickerLayout;
      this.tvDateTitle = tvDateTitle;
      this.tvDay = tvDay;
      this.tvMonth = tvMonth;
      this.tvYear = tvYear;
   }

   /**
    * Here the root cast comes first, unlike in the other bindings. A view that is not a
    * LinearLayout fails with ClassCastException before any child is searched. missingId then
    * follows each lookup. For example, a missing tvMonth gives an exception naming tvMonth after
    * tvDateTitle and tvDay were found.
    */
   public static DatePickerViewBinding bind(View view) {
      LinearLayout layout = (LinearLayout)view;
      // id of the view being looked up, reported if it is missing
      int missingId = R.id.tvDateTitle;
      TextView tvDateTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvDateTitle);
      if (tvDateTitle != null) {
         missingId = R.id.tvDay;
         TextView tvDay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvDay);
         if (tvDay != null) {
            missingId = R.id.tvMonth;
            TextView tvMonth = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvMonth);
            if (tvMonth != null) {
               missingId = R.id.tvYear;
               TextView tvYear = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvYear);
               if (tvYear != null) {
                  return new DatePickerViewBinding(layout, layout, tvDateTitle, tvDay, tvMonth, tvYear);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * parent must be non-null when attachToParent is true, because the root is added to it with
    * addView.
    */
   public static DatePickerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.date_picker_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
