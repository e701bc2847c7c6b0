/*
 * Gives the shared look shader a slight warm tint, fade 0.08 and no vignette.
 */
package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Lightly faded and warm. */
public class ValenciaFilter extends LookFilter {
    public ValenciaFilter(Context context) {
        super(1.0f, 1.05f, 1.08f, 1.0f, 0.92f, 0.08f, 0.0f);
    }
}
