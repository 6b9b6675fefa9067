/*
 * Adapts a String array to a Spinner with black 14sp text. The closed spinner shows the selection
 * on one line, cut with an ellipsis at the end, while dropdown rows use the platform dropdown
 * layout. Both views reuse convertView when one is passed and take their text from mStringArray by
 * position.
 */
package com.dalvilia.owner.otherCode;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Spinner_Project_Adapter extends ArrayAdapter<String> {
    /**
     * The same array given to the superclass; both view methods read text directly from it by
     * position.
     */
    private String[] mStringArray;
    private Context mContext;

    public Spinner_Project_Adapter(Context ctx, String[] stringArray) {
        super(ctx, android.R.layout.simple_spinner_item, stringArray);
        mContext = ctx;
        mStringArray = stringArray;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);

        tv.setText(mStringArray[position]);
        // setTextSize(float) uses sp units, so text scales with the user's font-size setting.
        tv.setTextSize(14);
        tv.setTextColor(Color.BLACK);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);

        tv.setText(mStringArray[position]);
        tv.setTextSize(14);
        // Only the closed view is limited to one line with a trailing ellipsis, so a long name
        // cannot widen or wrap the spinner itself.
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Color.BLACK);
        return convertView;
    }
}
