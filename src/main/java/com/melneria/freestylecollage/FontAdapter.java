/*
 * Lists every font file named in the FontFamily string array, showing a fixed sample phrase in
 * each font. getView reuses the recycled row or inflates textrow. On every call it then loads a
 * typeface from the app's assets by the path at that position and styles the row's TextView at
 * 22sp in black. The constructor stores the array in the static fontFamilies field, which other
 * code reads by position to load the font the user picked.
 */
package com.melneria.freestylecollage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {

    public TextView rowText;
    public Typeface rowTypeface;
    public static String[] fontFamilies;
    Context context;
    LayoutInflater inflater;

    public FontAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        fontFamilies=context.getResources().getStringArray(R.array.FontFamily);
    }

    @Override
    public int getCount() {
        return fontFamilies.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.textrow, null);
        } else {
            view = convertView;
        }
        rowText = view.findViewById(R.id.rowTextView);
        // A new Typeface is created from the asset path on each call, recycled rows included. A
        // path that is not in assets makes createFromAsset throw.
        rowTypeface = Typeface.createFromAsset(context.getAssets(), fontFamilies[position]);
        rowText.setTypeface(rowTypeface);
        rowText.setText("Insta Pic Quote");
        rowText.setTextColor(Color.BLACK);
        rowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

        return rowText;
    }
}
