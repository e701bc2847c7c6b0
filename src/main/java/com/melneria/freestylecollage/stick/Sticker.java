package com.melneria.freestylecollage.stick;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** A picture on the canvas, placed (moved, scaled, rotated) by its own matrix. */
public abstract class Sticker {

    public final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /** The point (x, y) of the view, mapped back through the matrix, falls inside the picture. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    /** The four corners on the view, clockwise from the top left, as x, y pairs. */
    float[] corners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }
}
