// Stand-in for the bundled Kwai SDK internals (not in the first commit): the renderer's byte
// callback: decodes bytes into a target.
package com.kwai.network.framework.adCommon.riaid;

import com.kwai.network.library.render.service.base.ImageLoaderService;

import service.OptionsFactory;

public class RiaidByteCallback implements OptionsFactory.ByteCallback {

    public interface Decoder {
        void decode(byte[] bytes, Object target, Object options) throws Exception;
    }

    public final Decoder decoder;
    public final Object target;
    public final Object options;
    public final ImageLoaderService.LoadListener listener;

    public RiaidByteCallback(Decoder decoder, Object target, Object options, ImageLoaderService.LoadListener listener) {
        this.decoder = decoder;
        this.target = target;
        this.options = options;
        this.listener = listener;
    }
}
