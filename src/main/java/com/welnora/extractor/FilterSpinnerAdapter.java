/*
 * Spinner adapter offering three fixed filter labels. The closed view and the drop-down rows both
 * come from createView. It inflates spinner_row and sets its text from the static options array by
 * position.
 */
package com.welnora.extractor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FilterSpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * The order here defines positions 0 to 2, which FilterSelectListener maps to all, system and
     * user apps.
     */
    private static String[] options = {"ALL APPS", "SYSTEM APPS", "USER APPS"};
    LayoutInflater inflater;
    public FilterSpinnerAdapter(Context ctx){
        super(ctx, R.layout.spinner_row, options);
        context = ctx;
        inflater = (LayoutInflater) context
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View createView(int position, View recycledView, ViewGroup parent){
        // The recycled view is ignored, so a fresh row is inflated on every call.
        final View view = inflater.inflate(R.layout.spinner_row, parent, false);
        final TextView label = view.findViewById(R.id.spinner_text);
        label.setText(options[position]);
        return view;
    }

    @Override
    public View getDropDownView(int position,
            View convertView,
            ViewGroup parent){
        return createView(position, convertView, parent);
    }

    @Override
    public View getView(int position,
            View convertView,
            ViewGroup parent){
        return createView(position, convertView, parent);
    }
}
