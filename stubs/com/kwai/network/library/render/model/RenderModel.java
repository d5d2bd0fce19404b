// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): the style every
// render model has.
package com.kwai.network.library.render.model;

import android.graphics.drawable.Drawable;

public class RenderModel {
    public float alpha = 1f;
    public Object border;
    public boolean clip;
    public Drawable background;
    public Insets insets;
}
