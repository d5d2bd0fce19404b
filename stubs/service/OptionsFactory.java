// Stand-in for the bundled Kwai SDK internals (not in the first commit): the image options factory
// and the image callbacks.
package service;

public interface OptionsFactory {
    ImageOptions get();

    boolean isAvailable();

    interface ImageOptions {
    }

    interface BitmapCallback {
    }

    interface ByteCallback {
    }

    interface LoadCallback {
    }
}
