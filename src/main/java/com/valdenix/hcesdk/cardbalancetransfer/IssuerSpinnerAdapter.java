/*
 * Spinner adapter over bank issuers with a fixed prompt row at position 0, so adapter position p
 * shows issuer p - 1. getView draws the closed spinner and getDropDownView the open list. Both
 * inflate or reuse item_spinner, set the text and colour it by the enabled flag, which setEnabled
 * changes before asking for a redraw.
 */
package com.valdenix.hcesdk.cardbalancetransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.models.BTCardIssuer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class IssuerSpinnerAdapter extends ArrayAdapter {

   /**
    * Starts true; in both view methods it controls only the text colour.
    */
   private boolean enabled;
   private final List issuerBuffer;
   private final List issuers;

   public IssuerSpinnerAdapter(Context context, List btCardIssuers) {
      // ArrayAdapter is given this same list, so getItem(i) reads issuers entry i.
      super(context, R.layout.item_spinner, btCardIssuers);
      Intrinsics.checkNotNullParameter(btCardIssuers, "btCardIssuers");
      Intrinsics.checkNotNull(context);
      this.issuers = btCardIssuers;
      this.issuerBuffer = new ArrayList();
      this.enabled = true;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
      this.notifyDataSetChanged();
   }

   // One extra row for the bank selection prompt at position 0.
   public int getCount() {
      // Example: three issuers give four rows, the prompt plus issuers 0 to 2.
      return this.issuers.size() + 1;
   }

   /**
    * Dropdown rows show the border, unlike the closed spinner view.
    */
   public View getDropDownView(int position, View convertView, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Recycled rows keep their old state, so border visibility, text and colour are all set on
      // every call.
      if (convertView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.getContext());
         convertView = inflater.inflate(R.layout.item_spinner, parent, false);
         Intrinsics.checkNotNullExpressionValue(convertView, "inflate(...)");
      }

      convertView.findViewById(R.id.border).setVisibility(View.VISIBLE);
      TextView textView = (TextView)convertView.findViewById(R.id.text1);
      if (position == 0) {
         textView.setText((CharSequence)this.getContext().getString(R.string.card_bt_form_bank_selection));
      } else {
         // Position 3 maps to getItem(2), the third issuer. A null issuer gives setText(null),
         // which shows empty text.
         BTCardIssuer issuer = (BTCardIssuer)this.getItem(position - 1);
         CharSequence label;
         if (issuer != null) {
            label = issuer.getLocalizedBankName(this.getContext());
         } else {
            label = null;
         }

         textView.setText(label);
      }

      if (this.enabled) {
         textView.setTextColor(this.getContext().getColor(R.color.common_thirdColor_black));
      } else {
         textView.setTextColor(this.getContext().getColor(R.color.common_disable));
      }

      return convertView;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Builds the row the same way as getDropDownView; only the border visibility differs.
      if (convertView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.getContext());
         convertView = inflater.inflate(R.layout.item_spinner, parent, false);
         Intrinsics.checkNotNullExpressionValue(convertView, "inflate(...)");
      }

      // The closed spinner view hides the border.
      convertView.findViewById(R.id.border).setVisibility(View.GONE);
      TextView textView = (TextView)convertView.findViewById(R.id.text1);
      if (position == 0) {
         textView.setText((CharSequence)this.getContext().getString(R.string.card_bt_form_bank_selection));
      } else {
         BTCardIssuer issuer = (BTCardIssuer)this.getItem(position - 1);
         CharSequence label;
         if (issuer != null) {
            label = issuer.getLocalizedBankName(this.getContext());
         } else {
            label = null;
         }

         textView.setText(label);
      }

      if (this.enabled) {
         textView.setTextColor(this.getContext().getColor(R.color.common_thirdColor_black));
      } else {
         textView.setTextColor(this.getContext().getColor(R.color.common_disable));
      }

      return convertView;
   }
}
