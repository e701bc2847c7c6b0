/*
 * Displays a finished image and shares it through send intents. onCreate reads the screen size
 * first, because the preview scaling uses the width. It then takes the image's file path from the
 * ImageUri extra, turns it into a content URI through the FileProvider and decodes a downsampled
 * preview. Three share buttons each target one app package and show a toast when that app cannot
 * be started. The fourth opens the system chooser, and the back button closes the screen.
 */
package com.melneria.freestylecollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melneria.freestylecollage.util.ActivityHelper;
import com.melneria.freestylecollage.util.ImageScaler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ShareActivity extends Activity implements View.OnClickListener {

    Bitmap bitmap;
    /**
     * Filled by readScreenSize from the default display; the width is used for both target sides
     * of the preview.
     */
    private int screenWidth,screenHeight;
    private Uri imageUri;
    private String imageUriString;
    private ActivityHelper helper;
    Intent shareIntent;
    File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        readScreenSize();
        prepareTempFile();
        helper=new ActivityHelper(this);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The ImageUri extra must be present: it is the file path that gets decoded below, and
        // the file is shared as a content URI that the app's FileProvider serves.
        imageUriString = getIntent().getStringExtra("ImageUri");
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imageUriString));

        findViewById(R.id.share_facebook).setOnClickListener(this);
        findViewById(R.id.share_whatup).setOnClickListener(this);
        findViewById(R.id.share_instagram).setOnClickListener(this);
        findViewById(R.id.share_other).setOnClickListener(this);

        findViewById(R.id.btn_shareBack).setOnClickListener(this);

        ImageView shareImage = findViewById(R.id.shareImaege);

        bitmap = decodeScaledBitmap(imageUriString);
        shareImage.setImageBitmap(bitmap);

    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the loop finds a power-of-two
     * sample size that brings both sides to 800 or below, and the second pass decodes at that
     * size. For a 3000x2000 file the loop goes 1500x1000 then 750x500, so sampleSize is 4. If the
     * file cannot be decoded, the bounds are -1, the loop does not run and decodeFile returns
     * null, which is what ImageScaler receives.
     */
    private Bitmap decodeScaledBitmap(String imgPath) {
        int sampleSize = 1;

        int maxSize = 800;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight are
        // filled.
        BitmapFactory.decodeFile(imgPath, bounds);
        int width = bounds.outWidth, height = bounds.outHeight;
        // halve the sample size until both sides fit
        while (width > maxSize || height > maxSize) {
            width /= 2;
            height /= 2;
            sampleSize *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 4 keeps one pixel in four along each side, so the pixel count drops by
        // a factor of 16.
        opts.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(imgPath, opts);
        return ImageScaler.scale(decoded, screenWidth, screenWidth, ImageScaler.ScaleMode.FIT);
    }

    /**
     * Builds a temp folder named after app_name under external storage. img_temp.jpg goes in that
     * folder when external storage is mounted, or in the app's private files directory otherwise.
     */
    private void prepareTempFile(){
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + this.getString(R.string.app_name) + "/temp");
        myDir.mkdirs();
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            tempFile =new  File(root + "/" + this.getString(R.string.app_name) + "/temp/", "img_temp.jpg");
        }else{
            tempFile = new  File(getFilesDir(), "img_temp.jpg");
        }

    }

    /**
     * Must run before decodeScaledBitmap, which reads screenWidth.
     */
    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // onLeave runs before finish, the same order the other screens use when they close.
            case R.id.btn_shareBack:
                helper.onLeave();
                finish();
                break;
            case R.id.share_facebook:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // Setting the package sends it to that one app; startActivity throws when that
                    // app is missing.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "facebook is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same as the case above, but with extra text added to the image stream.
            case R.id.share_whatup:
                try {

                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Your text here");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "whatsapp is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_instagram:
                try {

                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "instagram is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                break;
            // No package is set here, so the chooser lists any app that accepts an image send and
            // no missing-app toast is needed.
            case R.id.share_other:
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
                break;
            default:
                break;
        }
    }
}
