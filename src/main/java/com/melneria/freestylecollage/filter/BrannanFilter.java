package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Hard contrast, muted colour, a metallic yellow cast. */
public class BrannanFilter extends LookFilter {
    public BrannanFilter(Context context) {
        super(0.7f, 1.4f, 1.05f, 1.0f, 0.85f, 0.0f, 0.2f);
    }
}
