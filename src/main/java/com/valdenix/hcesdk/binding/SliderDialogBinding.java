/*
 * Gives typed access to the close button, page indicator, container and pager of the slider dialog
 * layout, which has a ConstraintLayout root. inflate creates the layout detached, adds it to the
 * parent on request, and passes it to bind. bind looks up the four views in order and throws a
 * NullPointerException naming the first one absent.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.luckydraw.fatgame.WrapContentViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class SliderDialogBinding {
   private final ConstraintLayout rootView;
   public final ImageButton btnClose;
   public final CircleIndicator indicatorTutorial;
   public final LinearLayout llTutorial;
   public final WrapContentViewPager vpTutorial;

   private SliderDialogBinding(ConstraintLayout rootView, ImageButton btnClose, CircleIndicator indicatorTutorial, LinearLayout llTutorial, WrapContentViewPager vpTutorial) {
      this.rootView = rootView;
      this.btnClose = btnClose;
      this.indicatorTutorial = indicatorTutorial;
      this.llTutorial = llTutorial;
      this.vpTutorial = vpTutorial;
   }

   /**
    * missingId is set before each lookup, so the failure message reports the view that could not
    * be found. For example, if vp_tutorial is absent after the first three succeed, the message
    * names vp_tutorial. The root is cast to ConstraintLayout only when all four views are present.
    */
   public static SliderDialogBinding bind(View view) {
      // id of the view being looked up, reported if it is missing
      int missingId = R.id.btn_close;
      ImageButton btnClose = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_close);
      if (btnClose != null) {
         missingId = R.id.indicator_tutorial;
         CircleIndicator indicatorTutorial = (CircleIndicator) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.indicator_tutorial);
         if (indicatorTutorial != null) {
            missingId = R.id.ll_tutorial;
            LinearLayout llTutorial = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ll_tutorial);
            if (llTutorial != null) {
               missingId = R.id.vp_tutorial;
               WrapContentViewPager vpTutorial = (WrapContentViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.vp_tutorial);
               if (vpTutorial != null) {
                  return new SliderDialogBinding((ConstraintLayout)view, btnClose, indicatorTutorial, llTutorial, vpTutorial);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflating against parent without attaching still lets the inflater size the root from parent.
    * addView then attaches it when requested, which needs a non-null parent.
    */
   public static SliderDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_slider_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
