// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): the context a render
// runs in.
package com.kwai.network.library.render.model;

import android.content.Context;

public class RenderContext {
    public final Context context;

    public RenderContext(Context context) {
        this.context = context;
    }
}
