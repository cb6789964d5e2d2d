/*
 * Binds the thirteen child views of the SMS verification layout to typed fields; the layout's root
 * is a ScrollView. The views are two buttons, a text entry field, six image views, a container,
 * two text views and a plain View. inflate builds the layout without attaching it, optionally adds
 * it to the parent, and passes it to bind. bind resolves every view in a fixed order and returns
 * only when all are found, so no field of a returned binding is null.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltania.projectPCL.R;

public final class SmsVerificationBinding {
   private final ScrollView rootView;
   public final Button btnSmsOk;
   public final Button btnSmsResend;
   public final EditText etSmsPassword;
   /**
    * The six image views are separate fields numbered 1 to 6, each bound to its own id.
    */
   public final ImageView ivSmsPassword1;
   public final ImageView ivSmsPassword2;
   public final ImageView ivSmsPassword3;
   public final ImageView ivSmsPassword4;
   public final ImageView ivSmsPassword5;
   public final ImageView ivSmsPassword6;
   public final LinearLayout layoutSmsPassword;
   public final TextView tvSmsEnterPassword;
   public final TextView tvHeader;
   /**
    * Typed as a plain View, so callers need a cast to reach any widget-specific methods.
    */
   public final View viewSmsPassword;

   private SmsVerificationBinding(ScrollView rootView, Button btnSmsOk, Button btnSmsResend, EditText etSmsPassword, ImageView ivSmsPassword1, ImageView ivSmsPassword2, ImageView ivSmsPassword3, ImageView ivSmsPassword4, ImageView ivSmsPassword5, ImageView ivSmsPassword6, LinearLayout layoutSmsPassword, TextView tvSmsEnterPassword, TextView tvHeader, View viewSmsPassword) {
      this.rootView = rootView;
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

   /**
    * Thirteen lookups are nested in order, from button_sms_ok to view_sms_password. Before each
    * one, missingId is set to the id about to be searched. The first null therefore leaves the
    * nesting with that id still in missingId. For example, if the layout lacks
    * imageVIew_sms_password4, the three image views before it are found. missingId then holds
    * imageVIew_sms_password4, and the remaining lookups are skipped.
    */
   public static SmsVerificationBinding bind(View rootView) {
      // id of the view being looked up, reported if it is missing
      int missingId = R.id.button_sms_ok;
      Button btnSmsOk = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.button_sms_ok);
      if (btnSmsOk != null) {
         missingId = R.id.button_sms_resend;
         Button btnSmsResend = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.button_sms_resend);
         if (btnSmsResend != null) {
            missingId = R.id.editText_sms_password;
            EditText etSmsPassword = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.editText_sms_password);
            if (etSmsPassword != null) {
               missingId = R.id.imageVIew_sms_password1;
               ImageView ivSmsPassword1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imageVIew_sms_password1);
               if (ivSmsPassword1 != null) {
                  missingId = R.id.imageVIew_sms_password2;
                  ImageView ivSmsPassword2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imageVIew_sms_password2);
                  if (ivSmsPassword2 != null) {
                     missingId = R.id.imageVIew_sms_password3;
                     ImageView ivSmsPassword3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imageVIew_sms_password3);
                     if (ivSmsPassword3 != null) {
                        missingId = R.id.imageVIew_sms_password4;
                        ImageView ivSmsPassword4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imageVIew_sms_password4);
                        if (ivSmsPassword4 != null) {
                           missingId = R.id.imageVIew_sms_password5;
                           ImageView ivSmsPassword5 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imageVIew_sms_password5);
                           if (ivSmsPassword5 != null) {
                              missingId = R.id.imageVIew_sms_password6;
                              ImageView ivSmsPassword6 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.imageVIew_sms_password6);
                              if (ivSmsPassword6 != null) {
                                 missingId = R.id.layout_sms_password;
                                 LinearLayout layoutSmsPassword = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.layout_sms_password);
                                 if (layoutSmsPassword != null) {
                                    missingId = R.id.textView_sms_enter_password;
                                    TextView tvSmsEnterPassword = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.textView_sms_enter_password);
                                    if (tvSmsEnterPassword != null) {
                                       missingId = R.id.tv_header;
                                       TextView tvHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_header);
                                       if (tvHeader != null) {
                                          missingId = R.id.view_sms_password;
                                          // There is no cast here. The field is a plain View, so
                                          // any view type with this id is accepted.
                                          View viewSmsPassword = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.view_sms_password);
                                          if (viewSmsPassword != null) {
                                             // The root is cast to ScrollView only after every
                                             // lookup succeeds. A wrong root type therefore shows
                                             // up as a ClassCastException rather than the
                                             // missing-view message.
                                             return new SmsVerificationBinding((ScrollView) rootView, btnSmsOk, btnSmsResend, etSmsPassword, ivSmsPassword1, ivSmsPassword2, ivSmsPassword3, ivSmsPassword4, ivSmsPassword5, ivSmsPassword6, layoutSmsPassword, tvSmsEnterPassword, tvHeader, viewSmsPassword);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null. getResourceName converts missingId into its
      // full resource name for the message.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * attach plays the role of attachToParent in the sibling bindings. parent must be non-null when
    * attach is true, and the view is bound the same way in either case.
    */
   public static SmsVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
      View root = inflater.inflate(R.layout.fragment_sms_verification, parent, false);
      if (attach) {
         parent.addView(root);
      }

      return bind(root);
   }

   public ScrollView getRoot() {
      return this.rootView;
   }
}
