/*
 * Wraps a Drawable as a sticker whose size is the drawable's intrinsic size. Drawing applies the
 * sticker's matrix to the canvas and then draws the drawable inside its fixed bounds.
 */
package com.melneria.freestylecollage.stick;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker that draws a Drawable at its intrinsic size. */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // The bounds are set once from the intrinsic size; after that the matrix alone does all
        // moving, scaling and rotating.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix from affecting stickers drawn after it.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
