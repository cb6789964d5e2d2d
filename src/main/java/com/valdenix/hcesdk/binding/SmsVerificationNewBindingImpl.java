/*
 * Concrete binding for the SMS verification data-binding layout. The public constructor has
 * mapBindings collect the root and thirteen id-bearing views into an array, using the indices in
 * viewsWithIds. The private constructor then hands those views to the base class by index.
 * dirtyFlags records pending work: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.valdenix.hcesdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.otp.SmsVerificationFragment;
import com.valdenix.hcesdk.viewmodel.OtpViewModel;

public class SmsVerificationNewBindingImpl extends SmsVerificationNewBinding {
   // maps view ids to their index in the bound views array
   private static final SparseIntArray viewsWithIds;
   private final ScrollView rootScrollView;
   /**
    * Outside the constructor, this is read and written only under synchronized(this).
    */
   private long dirtyFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
      ids.put(R.id.tv_header, 1);
      viewsWithIds.put(R.id.textView_sms_enter_password, 2);
      viewsWithIds.put(R.id.layout_sms_password, 3);
      viewsWithIds.put(R.id.imageVIew_sms_password1, 4);
      viewsWithIds.put(R.id.imageVIew_sms_password2, 5);
      viewsWithIds.put(R.id.imageVIew_sms_password3, 6);
      viewsWithIds.put(R.id.imageVIew_sms_password4, 7);
      viewsWithIds.put(R.id.imageVIew_sms_password5, 8);
      viewsWithIds.put(R.id.imageVIew_sms_password6, 9);
      viewsWithIds.put(R.id.button_sms_ok, 10);
      viewsWithIds.put(R.id.button_sms_resend, 11);
      viewsWithIds.put(R.id.editText_sms_password, 12);
      viewsWithIds.put(R.id.view_sms_password, 13);
   }

   public SmsVerificationNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // The array has 14 slots: index 0 holds the root, and 1 to 13 follow viewsWithIds. The null
      // argument means there are no included layouts.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, viewsWithIds));
   }

   private SmsVerificationNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
      // The base constructor's parameter order differs from the array order, so each view is
      // picked by its viewsWithIds index. For example, views[10] is button_sms_ok and views[1] is
      // tv_header. The 0 is the number of observable fields.
      super(bindingComponent, root, 0, (Button) views[10], (Button) views[11], (EditText) views[12], (ImageView) views[4], (ImageView) views[5], (ImageView) views[6], (ImageView) views[7], (ImageView) views[8], (ImageView) views[9], (LinearLayout) views[3], (TextView) views[2], (TextView) views[1], (View) views[13]);
      // Starts with every bit set, so the binding counts as pending from the start. invalidateAll
      // below then replaces the value with 4.
      this.dirtyFlags = -1L;
      ScrollView scrollView = (ScrollView)views[0];
      this.rootScrollView = scrollView;
      // Clears any tag the root carried from the layout before the base class registers this
      // binding on it.
      scrollView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   // Variables are told apart by type (each has its own class), so no BR id table is needed.
   @Override
   public boolean setVariable(int variableId, Object variable) {
       if (variable instanceof SmsVerificationFragment) {
           setFragment((SmsVerificationFragment) variable);
           return true;
       }
       if (variable instanceof OtpViewModel) {
           setViewModel((OtpViewModel) variable);
           return true;
       }
       // Returning false tells the caller that the object matched neither variable type.
       return false;
   }

   /**
    * Stores the reference only, without touching dirtyFlags or requesting a rebind.
    */
   @Override
   public void setFragment(SmsVerificationFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Stores the reference only, without touching dirtyFlags or requesting a rebind.
    */
   @Override
   public void setViewModel(OtpViewModel viewModel) {
      this.viewModel = viewModel;
   }

   // no bound expressions, so executing only clears the dirty flags
   @Override
   protected void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   /**
    * Reports pending work while any dirty bit remains. This is true right after construction and
    * false after executeBindings.
    */
   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   /**
    * Always returns false, since the binding registers no observable fields (the base class was
    * given 0).
    */
   @Override
   protected boolean onFieldChange(int fieldId, Object object, int fieldChange) {
      return false;
   }

   /**
    * Setting 4 makes hasPendingBindings return true. requestRebind then asks the base class to
    * schedule executeBindings, which resets the flags to 0.
    */
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }
}
