/*
 * Builds a free-form collage screen. Photos named by the launching intent, or picked later from a
 * gallery screen, become white-framed stickers on a canvas view. The user can set the canvas
 * background to a plain color, a gradient or a pattern, add stickers from nine categories, or
 * apply a GPU filter, which rebuilds every photo sticker from the stored originals. Saving
 * captures the canvas as a JPEG through a scratch file into a numbered file and can then open the
 * share screen. Listeners share state through panelMode, stickerCategory and bitmaps, so a panel
 * or category must be chosen before taps on its list do anything.
 */
package com.melneria.freestylecollage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melneria.freestylecollage.filter.AmaroFilter;
import com.melneria.freestylecollage.filter.BrannanFilter;
import com.melneria.freestylecollage.filter.EarlybirdFilter;
import com.melneria.freestylecollage.filter.Filter1977;
import com.melneria.freestylecollage.filter.HefeFilter;
import com.melneria.freestylecollage.filter.HudsonFilter;
import com.melneria.freestylecollage.filter.InkwellFilter;
import com.melneria.freestylecollage.filter.LomoFilter;
import com.melneria.freestylecollage.filter.LordKelvinFilter;
import com.melneria.freestylecollage.filter.NashvilleFilter;
import com.melneria.freestylecollage.filter.RiseFilter;
import com.melneria.freestylecollage.filter.SierraFilter;
import com.melneria.freestylecollage.filter.SutroFilter;
import com.melneria.freestylecollage.filter.ToasterFilter;
import com.melneria.freestylecollage.filter.ValenciaFilter;
import com.melneria.freestylecollage.filter.WaldenFilter;
import com.melneria.freestylecollage.filter.XProIIFilter;
import com.melneria.freestylecollage.multipleimage.CustomGalleryActivity;
import com.melneria.freestylecollage.stick.DrawableSticker;
import com.melneria.freestylecollage.stick.Sticker;
import com.melneria.freestylecollage.stick.StickerView;
import com.melneria.freestylecollage.util.ActivityHelper;
import com.melneria.freestylecollage.util.Assets;
import com.melneria.freestylecollage.util.RecyclerItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Implements View.OnClickListener so one onClick handles every button registered in onCreate. The
 * options recycler and the sticker grid use their own anonymous listeners instead.
 */
public class FreeStyleActivity extends Activity implements View.OnClickListener {

    /**
     * Set to the save prefix each time saveImage runs. It is static, so every instance shares it
     * and other classes can read it.
     */
    public static String fileNamePrefix;
    /**
     * Assigned in onCreate. It holds the most recently created instance and stays null until the
     * first onCreate.
     */
    static FreeStyleActivity instance;
    /**
     * Holds every sticker on the canvas, both bordered photos and category stickers. It is public
     * and can be reached through getInstance.
     */
    public StickerView stickerView;
    private String message = "Hello";
    private int counter = 0;
    /**
     * Scratch JPEG target for saveImage, chosen once in initTempFile. Each save overwrites this
     * same file before copying it to a numbered one.
     */
    private File tempFile;
    /**
     * Selects which sticker array a grid tap reads from. It must equal the category given to the
     * grid's current StickerAdapter, so onClick always sets the two together.
     */
    private int stickerCategory;
    /**
     * The view captured by saveImage and the target of every background change. It is assigned in
     * onCreate.
     */
    private RelativeLayout canvasLayout;
    /**
     * One GPUImage reused for every filter pick. setFilter replaces the previous filter before the
     * photos are rendered.
     */
    private GPUImage gpuImage;
    /**
     * Maps a thumbnail position to a FilterType and builds the matching filter.
     */
    private FilterManager filterManager;
    /**
     * Tells the shared options recycler what a tap means: 1 color, 2 filter, 5 gradient, 6
     * pattern. It starts at 0, which matches no case, so taps do nothing until a panel button sets
     * it.
     */
    private int panelMode;
    private GridView stickerGrid;
    private TextView panelTitle;
    private ActivityHelper helper;
    /**
     * Rebuilt each time the filter or gradient panel opens, over the matching thumbnail array.
     */
    private ThumbnailListAdapter filterAdapter;
    /**
     * Built once in onCreate and attached again whenever the pattern panel opens.
     */
    private BackgroundListAdapter patternAdapter;
    /**
     * One horizontal recycler shared by the color, gradient, pattern and filter panels. Only its
     * adapter and panelMode change between them.
     */
    private RecyclerView optionsRecycler;
    /**
     * Unfiltered originals of every photo, in the order they were added. A filter pick renders
     * from these each time, so filters replace one another instead of stacking.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Paths from the launching intent's "all_path" extra, read once in onCreate.
     */
    private String[] selectedPaths;
    /**
     * Set to true by the save button and read at the end of saveImage to decide whether to open
     * the share screen.
     */
    private boolean shareAfterSave = false;


