package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Cross-processed: vivid, contrasty, green-yellow, dark corners. */
public class XProIIFilter extends LookFilter {
    public XProIIFilter(Context context) {
        super(1.3f, 1.5f, 1.0f, 1.05f, 0.85f, 0.0f, 0.6f);
    }
}
