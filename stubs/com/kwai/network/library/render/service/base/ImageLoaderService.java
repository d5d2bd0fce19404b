// Stand-in for the bundled Kwai SDK internals (not in the first commit): the renderer's image
// service and its listeners.
package com.kwai.network.library.render.service.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoaderService {

    interface BitmapListener {
        void onLoaded(Bitmap bitmap);

        void onFailed(Exception e, Drawable failDrawable);
    }

    interface LoadListener {
        void onSuccess();

        void onFailure(Exception e);
    }
}
