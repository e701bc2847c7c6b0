package com.melneria.freestylecollage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Save writes a numbered JPEG and opens Share; Share shows it fitted and hands it to other apps. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void saveNumbersFilesAcrossRunsAndOpensShare() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String photo = Fixtures.photo("a.png", 120, 80, Color.RED);
        File dir = new File(Environment.getExternalStorageDirectory(), "FreeStyleCollage/DCIM");
        for (int n = 1; n <= 2; n++) {
            FreeStyleActivity editor = Fixtures.openEditor(photo);
            editor.findViewById(R.id.btn_save).performClick();

            File saved = new File(dir, "img_art_" + n + ".jpg");
            byte[] jpeg = Files.readAllBytes(saved.toPath());
            assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
            assertEquals("Save to : FreeStyleCollage", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
            Intent share = shadowOf(editor).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(saved.getAbsolutePath(), share.getStringExtra("ImageUri"));
        }
    }

    @Test
    public void saveThatCannotWriteItsFileSaysSoAndSharesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String photo = Fixtures.photo("a.png", 40, 40, Color.RED);
        // A folder already holds the first save's name, so the file can't be written.
        new File(Environment.getExternalStorageDirectory(), "FreeStyleCollage/DCIM/img_art_1.jpg").mkdirs();
        FreeStyleActivity editor = Fixtures.openEditor(photo);
        editor.findViewById(R.id.btn_save).performClick();

        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareShowsImageFittedAndSendsItToEachApp() throws Exception {
        String path = Fixtures.photo("saved.png", 1600, 800, Color.BLUE);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("ImageUri", path)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.shareImaege)).getDrawable()).getBitmap();
        int width = share.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, shown.getWidth());
        assertEquals(width / 2, shown.getHeight());

        int[] buttons = {R.id.share_facebook, R.id.share_whatup, R.id.share_instagram, R.id.share_other};
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", null};
        Uri stream = null;
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity();
            if (packages[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, send.getAction());
                send = send.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            stream = i == 0 ? send.getParcelableExtra(Intent.EXTRA_STREAM) : stream;
            assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // The app it goes to reads the saved file through the shared URI.
        InputStream in = share.getContentResolver().openInputStream(stream);
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());

        share.findViewById(R.id.btn_shareBack).performClick();
        assertTrue(share.isFinishing());
    }
}
