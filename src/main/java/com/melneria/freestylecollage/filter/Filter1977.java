package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Rosy and faded, a little brighter. */
public class Filter1977 extends LookFilter {
    public Filter1977(Context context) {
        super(1.0f, 1.1f, 1.1f, 0.95f, 1.0f, 0.1f, 0.0f);
    }
}
