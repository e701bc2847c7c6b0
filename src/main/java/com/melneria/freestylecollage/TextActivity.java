/*
 * Lets the user type a text, style it and turn it into a sticker. onCreate opens the keyboard and
 * wires five buttons, a color grid and a font list. The buttons switch between keyboard, grid and
 * list. The colorForBackground flag, set by the two color buttons, decides whether a tapped color
 * goes to the text or to the field's background. Done hides the cursor, captures the preview
 * layout as a bitmap, passes it to FreeStyleActivity.getInstance().addSticker and closes the
 * screen.
 */
package com.melneria.freestylecollage;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melneria.freestylecollage.util.ActivityHelper;
import com.melneria.freestylecollage.util.Assets;

public class TextActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText textInput;
    private ListView fontList;
    private GridView colorGrid;
    private RelativeLayout previewLayout;
    /**
     * Target of the next color pick: true paints the field's background, false its text. It keeps
     * its value until a color button is pressed again.
     */
    private boolean colorForBackground = false;
    private FontAdapter fontAdapter;
    private ActivityHelper helper;
    private InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        helper = new ActivityHelper(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        previewLayout = findViewById(R.id.textPreviewLyt);
        textInput = findViewById(R.id.tm);
        // Focusing the field together with a visible soft input state opens the keyboard as the
        // screen appears.
        textInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        findViewById(R.id.btn_keyboard).setOnClickListener(this);
        findViewById(R.id.btn_text_color).setOnClickListener(this);
        findViewById(R.id.btn_bg_color).setOnClickListener(this);
        findViewById(R.id.btn_font).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);

        ColorGridAdapter colorAdapter = new ColorGridAdapter(this);
        colorGrid = findViewById(R.id.colorGridView);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(this);

        fontList = findViewById(R.id.fontListView);
        // Building FontAdapter also fills the static FontAdapter.fontFamilies array that
        // onItemClick reads, so the adapter must exist before any font click.
        fontAdapter = new FontAdapter(this);

        fontList.setAdapter(fontAdapter);
        fontList.setOnItemClickListener(this);
    }

    /**
     * The bitmap matches the view's current size, so the view must already be laid out.
     * createBitmap throws on a zero width or height. ARGB_8888 keeps transparent pixels.
     * The background, if any, is drawn first, then the view with its children over it.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        view.draw(canvas);

        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_keyboard:
                textInput.setCursorVisible(true);
                fontList.setVisibility(View.GONE);
                textInput.requestFocus();
                textInput.setFocusableInTouchMode(true);
                imm.showSoftInput(textInput,
                        InputMethodManager.SHOW_FORCED);
                colorGrid.setVisibility(View.GONE);
                break;
            case R.id.btn_text_color:
                colorForBackground = false;
                fontList.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                colorGrid.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_bg_color:
                colorForBackground = true;
                fontList.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                colorGrid.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_font:
                fontList.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                colorGrid.setVisibility(View.GONE);
                break;
            case R.id.btn_done:
                // The cursor is hidden first so it does not show in the captured bitmap.
                textInput.setCursorVisible(false);
                // By the time Done can be tapped the preview is laid out, which captureView needs
                // for a non-zero size.
                Bitmap b = captureView(previewLayout);
                // A live FreeStyleActivity instance must exist to receive the sticker.
                FreeStyleActivity.getInstance().addSticker(b);
                helper.onLeave();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> list, View v, int position, long id) {
        // The font list and the color grid both send clicks here, so the AdapterView's id tells
        // them apart.
        switch (list.getId()) {
            case R.id.fontListView:
                AssetManager am = getAssets();
                Typeface tf = Typeface.createFromAsset(am,
                        FontAdapter.fontFamilies[position]);
                textInput.setTypeface(tf);
                break;
            case R.id.colorGridView:
                // Both branches read Assets.colorCodes at the tapped position, the array
                // ColorGridAdapter displays, so the swatch tapped and the color applied match.
                if (colorForBackground)
                    textInput
                            .setBackgroundColor(Color.parseColor(Assets.colorCodes[position]));
                else
                    textInput.setTextColor(Color.parseColor(Assets.colorCodes[position]));
                break;
        }
    }
}
