/*
 * Declares the data-binding form of the SMS verification screen. It has the same thirteen child
 * views as public fields, plus a fragment and a view model that a concrete subclass stores through
 * the two abstract setters. Instances come from inflate, which goes through the data binding
 * library rather than manual id lookups.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.otp.SmsVerificationFragment;
import com.valdenix.hcesdk.viewmodel.OtpViewModel;

public abstract class SmsVerificationNewBinding extends androidx.databinding.ViewDataBinding {
   public final Button btnSmsOk;
   public final Button btnSmsResend;
   public final EditText etSmsPassword;
   public final ImageView ivSmsPassword1;
   public final ImageView ivSmsPassword2;
   public final ImageView ivSmsPassword3;
   public final ImageView ivSmsPassword4;
   public final ImageView ivSmsPassword5;
   public final ImageView ivSmsPassword6;
   public final LinearLayout layoutSmsPassword;
   public final TextView tvSmsEnterPassword;
   public final TextView tvHeader;
   public final View viewSmsPassword;
   /**
    * Set only through setFragment, which a subclass implements; viewModel below is set the same
    * way through setViewModel.
    */
   protected SmsVerificationFragment fragment;
   protected OtpViewModel viewModel;

   /**
    * _localFieldCount is passed to the base class as the number of observable fields the binding
    * tracks.
    */
   protected SmsVerificationNewBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSmsOk, Button btnSmsResend, EditText etSmsPassword, ImageView ivSmsPassword1, ImageView ivSmsPassword2, ImageView ivSmsPassword3, ImageView ivSmsPassword4, ImageView ivSmsPassword5, ImageView ivSmsPassword6, LinearLayout layoutSmsPassword, TextView tvSmsEnterPassword, TextView tvHeader, View viewSmsPassword) {
      super(_bindingComponent, _root, _localFieldCount);
      this.btnSmsOk = btnSmsOk;
      this.btnSmsResend = btnSmsResend;
      this.etSmsPassword = etSmsPassword;
      this.ivSmsPassword1 = ivSmsPassword1;
      this.ivSmsPassword2 = ivSmsPassword2;
      this.ivSmsPassword3 = ivSmsPassword3;
      this.ivSmsPassword4 = ivSmsPassword4;
      this.ivSmsPassword5 = ivSmsPassword5;
      this.ivSmsPassword6 = ivSmsPassword6;
      this.layoutSmsPassword = layoutSmsPassword;
      this.tvSmsEnterPassword = tvSmsEnterPassword;
      this.tvHeader = tvHeader;
      this.viewSmsPassword = viewSmsPassword;
   }

   public abstract void setFragment(SmsVerificationFragment fragment);

   public abstract void setViewModel(OtpViewModel viewModel);

   public static SmsVerificationNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
      // Delegates with the default bindingComponent.
      return inflate(inflater, parent, attach, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   /**
    * inflateInternal inflates the layout and creates the binding that the data binding library
    * maps to it. The cast holds only if that binding extends this class. _bindingComponent is
    * passed through unchanged.
    */
   public static SmsVerificationNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object _bindingComponent) {
      return (SmsVerificationNewBinding) inflateInternal(inflater, R.layout.fragment_sms_verification_new, parent, attach, _bindingComponent);
   }
}
