package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Faded warm sepia with dark corners. */
public class EarlybirdFilter extends LookFilter {
    public EarlybirdFilter(Context context) {
        super(0.7f, 0.9f, 1.1f, 0.95f, 0.75f, 0.1f, 0.5f);
    }
}
