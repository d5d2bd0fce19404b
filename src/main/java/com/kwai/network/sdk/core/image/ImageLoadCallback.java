/*
 * Passes load success and failure to a LoadListener held weakly inside a RiaidLoadCallback.
 * Nothing happens when the callback is null, its reference is null or the listener has been
 * collected. Start, cancel and decode events are ignored, and onDecode returns false.
 */
package com.kwai.network.sdk.core.image;

import android.view.View;

import com.kwai.network.framework.adCommon.riaid.RiaidLoadCallback;
import com.kwai.network.library.image.core.assist.FailReason;
import com.kwai.network.library.image.core.decode.DecodedImage;
import com.kwai.network.library.image.core.listener.ImageLoadingListener;
import com.kwai.network.library.render.service.base.ImageLoaderService;

import service.OptionsFactory;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageLoadCallback implements ImageLoadingListener {

    /**
     * 设置感知加载回调
     */
    public final OptionsFactory.LoadCallback callback;

    public ImageLoadCallback(ImageOptionsProvider.Options options, OptionsFactory.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public boolean onDecode(String bitmap, InputStream inputStream,
            DecodedImage imageDecodingInfo) {
        return false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, DecodedImage loadedImage) {
        if (this.callback != null) {
            // A non-null callback must be a RiaidLoadCallback, or this cast throws
            // ClassCastException.
            RiaidLoadCallback riaidCallback = (RiaidLoadCallback) this.callback;
            WeakReference<?> listenerRef = riaidCallback.listenerRef;
            if (listenerRef != null && listenerRef.get() != null) {
                ((ImageLoaderService.LoadListener) riaidCallback.listenerRef.get()).onSuccess();
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (this.callback != null) {
            // failReason.reason is read before any listener check, so failReason must be non-null
            // even when no listener remains.
            Exception e = new Exception(failReason.reason);
            RiaidLoadCallback riaidCallback = (RiaidLoadCallback) this.callback;
            WeakReference<?> listenerRef = riaidCallback.listenerRef;
            if (listenerRef != null && listenerRef.get() != null) {
                ((ImageLoaderService.LoadListener) riaidCallback.listenerRef.get()).onFailure(e);
            }
        }
    }
}
