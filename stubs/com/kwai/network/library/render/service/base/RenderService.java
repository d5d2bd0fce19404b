// Stand-in for the bundled Kwai SDK's RIAID renderer SPI (SDK internal, not served): resolves a
// template data holder to display text.
package com.kwai.network.library.render.service.base;

public interface RenderService {
    String extractText(String dataHolder);
}
