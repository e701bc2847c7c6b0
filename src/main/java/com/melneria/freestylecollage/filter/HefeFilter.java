package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Rich colour and contrast, warm, with a vignette. */
public class HefeFilter extends LookFilter {
    public HefeFilter(Context context) {
        super(1.4f, 1.3f, 1.05f, 1.0f, 0.9f, 0.0f, 0.4f);
    }
}
