package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Saturated and contrasty toy-camera look with strong dark corners. */
public class LomoFilter extends LookFilter {
    public LomoFilter(Context context) {
        super(1.4f, 1.3f, 1.0f, 1.05f, 0.95f, 0.0f, 0.8f);
    }
}
