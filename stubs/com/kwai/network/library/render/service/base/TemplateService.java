// Stand-in for the bundled Kwai SDK's RIAID renderer SPI (SDK internal, not served): the
// TemplateService service a ServiceProvider hands to the renderer.
package com.kwai.network.library.render.service.base;

public interface TemplateService {
}
