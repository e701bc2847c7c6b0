/*
 * Entry screen that sets up the shared image loader and, when the start button is tapped, opens
 * the multi-image gallery once read-storage access is granted. onClick calls
 * requestStoragePermission. That opens the gallery below API level M or when access is already
 * granted, shows the settings dialog when a rationale is due, and otherwise asks the system. The
 * answer comes back through onRequestPermissionsResult under the same request code, which again
 * either opens the gallery or shows the dialog.
 */
package com.melneria.freestylecollage;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

import com.melneria.freestylecollage.multipleimage.CustomGalleryActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends Activity implements View.OnClickListener {


    /**
     * Assigned only after the cache folder and options are built; an exception before that point
     * leaves it null.
     */
    ImageLoader imageLoader;

    private void initImageLoader() {
        try {

            String cacheDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/.temp_tmp";
            // mkdirs creates the hidden folder, and any missing parents, at the external storage
            // root.
            new File(cacheDir).mkdirs();

            StorageUtils.getOwnCacheDirectory(WelcomeActivity.this.getBaseContext(),
                    cacheDir);

            // Defaults for every display call: images are cached on disk and decoded as RGB_565,
            // which uses 2 bytes per pixel and has no alpha, with the EXACTLY scale type.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

            // WeakMemoryCache holds bitmaps through weak references, so the garbage collector can
            // reclaim them once nothing else refers to them.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(WelcomeActivity.this.getBaseContext()).defaultDisplayImageOptions(defaultOptions).memoryCache(new WeakMemoryCache())
                    .build();

            imageLoader = ImageLoader
                    .getInstance();
            imageLoader.init(config);

        } catch (Exception e) {
            // the loader stays uninitialized if setup fails
        }

    }

    private void openGallery() {
        Intent intent = new Intent(WelcomeActivity.this, CustomGalleryActivity.class);
        intent.setAction("luminous.ACTION_MULTIPLE_PICK");
        startActivity(intent);
    }

    private void openAppSettings() {
        Intent appSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK opens the system's details page for this package in its own task.
        appSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(appSettingIntent);
    }

    /**
     * Read storage is a runtime permission only from API level M, so older devices go straight to
     * the gallery.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ContextCompat
                    .checkSelfPermission(WelcomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                // This is true after an earlier denial not marked never ask again, and then the
                // custom dialog is shown instead of a new system prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                } else {

                    // Request code 112 must match the case in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(WelcomeActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            112);
                }
            } else {
                openGallery();
            }
        } else {
            openGallery();
        }

    }

    /**
     * The dialog cannot be dismissed by Back or an outside tap; only its two buttons close it, and
     * the settings button opens the app details page first.
     */
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(WelcomeActivity.this, R.style.alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_permission_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_permission_dialog_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        initImageLoader();

        findViewById(R.id.btn_start).setOnClickListener(this);

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Read storage defaults to denied, so an interrupted request, which delivers empty
        // arrays, shows the dialog instead of opening the gallery.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        // Each reported result overwrites the defaults; permissions and grantResults are read as
        // parallel arrays of equal length. For example, a grant maps READ_EXTERNAL_STORAGE to
        // PERMISSION_GRANTED and the gallery opens.
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }

        switch (requestCode) {


            case 112:
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                } else {
                    openGallery();
                }
                break;
            default:
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                requestStoragePermission();
                break;
        }
    }
}
