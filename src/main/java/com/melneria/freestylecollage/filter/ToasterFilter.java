package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Burnt orange with a vignette. */
public class ToasterFilter extends LookFilter {
    public ToasterFilter(Context context) {
        super(1.1f, 1.3f, 1.2f, 0.9f, 0.7f, 0.05f, 0.6f);
    }
}
