package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Muted purple-brown with a dark vignette. */
public class SutroFilter extends LookFilter {
    public SutroFilter(Context context) {
        super(0.6f, 1.2f, 1.0f, 0.85f, 0.95f, 0.0f, 0.7f);
    }
}
