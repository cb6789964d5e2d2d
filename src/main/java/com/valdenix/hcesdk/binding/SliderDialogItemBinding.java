/*
 * Binds the single image view of the slider item layout under a RelativeLayout root. It uses the
 * same inflate-then-bind path as the other bindings.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltania.projectPCL.R;

public final class SliderDialogItemBinding {
   private final RelativeLayout rootView;
   public final ImageView ivSliderItem;

   private SliderDialogItemBinding(RelativeLayout rootView, ImageView ivSliderItem) {
      this.rootView = rootView;
      this.ivSliderItem = ivSliderItem;
   }

   /**
    * With only one required view, no running missingId is kept. A missing iv_slider_item is
    * reported by name, and a root that is not a RelativeLayout throws ClassCastException.
    */
   public static SliderDialogItemBinding bind(View view) {
      ImageView ivSliderItem = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_slider_item);
      if (ivSliderItem != null) {
         return new SliderDialogItemBinding((RelativeLayout)view, ivSliderItem);
      } else {
         String resourceName = view.getResources().getResourceName(R.id.iv_slider_item);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   /**
    * parent must be non-null when attachToParent is true.
    */
   public static SliderDialogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_slider_dialog_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
