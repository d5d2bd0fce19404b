// Stand-in for the bundled Kwai SDK internals (not in the first commit): the image service (no
// image loading library here).
package com.kwai.network.sdk.impl.component;

import com.kwai.network.library.render.service.base.ImageLoaderService;

public class ImageServiceImpl implements ImageLoaderService {
}
