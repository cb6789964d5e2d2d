/*
 * Supplies place-of-birth options to a spinner-style view. The base ArrayAdapter inflates a
 * TextView for each row, and this adapter replaces its text with the item's Chinese title when
 * LocaleUtils reports "zh", or its default title otherwise. Items are held untyped and cast to
 * EKYCAdditionalInfoPlaceOfBirth on every access.
 */
package com.valdenix.hcesdk.registration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.main.models.EKYCAdditionalInfoPlaceOfBirth;
import com.valdenix.hcesdk.analytics.LocaleUtils;

import java.util.List;

public class PlaceOfBirthAdapter extends ArrayAdapter {

    private Context context;
    private List items;

    public PlaceOfBirthAdapter(Context context, int resource, List items) {

        super(context, resource, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public EKYCAdditionalInfoPlaceOfBirth getItem(int position) {
        // Throws ClassCastException if the list holds any other type.
        return (EKYCAdditionalInfoPlaceOfBirth) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup parent) {

        // The cast relies on the resource passed to the constructor being a single TextView
        // layout. A reused row has its text replaced in either branch.
        TextView view = (TextView) super.getView(position, oldView, parent);

        if (LocaleUtils.getLanguage(context).equalsIgnoreCase("zh")){

            view.setText(((EKYCAdditionalInfoPlaceOfBirth)items.get(position)).getChtTitle());

        }
        else{

            view.setText(((EKYCAdditionalInfoPlaceOfBirth)items.get(position)).getTitle());

        }

        return view; //Make sure to return this view
    }

    @Override
    public View getDropDownView(int position, View oldView, ViewGroup parent) {

        // Applies the same language choice to the rows of the open drop-down list.
        TextView view = (TextView) super.getDropDownView(position, oldView, parent);

        if (LocaleUtils.getLanguage(context).equalsIgnoreCase("zh")){

            view.setText(((EKYCAdditionalInfoPlaceOfBirth)items.get(position)).getChtTitle());

        }
        else{

            view.setText(((EKYCAdditionalInfoPlaceOfBirth)items.get(position)).getTitle());

        }

        return view; //Make sure to return this view
    }

}
