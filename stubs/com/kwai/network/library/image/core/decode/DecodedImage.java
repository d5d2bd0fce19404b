// Stand-in for the bundled image library of the Kwai SDK (not in the first commit): a decoded
// image.
package com.kwai.network.library.image.core.decode;

import android.graphics.Bitmap;

public class DecodedImage {
    public Bitmap bitmap;

    public DecodedImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
