// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): maps proto enum
// values to render values.
package com.kwai.network.library.render.util;

import android.graphics.Color;

public final class ProtoValueUtil {
    public static final int DEFAULT_COLOR = Color.BLACK;

    public static int toDisplayMode(int value) {
        return value;
    }

    public static int toScaleMode(int value) {
        return value;
    }

    public static int toShape(int value) {
        return value;
    }
}
