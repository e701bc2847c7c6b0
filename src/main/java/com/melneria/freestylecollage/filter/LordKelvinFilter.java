/*
 * Passes the shared look shader a tint that raises red and cuts blue to 0.65.
 */
package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Strong orange warmth. */
public class LordKelvinFilter extends LookFilter {
    public LordKelvinFilter(Context context) {
        super(1.2f, 1.1f, 1.2f, 0.95f, 0.65f, 0.05f, 0.2f);
    }
}
