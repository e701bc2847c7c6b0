/*
 * Supplies a grid of sticker drawables to an AdapterView. The constructor picks one of the Assets
 * sticker arrays from the category number. getView inflates item_image once per new view and keeps
 * its ImageView in a StickerHolder tag for recycled views. It then sets the drawable at the given
 * position as the image's background. getItemId is the position and getItem returns null.
 */
package com.melneria.freestylecollage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melneria.freestylecollage.util.Assets;

public class StickerAdapter extends BaseAdapter {
    private Context context;
    private int[] stickerIds;
    LayoutInflater inflater;

    /**
     * Each category from 7 through 15 selects one Assets array; for example, 11 selects
     * Assets.textStickers. Any other value leaves stickerIds null, and getCount then throws a
     * NullPointerException, so callers must pass a number in that range.
     */
    public StickerAdapter(Context c, int category) {
        this.context = c;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (category) {
            case 7:
                this.stickerIds = Assets.activityStickers;
                break;
            case 8:
                this.stickerIds = Assets.babyEmojiStickers;
                break;
            case 9:
                this.stickerIds = Assets.celebrationStickers;
                break;
            case 10:
                this.stickerIds = Assets.christmasStickers;
                break;
            case 11:
                this.stickerIds = Assets.textStickers;
                break;
            case 12:
                this.stickerIds = Assets.natureStickers;
                break;

            case 13:
                this.stickerIds = Assets.peopleStickers;
                break;

            case 14:
                this.stickerIds = Assets.foodStickers;
                break;

            case 15:
                this.stickerIds = Assets.loveStickers;
                break;

            default:
                break;
        }

    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {

        return stickerIds.length;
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

        StickerHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image, parent, false);
            holder = new StickerHolder();
            holder.stickerImage = convertView
                    .findViewById(R.id.sticker_image);
            holder.stickerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            convertView.setTag(holder);

        } else {
            // The tag is set only on views inflated in the branch above, which is what makes this
            // cast hold.
            holder = (StickerHolder) convertView.getTag();

        }

        // position runs from 0 to getCount() - 1, which is the length of the array chosen in the
        // constructor.
        holder.stickerImage.setBackgroundResource(stickerIds[position]);

        return convertView;
    }

    static class StickerHolder {
        ImageView stickerImage;
    }
}
