/*
 * Takes over decoding of downloaded images for a byte-based callback. onDecode reads the whole
 * stream into memory, then posts to the image view's thread. There, the RiaidByteCallback's
 * decoder renders the bytes into its target and the listener hears success or failure. Read errors
 * and load failures go to the same listener straight away, while completion, start and cancel
 * events do nothing.
 */
package com.kwai.network.sdk.core.image;

import android.view.View;
import android.widget.ImageView;

import com.kwai.network.framework.adCommon.riaid.RiaidByteCallback;
import com.kwai.network.library.image.core.assist.FailReason;
import com.kwai.network.library.image.core.decode.DecodedImage;
import com.kwai.network.library.image.core.listener.ImageLoadingListener;
import com.kwai.network.library.log.api.Logger;
import com.kwai.network.library.render.service.base.ImageLoaderService;

import service.OptionsFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Objects;

public class ImageDecodeListener implements ImageLoadingListener {

    public final OptionsFactory.ByteCallback callback;
    /**
     * Used only to post decode work to the thread that owns this view.
     */
    public final ImageView imageView;

    public ImageDecodeListener(ImageOptionsProvider.Options options, OptionsFactory.ByteCallback callback,
            ImageView imageView) {
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The cast throws ClassCastException for any other ByteCallback type, and requireNonNull
        // throws when it is null.
        ImageLoaderService.LoadListener listener = Objects.requireNonNull((RiaidByteCallback) callback).listener;
        if (listener != null) {
            // failReason is dereferenced without a check, so it must be non-null here.
            listener.onFailure(new Exception(failReason.reason));
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, DecodedImage loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public boolean onDecode(final String bitmap, InputStream inputStream,
            DecodedImage imageDecodingInfo) {
        Logger.debug("ImageServiceImpl", "onDecode in");
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies at most 1024 bytes per read until read returns -1. When each read fills the
            // buffer as far as it can, a 2500-byte image is copied as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            final byte[] bytes = bos.toByteArray();
            // Decoding happens later on the view's thread, after onDecode has returned; the byte
            // copy is final so the posted task can hold it.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    //设置Drawable
                    RiaidByteCallback byteCallback = (RiaidByteCallback) callback;
                    Objects.requireNonNull(byteCallback);
                    // Decoder exceptions are turned into onFailure; onSuccess is called only after
                    // decode returns normally.
                    try {
                        byteCallback.decoder.decode(bytes, byteCallback.target, byteCallback.options);
                        ImageLoaderService.LoadListener listener = byteCallback.listener;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } catch (Exception e1) {
                        ImageLoaderService.LoadListener listener = byteCallback.listener;
                        if (listener != null) {
                            listener.onFailure(e1);
                        }
                    }
                }
            });
            inputStream.close();
        } catch (Exception e) {
            // read errors are forwarded to the listener
            ImageLoaderService.LoadListener listener = Objects.requireNonNull((RiaidByteCallback) callback).listener;
            if (listener != null) {
                listener.onFailure(e);
            }
        }

        Logger.debug("ImageServiceImpl", "onDecode finish");
        // true is returned on every path, including read failures, which have already been
        // reported to the listener.
        return true;
    }
}
