/*
 * Loads every image path from the media store, newest first, into a list that is paired index by
 * index with a selection flag, and shows them in a grid through an inner adapter. A grid tap flips
 * one flag and refreshes that cell's mark. The confirm button collects the flagged paths in list
 * order. If the isFreestyle extra is set, it returns them as a result; otherwise it starts
 * FreeStyleActivity with them, and in both cases it finishes.
 */
package com.melneria.freestylecollage.multipleimage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.melneria.freestylecollage.FreeStyleActivity;
import com.melneria.freestylecollage.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-pick gallery: the device's images, newest first, in a grid; a tap selects or unselects
 * one, and the confirm button hands the selected paths on as "all_path".
 */
public class CustomGalleryActivity extends Activity {

    /**
     * paths and selected always have the same length and share indices, and the adapter's
     * positions index both lists.
     */
    private List<String> paths = new ArrayList<String>();
    private List<Boolean> selected = new ArrayList<Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);

        // Only the DATA column is requested, so column 0 of each row is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may hand back null when there is no media store; the grid then stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                selected.add(false);
            }
            cursor.close();
        }

        GridView grid = findViewById(R.id.gridGallery);
        grid.setAdapter(new GalleryAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the flag for that position, so a second tap unselects it; the mark is
                // updated on the tapped view itself instead of re-binding the grid.
                selected.set(position, !selected.get(position));
                showMark(view, position);
            }
        });

        findViewById(R.id.btnGalleryOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Picked paths follow grid order, not tap order: tapping 2 and then 0 gives paths 0 and 2.
     * With nothing selected, an empty array is still passed on.
     */
    private void confirm() {
        List<String> picked = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            if (selected.get(i)) {
                picked.add(paths.get(i));
            }
        }
        String[] allPath = picked.toArray(new String[0]);

        // The default is false, so a launch without the extra starts the editor.
        if (getIntent().getBooleanExtra("isFreestyle", false)) {
            Intent data = new Intent().putExtra("all_path", allPath);
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, FreeStyleActivity.class);
            intent.putExtra("all_path", allPath);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Both the tap handler and getView call this, so a recycled cell always shows its own
     * position's flag and never the previous occupant's.
     */
    private void showMark(View item, int position) {
        item.findViewById(R.id.imgQueueMultiSelected)
                .setVisibility(selected.get(position) ? View.VISIBLE : View.GONE);
    }

    private class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused when the grid offers one; only new cells are inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
            }
            ImageLoader.getInstance().displayImage("file://" + paths.get(position),
                    (ImageView) convertView.findViewById(R.id.imgQueue));
            showMark(convertView, position);
            return convertView;
        }
    }
}
