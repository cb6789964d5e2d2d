/*
 * Shows one editable row for each key of a personal-information map. The key "mobile" gets the
 * mobile-number title, and any other key gets the email title. bindItem turns a position into a
 * key through the key set's iteration order, and bindRow sets the title, separator, edit click and
 * value. A missing or empty value shows a warning text in red instead. The row order and the
 * last-row check both depend on the map's key iteration order, so they stay in step only while
 * that order is stable.
 */
package com.valdenix.hcesdk.clicktopay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.binding.ListItemEditBinding;
import androidx.core.content.ContextCompat;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PersonalInfoAdapter extends RecyclerView.Adapter {
    /**
     * Keys must be Strings, because bindItem copies them into a String[]; values are read as
     * CharSequence and may be null.
     */
    private Map personalInformation;
    /**
     * May be null; edit clicks are then ignored.
     */
    private OnPersonalInfoClickListener listener;

    public final class PersonalInfoViewHolder extends RecyclerView.ViewHolder {
        private final ListItemEditBinding binding;

        public PersonalInfoViewHolder(View view) {

            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            ListItemEditBinding bind = ListItemEditBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bind, "bind(...)");
            this.binding = bind;
        }

        /**
         * The view argument is not used; the listener only gets the position.
         */
        private static final void onEditClick(PersonalInfoAdapter personalInfoAdapter, int position, View view) {
            OnPersonalInfoClickListener listener = personalInfoAdapter.getListener();
            if (listener != null) {
                listener.onItemClick(position);
            }
        }

        /**
         * Every branch resets the title text, colors, separator and click listener, because
         * recycled holders would otherwise keep the red warning colors of an earlier row.
         */
        public final void bindRow(String key, int position) {
            Intrinsics.checkNotNullParameter(key, "key");
            ListItemEditBinding listItemEditBinding = this.binding;
            PersonalInfoAdapter personalInfoAdapter = PersonalInfoAdapter.this;
            Context context = this.itemView.getContext();
            // The key is compared exactly, so "Mobile" or any other key falls through to the email
            // title.
            if (Intrinsics.areEqual(key, "mobile")) {
                listItemEditBinding.titleText.setText(context.getString(R.string.click_to_pay_setting_main_mobile_number));
            } else {
                listItemEditBinding.titleText.setText(context.getString(R.string.click_to_pay_setting_main_email_address));
            }

            // The last row has no separator
            if (Intrinsics.areEqual(key, CollectionsKt.last(PersonalInfoAdapter.getPersonalInformation(personalInfoAdapter).keySet()))) {
                listItemEditBinding.separatorView.setVisibility(View.INVISIBLE);
            } else {
                listItemEditBinding.separatorView.setVisibility(View.VISIBLE);
            }

            // The position passed to the listener is the one given to bindRow, which is the key's
            // index in the key set order.
            listItemEditBinding.editButton.setOnClickListener(v -> {
                onEditClick(personalInfoAdapter, position, v);
            });

            // A value that is null or has length zero counts as missing; for example, {"mobile":
            // "", "email": "a@b"} shows the mobile warning in red and the email value in normal
            // colors.
            if (PersonalInfoAdapter.getPersonalInformation(personalInfoAdapter).get(key) == null || ((CharSequence) PersonalInfoAdapter.getPersonalInformation(personalInfoAdapter).get(key)).length() <= 0) {
                if (Intrinsics.areEqual(key, "mobile")) {
                    listItemEditBinding.valueText.setText(context.getString(R.string.click_to_pay_setting_main_mobile_number_warning));
                } else {
                    listItemEditBinding.valueText.setText(context.getString(R.string.click_to_pay_setting_main_email_address_warning));
                }
                TextView titleText = listItemEditBinding.titleText;
                titleText.setTextColor(ContextCompat.getColor(titleText.getContext(), R.color.common_thirdColor_red));
                listItemEditBinding.valueText.setTextColor(ContextCompat.getColor(listItemEditBinding.titleText.getContext(), R.color.common_thirdColor_red));
            } else {
                listItemEditBinding.valueText.setText((CharSequence) PersonalInfoAdapter.getPersonalInformation(personalInfoAdapter).get(key));
                TextView titleText = listItemEditBinding.titleText;
                titleText.setTextColor(ContextCompat.getColor(titleText.getContext(), R.color.colorPrimary));
                listItemEditBinding.valueText.setTextColor(ContextCompat.getColor(listItemEditBinding.titleText.getContext(), R.color.common_thirdColor_black));
            }
        }
    }

    public interface OnPersonalInfoClickListener {
        void onItemClick(int position);
    }

    /**
     * The map is kept as passed, not copied, so later changes to it show up on the next bind.
     */
    public PersonalInfoAdapter(Map persionalInformation, OnPersonalInfoClickListener onPersonalInfoClickListener) {

        super();
        Intrinsics.checkNotNullParameter(persionalInformation, "persionalInformation");
        this.personalInformation = persionalInformation;
        this.listener = onPersonalInfoClickListener;
    }

    public static final Map getPersonalInformation(PersonalInfoAdapter personalInfoAdapter) {
        return personalInfoAdapter.personalInformation;
    }

    public final OnPersonalInfoClickListener getListener() {
        return this.listener;
    }

    public void bindItem(PersonalInfoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The key set is copied to an array on every bind and indexed by position; for example,
        // keys in the order mobile, email give position 1 → "email".
        String key = ((String[]) this.personalInformation.keySet().toArray(new String[0]))[position];
        holder.bindRow(key, position);
    }

    @Override
    public int getItemCount() {
        // One row per key, so an empty map shows no rows.
        return this.personalInformation.keySet().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PersonalInfoViewHolder) viewHolder, position);
    }

    @Override
    public PersonalInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_to_pay_personal_information, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new PersonalInfoViewHolder(inflate);
    }
}
