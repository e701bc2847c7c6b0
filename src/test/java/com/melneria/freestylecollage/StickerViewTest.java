package com.melneria.freestylecollage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.melneria.freestylecollage.stick.Sticker;
import com.melneria.freestylecollage.stick.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP;

    private FreeStyleActivity activity;
    private StickerView view;
    private Sticker a, b;
    private float cx, cy;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void open() throws Exception {
        activity = Fixtures.openEditor(Fixtures.photo("a.png", 200, 100, Color.RED), Fixtures.photo("b.png", 60, 60, Color.BLUE));
        view = activity.stickerView;
        assertEquals(2, view.stickers.size());
        a = view.stickers.get(0);
        b = view.stickers.get(1);
        cx = view.getWidth() / 2f;
        cy = view.getHeight() / 2f;
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(Sticker s) { record("added", s); }
            public void onStickerClicked(Sticker s) { record("clicked", s); }
            public void onStickerDeleted(Sticker s) { record("deleted", s); }
            public void onStickerDragFinished(Sticker s) { record("dragged", s); }
            public void onStickerZoomFinished(Sticker s) { record("zoomed", s); }
        });
    }

    private void record(String call, Sticker s) {
        calls.add(call + (s == a ? " a" : s == b ? " b" : " new"));
    }

    @Test
    public void dragMovesTopmostTapClicksAndDeleteMarkRemoves() {
        float ax = value(a, Matrix.MTRANS_X), ay = value(a, Matrix.MTRANS_Y), bx = value(b, Matrix.MTRANS_X);
        // Both photos are centred; at the centre the last added is on top and is the one dragged.
        touch(DOWN, cx, cy);
        touch(MOVE, cx + 20, cy + 10);
        touch(MOVE, cx + 40, cy + 25);
        touch(UP, cx + 40, cy + 25);
        assertEquals(bx + 40, value(b, Matrix.MTRANS_X), 0.01);
        assertEquals(ax, value(a, Matrix.MTRANS_X), 0.01);
        touch(DOWN, ax + 35, cy);
        touch(UP, ax + 35, cy);
        touch(DOWN, ax, ay);
        touch(UP, ax, ay);
        assertEquals(Arrays.asList(b), view.stickers);
        assertEquals(Arrays.asList("dragged b", "clicked a", "deleted a"), calls);
    }

    @Test
    public void spreadEnlargesAndAddedStickerIsReported() {
        float scale = value(b, Matrix.MSCALE_X);
        touch(DOWN, cx - 20, cy);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 20, cy, cx + 20, cy);
        touch(MOVE, cx - 40, cy, cx + 40, cy);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 40, cy, cx + 40, cy);
        touch(UP, cx - 40, cy);
        assertEquals(2 * scale, value(b, Matrix.MSCALE_X), 0.01);
        activity.addSticker(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        Sticker added = view.stickers.get(2);
        assertEquals((view.getWidth() - added.getWidth()) / 2f, value(added, Matrix.MTRANS_X), 0.01);
        assertEquals(Arrays.asList("zoomed b", "added new"), calls);
    }

    private static float value(Sticker s, int index) {
        float[] values = new float[9];
        s.matrix.getValues(values);
        return values[index];
    }

    private void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
