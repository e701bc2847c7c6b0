package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Peach tint, low contrast, lifted blacks. */
public class NashvilleFilter extends LookFilter {
    public NashvilleFilter(Context context) {
        super(0.9f, 0.85f, 1.1f, 0.95f, 0.9f, 0.15f, 0.0f);
    }
}
