/*
 * A RecyclerView color picker: each item is a list_color_item view whose ImageView is filled with
 * the color parsed from the hex string at that position of the array passed in. onCreateViewHolder
 * hands off to createHolder. onBindViewHolder casts the holder back to ColorListHolder before
 * binding, so the two must keep producing and expecting the same holder type.
 */
package com.melneria.freestylecollage;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ColorListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private String colorHexes[];

    ColorListAdapter(Context context, String[] colorHexes) {
        this.context = context;
        this.colorHexes = colorHexes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return colorHexes.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindColor((ColorListHolder) holder, position);
    }

    public void bindColor(ColorListHolder holder, final int position) {
        // A malformed string in the array throws here, while the item is bound, not when the
        // adapter is built.
        holder.colorImage.setBackgroundColor(Color.parseColor(colorHexes[position]));
        holder.colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public ColorListHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_color_item, parent, false);
        return new ColorListHolder(v);
    }

    class ColorListHolder extends RecyclerView.ViewHolder {

        ImageView colorImage;

        public ColorListHolder(View itemView) {
            super(itemView);
            // list_color_item must contain a view with id colorImageView.
            colorImage = itemView.findViewById(R.id.colorImageView);
        }
    }
}
