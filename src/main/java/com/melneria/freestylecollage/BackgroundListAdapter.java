/*
 * Feeds a RecyclerView one tile per drawable resource id in the array it is given.
 * onCreateViewHolder hands off to createHolder, which inflates list_bg_item and wraps it in a
 * BackgroundHolder. onBindViewHolder casts the holder back and sets the drawable at that position
 * as the tile's background. The item count is the array's length, so the array must not be null.
 */
package com.melneria.freestylecollage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BackgroundListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Indexed by adapter position, from 0 to length - 1.
     */
    private int[] backgroundIds;

    BackgroundListAdapter(Context context, int[] backgroundIds) {
        this.context = context;
        this.backgroundIds = backgroundIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return backgroundIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is where every holder of this adapter comes from.
        this.bindBackground((BackgroundHolder) holder, position);
    }

    public void bindBackground(BackgroundHolder holder, final int position) {
        // The drawable goes in as the view's background, not its image source, so it is drawn at
        // the view's bounds.
        holder.backgroundImage.setBackgroundResource(backgroundIds[position]);
        holder.backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public BackgroundHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_bg_item, parent, false);
        return new BackgroundHolder(v);
    }

    class BackgroundHolder extends RecyclerView.ViewHolder {

        ImageView backgroundImage;

        public BackgroundHolder(View itemView) {
            super(itemView);
            // list_bg_item must contain a view with id bgImageView; if it does not, the field is
            // null and binding throws.
            backgroundImage = itemView.findViewById(R.id.bgImageView);
        }
    }
}
