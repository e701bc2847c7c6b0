package com.melneria.freestylecollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.melneria.freestylecollage.multipleimage.CustomGalleryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Welcome sets up the image loader; Start goes through the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    private WelcomeActivity tapStart() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_start).performClick();
        return welcome;
    }

    @Test
    public void grantedStartOpensGallery() {
        ImageLoader.getInstance().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        WelcomeActivity welcome = tapStart();

        assertTrue(ImageLoader.getInstance().isInited());
        Intent it = shadowOf(welcome).getNextStartedActivity();
        assertEquals(CustomGalleryActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("luminous.ACTION_MULTIPLE_PICK", it.getAction());
    }

    @Test
    public void firstStartAsksSystemAndDenialShowsDialog() {
        WelcomeActivity welcome = tapStart();

        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(112, request.requestCode);
        assertArrayEquals(new String[]{READ}, request.requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());

        welcome.onRequestPermissionsResult(112, new String[]{READ},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterDenialDialogCancelsOrOpensSettings() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(READ, true);
        WelcomeActivity welcome = tapStart();

        assertNull(shadowOf(welcome).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_permission_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        welcome.findViewById(R.id.btn_start).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_permission_dialog_setting).performClick();
        assertFalse(dialog.isShowing());
        Intent it = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.getAction());
        assertEquals("package:" + welcome.getPackageName(), it.getDataString());
    }
}
