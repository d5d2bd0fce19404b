// Stand-in for the bundled Kwai SDK internals (not in the first commit): the renderer's image
// loader; only its bitmap callback is used here.
package com.kwai.network.framework.adCommon.riaid;

import com.kwai.network.library.render.service.base.ImageLoaderService;

import java.lang.ref.WeakReference;

import service.OptionsFactory;

public class RiaidImageLoader {

    public static class BitmapCallbackImpl implements OptionsFactory.BitmapCallback {
        public final WeakReference<ImageLoaderService.BitmapListener> listenerRef;

        public BitmapCallbackImpl(ImageLoaderService.BitmapListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }
    }
}
