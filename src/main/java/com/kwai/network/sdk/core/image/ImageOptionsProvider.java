/*
 * Supplies image options as an OptionsFactory. Each get() returns a new, independent Options with
 * no shared state, and ServiceAvailability decides whether the service is available.
 */
package com.kwai.network.sdk.core.image;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

import checker.ServiceAvailability;

import service.OptionsFactory;

public class ImageOptionsProvider implements OptionsFactory {

    @Override
    public OptionsFactory.ImageOptions get() {
        return new Options();
    }

    @Override
    public boolean isAvailable() {
        return ServiceAvailability.isAvailable(this);
    }

    public static class Options implements OptionsFactory.ImageOptions {

        public int width;
        public int height;
        public Bitmap.Config config;
        @DrawableRes
        public int loadingResId = 0;

        /**
         * 0 is the default and means no resource; BitmapLoadListener skips the fallback image when
         * failureResId is 0.
         */
        @DrawableRes
        public int failureResId = 0;

        /**
         * Returns the argument cast to String, and throws IllegalArgumentException for null or any
         * other type. For example, requireString(5) throws and requireString("a") returns "a".
         */
        public final String requireString(Object o) {
            if (!(o instanceof String)) {
                throw new IllegalArgumentException("unsupport object except String!");
            }
            return (String) o;
        }

    }

}
