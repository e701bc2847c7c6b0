/*
 * Shows a splash screen: it starts the frame animation on the load image and, on a timer, opens
 * the welcome screen and finishes itself. The Handler is created on the main thread, so its
 * delayed task runs there. onDestroy removes every pending callback, so a splash closed early does
 * not launch the next screen.
 */
package com.melneria.freestylecollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.melneria.freestylecollage.util.ActivityHelper;

public class LoadingActivity extends Activity {

    private ActivityHelper helper;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        helper = new ActivityHelper(LoadingActivity.this);
        ImageView img = findViewById(R.id.load);
        // The load image's drawable must be an AnimationDrawable, or this cast throws.
        final AnimationDrawable animation = (AnimationDrawable) img.getDrawable();
        // Starting the animation from a posted task defers it until the view's queue runs the
        // task, after onCreate has returned.
        img.post(new Runnable() {
            public void run() {
                animation.start();
            }
        });

        // After 3600 ms the welcome screen opens and this one finishes, so Back does not return
        // here. Leaving earlier cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LoadingActivity.this, WelcomeActivity.class);
                startActivity(intent);
                helper.onLeave();
                finish();
            }
        }, 3600);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
