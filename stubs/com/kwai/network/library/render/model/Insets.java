// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): paddings in px.
package com.kwai.network.library.render.model;

public class Insets {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
