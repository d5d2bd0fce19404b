// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): an element of the
// render tree (the parent of a node).
package com.kwai.network.library.render.model;

public class RenderElement {
    public int id;
}
