package com.melneria.freestylecollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.melneria.freestylecollage.stick.Sticker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Test inputs: photo files the test writes, and the editor opened on them as the gallery opens it. */
final class Fixtures {

    /** Writes a solid w x h PNG under external storage and returns its path. */
    static String photo(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The device reports OpenGL ES 2.0, as GPUImage asks of it. */
    static void reportGlEs2() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** FreeStyleActivity started with "all_path", as the gallery starts it. */
    static FreeStyleActivity openEditor(String... paths) {
        reportGlEs2();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleActivity.class);
        intent.putExtra("all_path", paths);
        return Robolectric.buildActivity(FreeStyleActivity.class, intent).setup().get();
    }

    /** The sticker drawn alone, unplaced, into a bitmap of its size. */
    static Bitmap draw(Sticker sticker) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix undo = new Matrix();
        sticker.matrix.invert(undo);
        canvas.concat(undo);
        sticker.draw(canvas);
        return bitmap;
    }

    /** A finger tap on the editor's option strip at position, scrolled into view first. */
    static void tapStrip(Activity editor, int position) {
        RecyclerView strip = editor.findViewById(R.id.commonRecyclerView);
        strip.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = strip.getLayoutManager().findViewByPosition(position);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }
}
