/*
 * Sets the shared look shader to zero saturation, leaving only luma grey, with contrast 1.2.
 */
package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Black and white. */
public class InkwellFilter extends LookFilter {
    public InkwellFilter(Context context) {
        super(0.0f, 1.2f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f);
    }
}
