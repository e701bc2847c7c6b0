/*
 * Gives the shared look shader lowered saturation and contrast, fade 0.15 and vignette 0.3.
 */
package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Faded and soft. */
public class SierraFilter extends LookFilter {
    public SierraFilter(Context context) {
        super(0.85f, 0.8f, 1.05f, 1.0f, 0.95f, 0.15f, 0.3f);
    }
}
