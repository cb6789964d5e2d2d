/*
 * Adapts a list of place-of-birth entries for a spinner. It shows getChtTitle() when LocaleUtils
 * reports "zh" and getTitle() otherwise, in both the selected view and the drop-down rows. The
 * text ArrayAdapter sets is replaced after super builds the row, and the language is checked on
 * each call. getItem and getCount read the same list passed to ArrayAdapter, and each item's id is
 * its position.
 */
package registration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.main.models.EKYCAdditionalInfoPlaceOfBirth;

import java.util.List;

import app.analytics.LocaleUtils;

public class PlaceOfBirthAdapter extends ArrayAdapter<EKYCAdditionalInfoPlaceOfBirth> {
    private List<EKYCAdditionalInfoPlaceOfBirth> items;
    private Context context;

    public PlaceOfBirthAdapter(Context context, int layout, List<EKYCAdditionalInfoPlaceOfBirth> items) {
        super(context, layout, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast requires the layout passed to the constructor to be a TextView, as
        // ArrayAdapter's single-resource constructor also expects.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        if(LocaleUtils.getLanguage2(context).equalsIgnoreCase("zh")){
            view.setText(items.get(position).getChtTitle());
        } else {
            view.setText(items.get(position).getTitle());
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if(LocaleUtils.getLanguage2(context).equalsIgnoreCase("zh")){
            view.setText(items.get(position).getChtTitle());
        } else {
            view.setText(items.get(position).getTitle());
        }
        return view;
    }

    @Override
    public EKYCAdditionalInfoPlaceOfBirth getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
}
