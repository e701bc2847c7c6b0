/*
 * Gives the shared look shader raised red and green, blue cut to 0.85, and fade 0.15.
 */
package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Washed-out yellow. */
public class WaldenFilter extends LookFilter {
    public WaldenFilter(Context context) {
        super(0.85f, 0.9f, 1.05f, 1.05f, 0.85f, 0.15f, 0.2f);
    }
}
