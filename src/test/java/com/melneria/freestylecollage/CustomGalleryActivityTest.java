/*
 * Runs the gallery under Robolectric against a fake media provider that holds three image paths,
 * and checks both ways out of it. Each test reaches the gallery through the intent another screen
 * starts, picks grid items with pick, confirms, and checks that the gallery finished. From the
 * welcome screen the picked paths must start the editor; from the editor's add-image button they
 * must come back as a result and add stickers.
 */
package com.melneria.freestylecollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.melneria.freestylecollage.multipleimage.CustomGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The gallery lists the media store's images and hands the picked ones on. */
@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest {

    private final String[] paths = new String[3];
    private WelcomeActivity welcome;

    @Before
    public void fillMediaStore() throws Exception {
        // A one-column cursor matching the gallery's projection, so column 0 holds the path just
        // as the activity reads it.
        final MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (int i = 0; i < 3; i++) {
            paths[i] = Fixtures.photo("DCIM/p" + i + ".png", 40, 30, 0xFF000080 + i);
            images.addRow(new Object[]{paths[i]});
        }
        // Registered under the media authority so the gallery's query returns these rows; the fake
        // ignores projection, selection and sort order, so rows stay in insertion order.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return images; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        Fixtures.reportGlEs2();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private CustomGalleryActivity pick(Intent intent, int... items) {
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, intent).setup().get();
        // Idling the main looper runs queued layout work so the grid has its three children.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
        // All three rows must be laid out as children, or the getChildAt calls below would miss
        // items.
        assertEquals(3, grid.getChildCount());
        for (int i : items) {
            // Clicks toggle, so repeating an index unselects that item.
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        assertTrue(gallery.isFinishing());
        return gallery;
    }

    @Test
    public void fromWelcomeOpensEditorWithPicked() {
        welcome.findViewById(R.id.btn_start).performClick();
        // Tapping items 0, 1 and 2 and then 1 again leaves 0 and 2 selected.
        CustomGalleryActivity gallery = pick(shadowOf(welcome).getNextStartedActivity(), 0, 1, 2, 1);
        GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
        for (int i = 0; i < 3; i++) {
            // Item 1's mark is hidden after its second tap, while the other two marks show.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE,
                    grid.getChildAt(i).findViewById(R.id.imgQueueMultiSelected).getVisibility());
        }

        Intent it = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FreeStyleActivity.class.getName(), it.getComponent().getClassName());
        // Grid order is kept, giving paths 0 and then 2.
        assertArrayEquals(new String[]{paths[0], paths[2]}, it.getStringArrayExtra("all_path"));
        FreeStyleActivity editor = Robolectric.buildActivity(FreeStyleActivity.class, it).setup().get();
        // The test expects one sticker in the editor for each picked path.
        assertEquals(2, editor.stickerView.stickers.size());
    }

    @Test
    public void fromAddImageReturnsPickedToEditor() throws Exception {
        // Opens the editor on two photos; picking one more must bring the sticker count to three.
        FreeStyleActivity editor = Fixtures.openEditor(paths[0], paths[1]);
        editor.findViewById(R.id.btn_add_image).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        CustomGalleryActivity gallery = pick(request, 2);

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The editor's request must carry isFreestyle, because with it the gallery sets a result
        // instead of starting an activity.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // Hands the gallery's result code and intent back to the editor for the request it made.
        shadowOf(editor).receiveResult(request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(3, editor.stickerView.stickers.size());
    }
}
