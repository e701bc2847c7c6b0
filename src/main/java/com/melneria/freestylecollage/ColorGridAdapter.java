/*
 * Supplies a grid of color swatches to an AdapterView, one per hex string in the shared
 * Assets.colorCodes array. getView inflates item_image the first time and keeps its ImageView in a
 * ColorGridHolder stored as the view's tag. It reuses that holder when a view comes back recycled.
 * Every call then paints the swatch by parsing the string at that position. getItemId is the
 * position and getItem returns null, so click handlers look the color up in colorCodes by
 * position.
 */
package com.melneria.freestylecollage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melneria.freestylecollage.util.Assets;

public class ColorGridAdapter extends BaseAdapter {

    private Context context;
    private String[] colorHexes;
    LayoutInflater inflater;

    public ColorGridAdapter(Context c) {
        this.context = c;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field refers to the same array object as Assets.colorCodes, so a position here
        // matches the same index read from Assets elsewhere.
        this.colorHexes = Assets.colorCodes;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {

        return colorHexes.length;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

        return null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ColorGridHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image, parent, false);
            holder = new ColorGridHolder();
            holder.colorImage = convertView
                    .findViewById(R.id.sticker_image);
            holder.colorImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            convertView.setTag(holder);

        } else {
            // Only views inflated in the branch above carry a ColorGridHolder tag, so this cast
            // relies on the parent passing back views from this adapter.
            holder = (ColorGridHolder) convertView.getTag();

        }

        // parseColor takes strings such as "#RRGGBB" or "#AARRGGBB", and "#FF0000" gives opaque
        // red. It throws IllegalArgumentException on a string it does not recognize.
        holder.colorImage.setBackgroundColor((Color.parseColor(colorHexes[position])));

        return convertView;
    }

    static class ColorGridHolder {
        ImageView colorImage;
    }
}
