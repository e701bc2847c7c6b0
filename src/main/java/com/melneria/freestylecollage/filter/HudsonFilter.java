package com.melneria.freestylecollage.filter;

import android.content.Context;

/** Cool, icy blue and light. */
public class HudsonFilter extends LookFilter {
    public HudsonFilter(Context context) {
        super(1.0f, 1.1f, 0.9f, 1.0f, 1.15f, 0.05f, 0.3f);
    }
}
