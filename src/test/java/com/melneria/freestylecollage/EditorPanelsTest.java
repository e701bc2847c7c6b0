/*
 * Drives the editor's background and sticker panels under Robolectric by clicking their buttons,
 * and checks what changes. For the background panel that is the canvas background for colours,
 * white, gradients and patterns; for the sticker panel it is the art of the sticker added and the
 * art shown in the grid. Helpers click a view and drain the main looper, compare drawables by
 * their shared constant state, and compare colours by sampling the centre pixel of a drawn sticker
 * against that of its resource.
 */
package com.melneria.freestylecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.melneria.freestylecollage.stick.Sticker;
import com.melneria.freestylecollage.util.Assets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorPanelsTest {
    private FreeStyleActivity activity;

    @Before
    public void open() throws Exception {
        activity = Fixtures.openEditor(Fixtures.photo("p.png", 100, 100, Color.GRAY));
    }

    private View click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling runs any work the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The drawable came from that resource (Resources shares its state). */
    private void assertArt(int resId, Drawable drawable) {
        assertSame(activity.getDrawable(resId).getConstantState(), drawable.getConstantState());
    }

    /** The colour at the centre of the last sticker. */
    private int lastStickerColor() {
        List<Sticker> stickers = activity.stickerView.stickers;
        // The last entry is the sticker just added, since addSticker appends to the list.
        Bitmap bitmap = Fixtures.draw(stickers.get(stickers.size() - 1));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int colorOf(int resId) {
        // Decoding the resource directly gives the expected colour to compare with the drawn
        // sticker.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void backgroundPanelSetsTheCanvas() {
        View canvas = activity.findViewById(R.id.mlayout);
        View panel = click(R.id.btn_background).getRootView().findViewById(R.id.backgroundLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(R.id.btn_bg_color);
        // Strip position 2 must give Assets.colors[2], so the strip is expected to list colours in
        // array order.
        Fixtures.tapStrip(activity, 2);
        assertEquals(Color.parseColor(Assets.colors[2]), ((ColorDrawable) canvas.getBackground()).getColor());
        // White has its own button rather than a strip entry.
        click(R.id.btn_white);
        assertEquals(Color.WHITE, ((ColorDrawable) canvas.getBackground()).getColor());
        click(R.id.btn_gradient);
        Fixtures.tapStrip(activity, 1);
        // Gradient mode reuses the same strip, and position 1 must yield gradients[1] as the
        // background.
        assertArt(Assets.gradients[1], canvas.getBackground());
        click(R.id.btn_pattern);
        Fixtures.tapStrip(activity, 3);
        assertArt(Assets.patterns[3], canvas.getBackground());
        click(R.id.btn_bg_close);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void stickerPanelAddsTheStickerItShows() {
        GridView grid = activity.findViewById(R.id.stickerGridView);
        View panel = click(R.id.btn_sticker).getRootView().findViewById(R.id.stickerPanel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With no category tapped yet, the grid shows activity stickers, so item 1 adds
        // activityStickers[1].
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(colorOf(Assets.activityStickers[1]), lastStickerColor());

        // Choosing food must swap the tab backgrounds: food gets its hover image and activity
        // returns to its plain one.
        View food = click(R.id.foodSticker);
        assertArt(R.mipmap.thumb_sticker_hover5, food.getBackground());
        assertArt(R.mipmap.thumb_sticker1, activity.findViewById(R.id.activitySticker).getBackground());
        // Grid cells use the sticker art itself as their background.
        assertArt(Assets.foodStickers[2], grid.getChildAt(2).getBackground());

        click(R.id.btn_panel_close);
        assertEquals(View.GONE, panel.getVisibility());
        // Reopening the panel keeps the food category, so item 0 now adds foodStickers[0].
        click(R.id.btn_sticker);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(colorOf(Assets.foodStickers[0]), lastStickerColor());
    }
}
