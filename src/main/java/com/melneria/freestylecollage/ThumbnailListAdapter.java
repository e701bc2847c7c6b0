/*
 * Feeds a RecyclerView one thumbnail per drawable resource id passed in. It reuses the
 * list_bg_item layout and its bgImageView, but decodes each resource into a bitmap and sets it as
 * the image rather than the background. onCreateViewHolder hands off to createHolder, and
 * onBindViewHolder casts back to ThumbnailHolder.
 */
package com.melneria.freestylecollage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ThumbnailListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private int[] thumbnailIds;

    ThumbnailListAdapter(Context context, int[] thumbnailIds) {
        this.context = context;
        this.thumbnailIds = thumbnailIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return thumbnailIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindThumbnail((ThumbnailHolder) holder, position);
    }

    public void bindThumbnail(ThumbnailHolder holder, final int position) {
        // The resource is decoded again on every bind, recycled holders included. For an id that
        // is not a decodable bitmap, decodeResource returns null and the image is cleared.
        holder.thumbnailImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),thumbnailIds[position]));
        holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public ThumbnailHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_bg_item, parent, false);
        return new ThumbnailHolder(v);
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailImage;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            thumbnailImage = itemView.findViewById(R.id.bgImageView);
        }
    }
}
