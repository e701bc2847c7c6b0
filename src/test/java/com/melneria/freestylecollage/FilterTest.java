package com.melneria.freestylecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;

import com.melneria.freestylecollage.stick.Sticker;
import com.melneria.freestylecollage.util.Assets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /** Every thumbnail re-applies its filter to both photos; the stickers added before are gone. */
    @Test
    public void eachFilterTapReplacesThePhotos() throws Exception {
        FreeStyleActivity activity = Fixtures.openEditor(
                Fixtures.photo("a.png", 60, 40, Color.RED), Fixtures.photo("b.png", 30, 50, Color.BLUE));
        List<Sticker> stickers = activity.stickerView.stickers;
        activity.findViewById(R.id.btn_sticker).performClick();
        GridView grid = activity.findViewById(R.id.stickerGridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(3, stickers.size());

        activity.findViewById(R.id.btn_filter).performClick();
        assertEquals(21, Assets.filterThumbs.length);
        for (int i = 0; i < 21; i++) {
            Fixtures.tapStrip(activity, i);
            assertEquals("filter " + i, 2, stickers.size());
            assertEquals(96, stickers.get(0).getWidth());
            assertEquals(76, stickers.get(0).getHeight());
            assertEquals(66, stickers.get(1).getWidth());
            assertEquals(86, stickers.get(1).getHeight());
        }
    }

    @Test
    public void eachLookBuildsWithAContext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : ("Filter1977 AmaroFilter BrannanFilter EarlybirdFilter HefeFilter HudsonFilter"
                + " InkwellFilter LomoFilter LordKelvinFilter NashvilleFilter RiseFilter SierraFilter SutroFilter"
                + " ToasterFilter ValenciaFilter WaldenFilter XProIIFilter").split(" ")) {
            Object filter = Class.forName("com.melneria.freestylecollage.filter." + name)
                    .getConstructor(Context.class).newInstance(context);
            assertTrue(name, filter instanceof GPUImageFilter);
        }
    }
}
