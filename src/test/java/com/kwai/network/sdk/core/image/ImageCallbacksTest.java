/*
 * Checks the adapters between the image library's loading callbacks and the render layer's
 * listeners. One adapter forwards a decoded bitmap or a failure. The other hands raw bytes to a
 * decoder for a view. Each test appends to the results list, so the assertions also check the
 * order of the calls.
 */
package com.kwai.network.sdk.core.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.kwai.network.framework.adCommon.riaid.RiaidByteCallback;
import com.kwai.network.framework.adCommon.riaid.RiaidImageLoader;
import com.kwai.network.library.image.core.assist.FailReason;
import com.kwai.network.library.image.core.decode.DecodedImage;
import com.kwai.network.library.render.service.base.ImageLoaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCallbacksTest {

    private final List<Object> results = new ArrayList<>();

    /**
     * Records "ok" on success and the exception message on failure.
     */
    private final ImageLoaderService.LoadListener loadListener = new ImageLoaderService.LoadListener() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFailure(Exception e) {
            results.add(e.getMessage());
        }
    };

    @Test
    public void bitmapLoadHandsTheBitmapOrTheFailureToTheListener() {
        ImageLoaderService.BitmapListener listener = new ImageLoaderService.BitmapListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onFailed(Exception e, Drawable failDrawable) {
                results.add(e.getMessage());
                results.add(failDrawable);
            }
        };
        // Wraps the test listener in the loader's bitmap callback, then feeds one success and one
        // failure through the adapter.
        BitmapLoadListener load = new BitmapLoadListener(new ImageOptionsProvider.Options(),
                new RiaidImageLoader.BitmapCallbackImpl(listener));
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

        load.onLoadingComplete("u", null, new DecodedImage(bitmap));
        load.onLoadingFailed("u", null, new FailReason("404"));

        // Success passes the same bitmap through; failure turns the FailReason text into the
        // exception message and passes a null drawable.
        assertEquals(bitmap, results.get(0));
        assertEquals("404", results.get(1));
        assertNull(results.get(2));
    }

    @Test
    public void byteLoadDecodesOnTheViewAndReportsFailuresToo() {
        List<byte[]> decoded = new ArrayList<>();
        // The view is attached to a fully set-up activity before any decoding is routed through
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        RiaidByteCallback callback = new RiaidByteCallback((bytes, target, options) -> decoded.add(bytes),
                view, null, loadListener);
        ImageDecodeListener listener = new ImageDecodeListener(new ImageOptionsProvider.Options(), callback, view);

        // The bytes are read from the stream and handed to the decoder through the view; idling
        // the main looper lets that work run before the failure arrives.
        listener.onDecode("u", new ByteArrayInputStream(new byte[]{1, 2, 3}), null);
        ShadowLooper.idleMainLooper();
        listener.onLoadingFailed("u", view, new FailReason("timeout"));

        assertEquals(3, decoded.get(0).length);
        // The decoder received all three bytes, and the load listener saw the success before the
        // timeout failure.
        assertEquals(List.of("ok", "timeout"), results);
    }
}
