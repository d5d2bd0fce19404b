// Stand-in for the bundled Kwai SDK internals (not in the first commit): the renderer's load
// callback.
package com.kwai.network.framework.adCommon.riaid;

import com.kwai.network.library.render.service.base.ImageLoaderService;

import java.lang.ref.WeakReference;

import service.OptionsFactory;

public class RiaidLoadCallback implements OptionsFactory.LoadCallback {
    public final WeakReference<ImageLoaderService.LoadListener> listenerRef;

    public RiaidLoadCallback(ImageLoaderService.LoadListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }
}
