/*
 * Gives the shared look shader contrast 0.9, a warm tint, fade 0.1 and vignette 0.2.
 */
package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Soft golden glow. */
public class RiseFilter extends LookFilter {
    public RiseFilter(Context context) {
        super(1.0f, 0.9f, 1.1f, 1.0f, 0.9f, 0.1f, 0.2f);
    }
}