    /**
     * Returns null until onCreate has run. After that it returns the last activity that ran
     * onCreate, because each one overwrites the static field.
     */
    public static FreeStyleActivity getInstance() {
        return instance;
    }

    /**
     * Picks where saveImage writes its scratch JPEG. The folder under external storage is created
     * first, whatever the storage state. The file itself goes there only when storage is mounted,
     * and otherwise into the app's internal files directory.
     */
    private void initTempFile() {
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path + "/" + getString(R.string.app_name) + "/temp");
        dir.mkdirs();

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            tempFile = new File(path + "/" + getString(R.string.app_name) + "/temp/", "img_temp.jpg");

        } else {
            tempFile = new File(getFilesDir(), "img_temp.jpg");
        }
    }

    /**
     * Resets every category button to its plain image, so the caller can then give only the chosen
     * one its hover image. Each category case in onClick calls this first.
     */
    private void resetStickerHover() {
        findViewById(R.id.textSticker).setBackgroundResource(R.mipmap.thumb_sticker10);
        findViewById(R.id.peopleSticker).setBackgroundResource(R.mipmap.thumb_sticker9);
        findViewById(R.id.foodSticker).setBackgroundResource(R.mipmap.thumb_sticker5);
        findViewById(R.id.natureSticker).setBackgroundResource(R.mipmap.thumb_sticker8);
        findViewById(R.id.loveSticker).setBackgroundResource(R.mipmap.thumb_sticker6);
        findViewById(R.id.christmasSticker).setBackgroundResource(R.mipmap.thumb_sticker4);
        findViewById(R.id.celebrationSticker).setBackgroundResource(R.mipmap.thumb_sticker3);
        findViewById(R.id.babyEmojiSticker).setBackgroundResource(R.mipmap.thumb_sticker2);
        findViewById(R.id.activitySticker).setBackgroundResource(R.mipmap.thumb_sticker1);
    }

    /**
     * Returns a new bitmap 36 px wider and taller than image, filled with color, with image drawn
     * at (18, 18). That leaves an 18 px frame on each side: a 100 x 80 photo becomes 136 x 116.
     * The input bitmap is only read.
     */
    public Bitmap addBorder(Bitmap image, int color) {
        // Takes the source's config so the frame has the same pixel format as the photo.
        Bitmap borderLayer = Bitmap.createBitmap(image.getWidth() + 36, image.getHeight() + 36, image.getConfig());
        Canvas canvas = new Canvas(borderLayer);

        Paint background = new Paint();
        background.setColor(color);
        canvas.drawRect(0, 0, borderLayer.getWidth(), borderLayer.getHeight(), background);

        canvas.drawBitmap(image, 18, 18, new Paint(Paint.FILTER_BITMAP_FLAG));

        // The region covers the whole layer and no matrix is given, so the size stays as computed
        // above.
        borderLayer = Bitmap.createBitmap(borderLayer, 0, 0, borderLayer.getWidth(), borderLayer.getHeight(), null, true);


        return borderLayer;
    }

    /**
     * Adds bitmap as a sticker without a border, unlike photos, which pass through addBorder
     * first. The sticker grid uses this for category stickers.
     */
    public void addSticker(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(bitmap);
        stickerView.addSticker(new DrawableSticker(drawable));
    }

    /**
     * This copies src to dst byte for byte in 1 KB chunks. The loop stops when read returns -1 at
     * end of stream. Both streams are closed, also when reading or writing fails.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // An empty source skips the loop and leaves dst empty, since FileOutputStream has
            // already created or truncated it.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Captures canvasLayout through its drawing cache and writes it as a JPEG at quality 90 to
     * tempFile. It then copies that file to a numbered file and, on success, asks the media
     * scanner to index it and may open the share screen. The drawing cache is enabled before it is
     * read, and turned off only after mainbitmap's last use.
     */
    protected void saveImage() {

        // Forms the saved file name together with the counter below.
        fileNamePrefix = "img_art_";

        canvasLayout.setDrawingCacheEnabled(true);
        // Read right after enabling the cache, so the bitmap shows the current stickers and
        // background.
        Bitmap mainbitmap = canvasLayout.getDrawingCache(true);

        // Stays true only if the temp file is written and then copied to the gallery file.
        boolean saved = true;
        try {
            // Overwrites whatever an earlier save left in the scratch file.
            FileOutputStream out = new FileOutputStream(tempFile);
            mainbitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter is read and stored back before the save result is known, so each call uses
        // one number. With a stored 4, ++count gives 5, 5 is written back, and the file is named
        // img_art_5.jpg.
        int count = preferences.getInt("count", 0);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count", ++count);
        editor.apply();

        String path = Environment.getExternalStorageDirectory().toString();
        // The DCIM folder under the app-named directory is created before the storage state is
        // checked.
        File dir = new File(path + "/" + getString(R.string.app_name) + "/DCIM");
        dir.mkdirs();

        File saveFile;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            // For count 5 this gives <external storage>/<app name>/DCIM/img_art_5.jpg.
            saveFile = new File(path + "/" + getString(R.string.app_name) + "/DCIM/" + fileNamePrefix + count + ".jpg");
            try {

                // Opening and closing the stream creates the target file, or empties one that
                // already exists, before the copy fills it. A failure here is only printed and
                // does not change saved.
                FileOutputStream out2 = new FileOutputStream(saveFile);
                out2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Without mounted storage the numbered file goes to internal storage instead.
            saveFile = new File(getFilesDir(), fileNamePrefix + count + ".jpg");
        }

        try {

            // A temp file that was not written now would be an earlier save's, so it is not copied.
            if (saved)
                copyFile(tempFile, saveFile);
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }

        // Uses the captured bitmap's size, which is the layout's drawn size at the moment the
        // cache was read.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mainbitmap.getWidth(), mainbitmap.getHeight());
        // RelativeLayout.TRUE turns centering in the parent on. The
        // layout is pinned to the size of the captured bitmap.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Applied after the capture, so it does not affect the saved image.
        canvasLayout.setLayoutParams(params);

        // Turned off only after every use of mainbitmap above.
        canvasLayout.setDrawingCacheEnabled(false);

        // A failed save says so, and nothing is scanned or shared.
        if (!saved) {
            Toast.makeText(FreeStyleActivity.this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown only on success. It names the app, not the full path of the file.
        Toast.makeText(FreeStyleActivity.this, "Save to : " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

        try {

            // Asks the media scanner to index the new file so gallery apps can list it. The
            // completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{saveFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // Any exception from the scan request or this broadcast is printed and does not stop
            // the share step below.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the save button sets this flag.
        if (shareAfterSave) {
            Intent shareIntent = new Intent(this, ShareActivity.class);
            // Passes a plain absolute file path under the "ImageUri" key, not a Uri string.
            shareIntent.putExtra("ImageUri", saveFile.getAbsolutePath());
            startActivity(shareIntent);
        }

    }


    /**
     * Handles the gallery pick launched with request code 1 by btn_add_image. Other codes, and any
     * result other than RESULT_OK, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // On RESULT_OK, data must carry a non-null "all_path" array, because it is
                    // looped over directly.
                    String[] all_path = data.getStringArrayExtra("all_path");

                    for (String path : all_path) {
                        // Each path must name an image that decodes, since the result goes
                        // straight into addBorder, which reads its width.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // The unbordered original is kept so later filter picks can be rendered
                        // from it.
                        bitmaps.add(bitmap);
                        Drawable drawable = new BitmapDrawable(addBorder(bitmap, Color.WHITE));
                        stickerView.addSticker(new DrawableSticker(drawable));
                    }
                    break;
            }

        }
    }

    /**
     * Routes every button registered in onCreate by view id: opening and closing panels,
     * background choices, sticker categories, text, adding images and saving.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_background:
                // Starts the slide-up animation and then makes the panel visible.
                findViewById(R.id.backgroundLayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
                findViewById(R.id.backgroundLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_bg_close:
                findViewById(R.id.backgroundLayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
                findViewById(R.id.backgroundLayout).setVisibility(View.GONE);
                break;
            case R.id.btn_white:
                // Sets a plain white background directly, without opening a panel.
                canvasLayout.setBackgroundColor(Color.WHITE);
                break;
            case R.id.btn_bg_color:
                panelTitle.setText("COLOR");
                // Mode 1 makes a recycler tap parse Assets.colors[position] as a color string.
                panelMode = 1;
                optionsRecycler.setAdapter(new ColorListAdapter(this, Assets.colors));
                findViewById(R.id.panelFilter).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
                findViewById(R.id.panelFilter).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_gradient:
                panelTitle.setText("GRADIENT");
                // In mode 5 taps index Assets.gradients while the adapter shows
                // Assets.gradientThumbs, so the two arrays must stay in the same order.
                panelMode = 5;
                filterAdapter = new ThumbnailListAdapter(this, Assets.gradientThumbs);
                optionsRecycler.setAdapter(filterAdapter);
                findViewById(R.id.panelFilter).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
                findViewById(R.id.panelFilter).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_pattern:
                panelTitle.setText("PATTERN");
                // Mode 6 reuses the adapter built in onCreate. Taps index Assets.patterns, the
                // same array the adapter shows.
                panelMode = 6;
                optionsRecycler.setAdapter(patternAdapter);
                findViewById(R.id.panelFilter).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
                findViewById(R.id.panelFilter).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_filter:
                // In mode 2 a tap at position p applies filterManager.filters.get(p), so
                // Assets.filterThumbs must list thumbnails in the order FilterManager adds its
                // types.
                panelMode = 2;
                panelTitle.setText("FILTER");
                filterAdapter = new ThumbnailListAdapter(this, Assets.filterThumbs);
                optionsRecycler.setAdapter(filterAdapter);
                findViewById(R.id.panelFilter).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
                findViewById(R.id.panelFilter).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_filter_close:
                findViewById(R.id.panelFilter).startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
                findViewById(R.id.panelFilter).setVisibility(View.GONE);
                break;
            case R.id.btn_panel_close:
                // Hides the sticker panel without an animation, unlike the background and filter
                // panels.
                findViewById(R.id.stickerPanel).setVisibility(View.GONE);
                break;
            case R.id.btn_sticker:
                // The grid keeps its current adapter and stickerCategory, so a tap adds from the
                // category it shows.
                findViewById(R.id.stickerPanel).setVisibility(View.VISIBLE);
                break;
            case R.id.activitySticker:
                // Each category case clears all highlights, stores the category id, gives the grid
                // a matching adapter and highlights its own button. The id given to StickerAdapter
                // and stickerCategory must match so that taps read the array the grid shows.
                resetStickerHover();
                stickerCategory = 7;
                stickerGrid.setAdapter(new StickerAdapter(this, 7));
                findViewById(R.id.activitySticker).setBackgroundResource(R.mipmap.thumb_sticker_hover1);
                break;
            case R.id.babyEmojiSticker:
                resetStickerHover();
                stickerCategory = 8;
                stickerGrid.setAdapter(new StickerAdapter(this, 8));
                findViewById(R.id.babyEmojiSticker).setBackgroundResource(R.mipmap.thumb_sticker_hover2);
                break;
            case R.id.celebrationSticker:
                resetStickerHover();
                stickerCategory = 9;
                stickerGrid.setAdapter(new StickerAdapter(this, 9));
                findViewById(R.id.celebrationSticker).setBackgroundResource(R.mipmap.thumb_sticker_hover3);
                break;
            case R.id.christmasSticker:
                resetStickerHover();
                stickerCategory = 10;
                stickerGrid.setAdapter(new StickerAdapter(this, 10));
                findViewById(R.id.christmasSticker).setBackgroundResource(R.mipmap.thumb_sticker_hover4);
                break;
            case R.id.foodSticker:
                resetStickerHover();
                stickerCategory = 14;
                stickerGrid.setAdapter(new StickerAdapter(this, 14));
                findViewById(R.id.foodSticker).setBackgroundResource(R.mipmap.thumb_sticker_hover5);
                break;
            case R.id.loveSticker:
                resetStickerHover();
                stickerCategory = 15;
                // This case sets the highlight before the adapter, and the end state is the same
                // as in the other cases.
                findViewById(R.id.loveSticker).setBackgroundResource(R.mipmap.thumb_sticker_hover6);
                stickerGrid.setAdapter(new StickerAdapter(this, 15));
                break;
            case R.id.natureSticker:
                resetStickerHover();
                stickerCategory = 12;
                stickerGrid.setAdapter(new StickerAdapter(this, 12));
                findViewById(R.id.natureSticker).setBackgroundResource(R.mipmap.thumb_sticker_hover8);
                break;
            case R.id.peopleSticker:
                resetStickerHover();
                stickerCategory = 13;
                stickerGrid.setAdapter(new StickerAdapter(this, 13));
                findViewById(R.id.peopleSticker).setBackgroundResource(R.mipmap.thumb_sticker_hover9);
                break;
            case R.id.textSticker:
                resetStickerHover();
                stickerCategory = 11;
                stickerGrid.setAdapter(new StickerAdapter(this, 11));
                findViewById(R.id.textSticker).setBackgroundResource(R.mipmap.thumb_sticker_hover10);
                break;
            case R.id.btn_text:
                // Opens the text screen without waiting for a result.
                Intent i = new Intent(this, TextActivity.class);
                startActivity(i);
                break;
            case R.id.btn_add_image:
                Intent intent = new Intent(this, CustomGalleryActivity.class);
                // Passes the action and the "isFreestyle" extra to the gallery screen. Request
                // code 1 is the code onActivityResult checks.
                intent.setAction("luminous.ACTION_MULTIPLE_PICK");
                intent.putExtra("isFreestyle", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_save:
                // Set before saveImage so that a successful save opens the share screen.
                shareAfterSave = true;
                saveImage();
                // Runs after saveImage returns, whether or not the save succeeded.
                helper.onSaved();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the screen in this order: the layout, the ad, the scratch file, the sticker view with
     * the intent's photos, click listeners, the shared options recycler and the sticker grid.
     * setContentView must come first, because every findViewById below depends on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freestyle);
        helper = new ActivityHelper(this);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts loading a banner ad with a default request.
        mAdView.loadAd(adRequest);


        // Runs before any save can happen, so tempFile is set by the time saveImage uses it.
        initTempFile();

        instance = this;

        // The launching intent must carry a non-null "all_path" array, because the loop below
        // iterates it directly.
        selectedPaths = getIntent().getStringArrayExtra("all_path");

        stickerView = findViewById(R.id.sticker_view);
        stickerView.setActiveMode(true);
        // All callbacks are empty, so adding, tapping, deleting, dragging or zooming a sticker
        // triggers no extra work here.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }
        });

        // Follows the same steps per path as onActivityResult: keep the original in bitmaps and
        // add a white-bordered copy as a sticker.
        for (String path : selectedPaths) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            bitmaps.add(bitmap);
            Drawable drawable = new BitmapDrawable(addBorder(bitmap, Color.WHITE));
            stickerView.addSticker(new DrawableSticker(drawable));
        }

        // Assigned after the photos are added, because nothing before this line reads it.
        canvasLayout = findViewById(R.id.mlayout);


        findViewById(R.id.btn_background).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_add_image).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_white).setOnClickListener(this);
        findViewById(R.id.btn_bg_color).setOnClickListener(this);
        findViewById(R.id.btn_gradient).setOnClickListener(this);
        findViewById(R.id.btn_pattern).setOnClickListener(this);
        findViewById(R.id.btn_bg_close).setOnClickListener(this);
        findViewById(R.id.btn_filter_close).setOnClickListener(this);

        // One GPUImage and one FilterManager serve every filter pick while the activity lives.
        gpuImage = new GPUImage(this);
        filterManager = new FilterManager();


        panelTitle = findViewById(R.id.panelTitleView);

        patternAdapter = new BackgroundListAdapter(this, Assets.patterns);
        optionsRecycler = findViewById(R.id.commonRecyclerView);
        // The recycler shows filter thumbnails first, but panelMode is still 0, so taps do nothing
        // until a panel button picks a mode.
        filterAdapter = new ThumbnailListAdapter(this, Assets.filterThumbs);
        optionsRecycler.setAdapter(filterAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the thumbnails scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        optionsRecycler.setLayoutManager(layoutManager);
        optionsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // What position means depends on which panel was opened last.
                        switch (panelMode) {
                            case 1:
                                // Color.parseColor throws on a string it cannot parse, so every
                                // entry in Assets.colors must be a valid color string.
                                canvasLayout.setBackgroundColor(Color.parseColor(Assets.colors[position]));
                                break;
                            case 5:
                                canvasLayout.setBackgroundResource(Assets.gradients[position]);
                                break;
                            case 6:
                                canvasLayout.setBackgroundResource(Assets.patterns[position]);
                                break;
                            case 2:
                                // Builds a new filter on each tap. Position 0 gives I_1977 and
                                // position 16 gives CONTRAST.
                                gpuImage.setFilter(filterManager.createFilter(filterManager.filters.get(position)));
                                // Removes every sticker, including ones added from the sticker
                                // grid. Only the entries in bitmaps are added back, each filtered
                                // from its original and given a white frame.
                                stickerView.stickers.clear();
                                for (Bitmap bitmap : bitmaps) {
                                    // Rendering from the untouched original means a second filter
                                    // pick replaces the first instead of layering on top of it.
                                    Bitmap newBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                                    Drawable drawable = new BitmapDrawable(addBorder(newBitmap, Color.WHITE));
                                    stickerView.addSticker(new DrawableSticker(drawable));
                                }
                                break;
                        }
                    }
                }));

        stickerGrid = findViewById(R.id.stickerGridView);
        // The grid opens on category 7, and stickerCategory matches it.
        stickerCategory = 7;
        stickerGrid.setAdapter(new StickerAdapter(this, 7));

        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bitmap bitmap;
                // stickerCategory picks the array and position indexes it. For category 9 and
                // position 2, Assets.celebrationStickers[2] is decoded, so each array must follow
                // the order its StickerAdapter shows.
                switch (stickerCategory) {
                    case 7:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.activityStickers[position]);
                        addSticker(bitmap);
                        break;
                    case 8:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.babyEmojiStickers[position]);
                        addSticker(bitmap);
                        break;
                    case 9:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.celebrationStickers[position]);
                        addSticker(bitmap);
                        break;
                    case 10:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.christmasStickers[position]);
                        addSticker(bitmap);
                        break;
                    case 14:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.foodStickers[position]);
                        addSticker(bitmap);
                        break;
                    case 12:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.natureStickers[position]);
                        addSticker(bitmap);
                        break;
                    case 13:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.peopleStickers[position]);
                        addSticker(bitmap);
                        break;
                    case 11:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.textStickers[position]);
                        addSticker(bitmap);
                        break;
                    case 15:
                        bitmap = BitmapFactory.decodeResource(getResources(), Assets.loveStickers[position]);
                        addSticker(bitmap);
                        break;
                    // A category outside the nine ids 7 to 15 adds nothing.
                    default:
                        break;
                }

            }
        });

        // The category buttons route through onClick, where each one swaps the grid's adapter.
        findViewById(R.id.activitySticker).setOnClickListener(this);
        findViewById(R.id.babyEmojiSticker).setOnClickListener(this);
        findViewById(R.id.loveSticker).setOnClickListener(this);
        findViewById(R.id.christmasSticker).setOnClickListener(this);
        findViewById(R.id.celebrationSticker).setOnClickListener(this);
        findViewById(R.id.natureSticker).setOnClickListener(this);
        findViewById(R.id.foodSticker).setOnClickListener(this);
        findViewById(R.id.peopleSticker).setOnClickListener(this);
        findViewById(R.id.textSticker).setOnClickListener(this);

        findViewById(R.id.btn_panel_close).setOnClickListener(this);
    }

    /**
     * Every filter type this activity can build. Only the types that FilterManager adds to its
     * list can be chosen from the panel.
     */
    private enum FilterType {
        CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE, GAMMA, BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE, VIGNETTE, TONE_CURVE, BLEND_COLOR_BURN, BLEND_COLOR_DODGE, BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE, BLEND_EXCLUSION, BLEND_SOURCE_OVER, BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD, BLEND_DIVIDE, BLEND_MULTIPLY, BLEND_OVERLAY, BLEND_SCREEN, BLEND_ALPHA, BLEND_COLOR, BLEND_HUE, BLEND_SATURATION, BLEND_LUMINOSITY, BLEND_LINEAR_BURN, BLEND_SOFT_LIGHT, BLEND_SUBTRACT, BLEND_CHROMA_KEY, BLEND_NORMAL, LOOKUP_AMATORKA, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII
    }

    /**
     * Holds the ordered list of offered filter types and builds a fresh filter for a type on
     * request. It is an inner class so it can reach the activity's resources and context.
     */
    private class FilterManager {
        /**
         * The list order is the panel order: index p answers thumbnail p.
         */
        public List<FilterType> filters = new LinkedList<FilterType>();

        private FilterManager() {
            // The sixteen I_ types come first, at indexes 0 to 15. I_RISE is not among them, so
            // index 10 is I_SIERRA. The five library filters follow at indexes 16 to 20, for 21
            // entries in all.
            filters.add(FilterType.I_1977);
            filters.add(FilterType.I_AMARO);
            filters.add(FilterType.I_BRANNAN);
            filters.add(FilterType.I_EARLYBIRD);
            filters.add(FilterType.I_HEFE);
            filters.add(FilterType.I_HUDSON);
            filters.add(FilterType.I_INKWELL);
            filters.add(FilterType.I_LOMO);
            filters.add(FilterType.I_LORDKELVIN);
            filters.add(FilterType.I_NASHVILLE);
            filters.add(FilterType.I_SIERRA);
            filters.add(FilterType.I_SUTRO);
            filters.add(FilterType.I_TOASTER);
            filters.add(FilterType.I_VALENCIA);
            filters.add(FilterType.I_WALDEN);
            filters.add(FilterType.I_XPROII);
            filters.add(FilterType.CONTRAST);
            filters.add(FilterType.SEPIA);
            filters.add(FilterType.VIGNETTE);
            filters.add(FilterType.TONE_CURVE);
            filters.add(FilterType.LOOKUP_AMATORKA);
        }

        /**
         * Returns a new filter on each call, so no filter object is shared between picks. Every
         * FilterType constant has a case here; a constant added without one reaches the default
         * and throws IllegalStateException.
         */
        private GPUImageFilter createFilter(FilterType type) {
            GPUImageFilter filter = null;
            switch (type) {
                case CONTRAST:
                    // A contrast of 2.0 doubles it relative to the neutral 1.0.
                    filter = new GPUImageContrastFilter(2.0f);
                    break;
                case GAMMA:
                    filter = new GPUImageGammaFilter(2.0f);
                    break;
                case INVERT:
                    filter = new GPUImageColorInvertFilter();
                    break;
                case PIXELATION:
                    filter = new GPUImagePixelationFilter();
                    break;
                case HUE:
                    // Rotates hue by 90 degrees.
                    filter = new GPUImageHueFilter(90.0f);
                    break;
                case BRIGHTNESS:
                    filter = new GPUImageBrightnessFilter(1.5f);
                    break;
                case GRAYSCALE:
                    filter = new GPUImageGrayscaleFilter();
                    break;
                case SEPIA:
                    filter = new GPUImageSepiaFilter();
                    break;
                case SHARPEN:
                    // Sharpness is set through the setter after construction.
                    filter = new GPUImageSharpenFilter();
                    ((GPUImageSharpenFilter) filter).setSharpness(2.0f);
                    break;
                case SOBEL_EDGE_DETECTION:
                    filter = new GPUImageSobelEdgeDetection();
                    break;
                case THREE_X_THREE_CONVOLUTION:
                    // The kernel subtracts the left column from the right, with the middle row
                    // weighted 2. Flat areas therefore go to 0 and left-to-right changes in
                    // brightness stand out, as in a horizontal Sobel gradient.
                    filter = new GPUImage3x3ConvolutionFilter();
                    ((GPUImage3x3ConvolutionFilter) filter).setConvolutionKernel(new float[]{
                            -1.0f, 0.0f, 1.0f,
                            -2.0f, 0.0f, 2.0f,
                            -1.0f, 0.0f, 1.0f
                    });
                    break;
                case EMBOSS:
                    filter = new GPUImageEmbossFilter();
                    break;
                case POSTERIZE:
                    filter = new GPUImagePosterizeFilter();
                    break;
                case FILTER_GROUP:
                    // The group runs its filters in list order: contrast, then Sobel edges, then grayscale.
                    List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
                    filters.add(new GPUImageContrastFilter());
                    filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                    filters.add(new GPUImageGrayscaleFilter());
                    filter = new GPUImageFilterGroup(filters);
                    break;
                case SATURATION:
                    // The values for SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, OPACITY and RGB are
                    // each filter's unchanged setting: saturation 1, exposure 0, shadows 0 with
                    // highlights 1, opacity 1, and 1 for each channel.
                    filter = new GPUImageSaturationFilter(1.0f);
                    break;
                case EXPOSURE:
                    filter = new GPUImageExposureFilter(0.0f);
                    break;
                case HIGHLIGHT_SHADOW:
                    filter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                    break;
                case MONOCHROME:
                    filter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                    break;
                case OPACITY:
                    filter = new GPUImageOpacityFilter(1.0f);
                    break;
                case RGB:
                    filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                    break;
                case WHITE_BALANCE:
                    filter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                    break;
                case VIGNETTE:
                    // Centers the vignette at (0.5, 0.5), the middle of the image in normalized
                    // coordinates. It fades to black between 0.3 and 0.75.
                    PointF centerPoint = new PointF();
                    centerPoint.x = 0.5f;
                    centerPoint.y = 0.5f;
                    filter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                    break;
                case TONE_CURVE:
                    // Loads the curve from a raw resource each time this type is built.
                    filter = new GPUImageToneCurveFilter();
                    ((GPUImageToneCurveFilter) filter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.tone_cuver_sample));
                    break;
                case BLEND_DIFFERENCE:
                    // Each blend case builds a two-input filter whose second image is set in
                    // createBlendFilter.
                    filter = createBlendFilter(GPUImageDifferenceBlendFilter.class);
                    break;
                case BLEND_SOURCE_OVER:
                    filter = createBlendFilter(GPUImageSourceOverBlendFilter.class);
                    break;
                case BLEND_COLOR_BURN:
                    filter = createBlendFilter(GPUImageColorBurnBlendFilter.class);
                    break;
                case BLEND_COLOR_DODGE:
                    filter = createBlendFilter(GPUImageColorDodgeBlendFilter.class);
                    break;
                case BLEND_DARKEN:
                    filter = createBlendFilter(GPUImageDarkenBlendFilter.class);
                    break;
                case BLEND_DISSOLVE:
                    filter = createBlendFilter(GPUImageDissolveBlendFilter.class);
                    break;
                case BLEND_EXCLUSION:
                    filter = createBlendFilter(GPUImageExclusionBlendFilter.class);
                    break;
                case BLEND_HARD_LIGHT:
                    filter = createBlendFilter(GPUImageHardLightBlendFilter.class);
                    break;
                case BLEND_LIGHTEN:
                    filter = createBlendFilter(GPUImageLightenBlendFilter.class);
                    break;
                case BLEND_ADD:
                    filter = createBlendFilter(GPUImageAddBlendFilter.class);
                    break;
                case BLEND_DIVIDE:
                    filter = createBlendFilter(GPUImageDivideBlendFilter.class);
                    break;
                case BLEND_MULTIPLY:
                    filter = createBlendFilter(GPUImageMultiplyBlendFilter.class);
                    break;
                case BLEND_OVERLAY:
                    filter = createBlendFilter(GPUImageOverlayBlendFilter.class);
                    break;
                case BLEND_SCREEN:
                    filter = createBlendFilter(GPUImageScreenBlendFilter.class);
                    break;
                case BLEND_ALPHA:
                    filter = createBlendFilter(GPUImageAlphaBlendFilter.class);
                    break;
                case BLEND_COLOR:
                    filter = createBlendFilter(GPUImageColorBlendFilter.class);
                    break;
                case BLEND_HUE:
                    filter = createBlendFilter(GPUImageHueBlendFilter.class);
                    break;
                case BLEND_SATURATION:
                    filter = createBlendFilter(GPUImageSaturationBlendFilter.class);
                    break;
                case BLEND_LUMINOSITY:
                    filter = createBlendFilter(GPUImageLuminosityBlendFilter.class);
                    break;
                case BLEND_LINEAR_BURN:
                    filter = createBlendFilter(GPUImageLinearBurnBlendFilter.class);
                    break;
                case BLEND_SOFT_LIGHT:
                    filter = createBlendFilter(GPUImageSoftLightBlendFilter.class);
                    break;
                case BLEND_SUBTRACT:
                    filter = createBlendFilter(GPUImageSubtractBlendFilter.class);
                    break;
                case BLEND_CHROMA_KEY:
                    filter = createBlendFilter(GPUImageChromaKeyBlendFilter.class);
                    break;
                case BLEND_NORMAL:
                    filter = createBlendFilter(GPUImageNormalBlendFilter.class);
                    break;
                case LOOKUP_AMATORKA:
                    // Decodes the lookup table image from a drawable on each build.
                    filter = new GPUImageLookupFilter();
                    ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                    break;
                case I_1977:
                    // Each I_ case passes the base context to the filter's constructor.
                    filter = new Filter1977(getBaseContext());
                    break;
                case I_AMARO:
                    filter = new AmaroFilter(getBaseContext());
                    break;
                case I_BRANNAN:
                    filter = new BrannanFilter(getBaseContext());
                    break;
                case I_EARLYBIRD:
                    filter = new EarlybirdFilter(getBaseContext());
                    break;
                case I_HEFE:
                    filter = new HefeFilter(getBaseContext());
                    break;
                case I_HUDSON:
                    filter = new HudsonFilter(getBaseContext());
                    break;
                case I_INKWELL:
                    filter = new InkwellFilter(getBaseContext());
                    break;
                case I_LOMO:
                    filter = new LomoFilter(getBaseContext());
                    break;
                case I_LORDKELVIN:
                    filter = new LordKelvinFilter(getBaseContext());
                    break;
                case I_NASHVILLE:
                    filter = new NashvilleFilter(getBaseContext());
                    break;
                case I_RISE:
                    filter = new RiseFilter(getBaseContext());
                    break;
                case I_SIERRA:
                    filter = new SierraFilter(getBaseContext());
                    break;
                case I_SUTRO:
                    filter = new SutroFilter(getBaseContext());
                    break;
                case I_TOASTER:
                    filter = new ToasterFilter(getBaseContext());
                    break;
                case I_VALENCIA:
                    filter = new ValenciaFilter(getBaseContext());
                    break;
                case I_WALDEN:
                    filter = new WaldenFilter(getBaseContext());
                    break;
                case I_XPROII:
                    filter = new XProIIFilter(getBaseContext());
                    break;
                default:
                    throw new IllegalStateException("No filter of that type!");
            }

            return filter;

        }

        /**
         * Creates filterClass through its no-argument constructor by reflection and gives it the
         * launcher icon as its second input image. If construction throws, the trace is printed
         * and null is returned. If only setBitmap throws, the filter is returned without a second
         * image.
         */
        private GPUImageFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass) {

            GPUImageTwoInputFilter filter = null;
            try {
                filter = filterClass.newInstance();
                filter.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

            } catch (Exception e) {

                e.printStackTrace();
            }
            return filter;
        }
    }
}
