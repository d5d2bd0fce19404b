/*
 * Forwards image-load results to a bitmap listener reached through a weak reference in the
 * callback. On completion the decoded bitmap is handed over. On failure, an optional fallback
 * drawable built from options.failureResId is passed along with an exception. Start and cancel
 * events are ignored, and onDecode returns false without touching the stream.
 */
package com.kwai.network.sdk.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.framework.adCommon.riaid.RiaidImageLoader;
import com.kwai.network.library.image.core.assist.FailReason;
import com.kwai.network.library.image.core.decode.DecodedImage;
import com.kwai.network.library.image.core.listener.ImageLoadingListener;
import com.kwai.network.library.log.api.Logger;
import com.kwai.network.library.render.service.base.ImageLoaderService;

import service.OptionsFactory;

import java.io.InputStream;

public class BitmapLoadListener implements ImageLoadingListener {

    /**
     * Only failureResId is read here, to choose a fallback image.
     */
    public final ImageOptionsProvider.Options options;
    /**
     * 设置感知加载回调;
     */
    public final OptionsFactory.BitmapCallback callback;

    public BitmapLoadListener(ImageOptionsProvider.Options options, OptionsFactory.BitmapCallback callback) {
        this.options = options;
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
        Bitmap bitmap = loadedImage.bitmap;
        // callback must be a RiaidImageLoader.BitmapCallbackImpl, or this cast throws
        // ClassCastException. Its listener is held weakly, so it may already be gone, in which
        // case the bitmap is dropped with a warning.
        ImageLoaderService.BitmapListener listener = (ImageLoaderService.BitmapListener)
                ((RiaidImageLoader.BitmapCallbackImpl) callback).listenerRef.get();
        if (listener != null) {
            listener.onLoaded(bitmap);
        } else {
            Logger.warn("LoadImageService", "weak listener 为空");
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Bitmap failBitmap = null;
        BitmapDrawable failDrawable = null;
        // A failureResId of 0 means no fallback, so failDrawable stays null. A resource that
        // cannot be decoded also leaves it null.
        if (options.failureResId != 0) {
            failBitmap = BitmapFactory
                    .decodeResource(ServiceManager.getContext().getResources(),
                            options.failureResId);
        }

        if (failBitmap != null) {
            failDrawable = new BitmapDrawable(ServiceManager.getContext().getResources(), failBitmap);
        }
        // Uses the failure reason as the message, or "unkown error." when failReason or its reason
        // is null.
        Exception exception = failReason != null && failReason.reason != null ? new Exception(failReason.reason)
                : new Exception("unkown error.");

        // Error
        ImageLoaderService.BitmapListener listener = (ImageLoaderService.BitmapListener)
                ((RiaidImageLoader.BitmapCallbackImpl) callback).listenerRef.get();
        // The same weak-listener rule as on completion applies: if the listener has been
        // collected, the failure is only logged.
        if (listener != null) {
            listener.onFailed(exception, failDrawable);
        } else {
            Logger.warn("LoadImageService", "weak listener 为空");
        }
    }

}
