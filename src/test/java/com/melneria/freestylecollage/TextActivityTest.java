package com.melneria.freestylecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melneria.freestylecollage.util.Assets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private TextActivity text;

    private void click(int id) {
        text.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The asset a typeface was made from (legacy graphics records it). */
    private static String font(Typeface typeface) {
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void colourFontAndDoneAddTheTextToTheEditor() throws Exception {
        FreeStyleActivity editor = Fixtures.openEditor(Fixtures.photo("p.png", 80, 80, Color.GRAY));
        text = Robolectric.buildActivity(TextActivity.class).setup().get();
        EditText input = text.findViewById(R.id.tm);
        input.setText("Hello");

        GridView colors = text.findViewById(R.id.colorGridView);
        click(R.id.btn_text_color);
        assertEquals(View.VISIBLE, colors.getVisibility());
        colors.performItemClick(colors.getChildAt(2), 2, 2);
        assertEquals(Color.parseColor(Assets.colorCodes[2]), input.getCurrentTextColor());
        click(R.id.btn_bg_color);
        colors.performItemClick(colors.getChildAt(4), 4, 4);
        assertEquals(Color.parseColor(Assets.colorCodes[4]), ((ColorDrawable) input.getBackground()).getColor());

        click(R.id.btn_font);
        ListView fonts = text.findViewById(R.id.fontListView);
        String[] paths = text.getResources().getStringArray(R.array.FontFamily);
        assertEquals(paths.length, fonts.getChildCount());
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], font(((TextView) fonts.getChildAt(i)).getTypeface()));
        }
        fonts.performItemClick(fonts.getChildAt(2), 2, 0);
        assertEquals(paths[2], font(input.getTypeface()));

        int before = editor.stickerView.stickers.size();
        View preview = text.findViewById(R.id.textPreviewLyt);
        preview.setBackgroundColor(Color.WHITE);
        click(R.id.btn_done);
        assertEquals(before + 1, editor.stickerView.stickers.size());
        // The capture holds the preview's children, over its background: the input, in its colour.
        Bitmap sticker = Fixtures.draw(editor.stickerView.stickers.get(before));
        assertEquals(preview.getWidth(), sticker.getWidth());
        int[] pixels = new int[sticker.getWidth() * sticker.getHeight()];
        sticker.getPixels(pixels, 0, sticker.getWidth(), 0, 0, sticker.getWidth(), sticker.getHeight());
        assertTrue(IntStream.of(pixels).anyMatch(p -> p == Color.parseColor(Assets.colorCodes[4])));
        assertTrue(text.isFinishing());
    }
}
