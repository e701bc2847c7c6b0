package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Bright and airy with a soft vignette. */
public class AmaroFilter extends LookFilter {
    public AmaroFilter(Context context) {
        super(1.1f, 0.9f, 1.1f, 1.1f, 1.05f, 0.05f, 0.3f);
    }
}
