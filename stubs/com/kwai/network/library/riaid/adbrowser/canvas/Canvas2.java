// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): the canvas a
// page draws in.
package com.kwai.network.library.riaid.adbrowser.canvas;

import android.view.ViewGroup;

public class Canvas2 {
    public final ViewGroup container;

    public Canvas2(ViewGroup container) {
        this.container = container;
    }
}
