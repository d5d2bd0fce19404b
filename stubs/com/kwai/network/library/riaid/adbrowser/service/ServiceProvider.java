// Stand-in for the bundled Kwai SDK's RIAID service provider interface (SDK internal, not served):
// the renderer services a page supplies; every member has a default so each factory overrides
// only the services it has.
package com.kwai.network.library.riaid.adbrowser.service;

import android.content.Context;

import com.kwai.network.library.render.service.base.RenderBridge;
import com.kwai.network.library.render.service.base.RenderContextService;
import com.kwai.network.library.render.service.base.RenderDetailService;
import com.kwai.network.library.render.service.base.RenderEventService;
import com.kwai.network.library.render.service.base.RenderService;
import com.kwai.network.library.render.service.base.Renderer;
import com.kwai.network.library.render.service.base.TemplateService;

public interface ServiceProvider {
    default RenderBridge createBridge() {
        return null;
    }

    default Renderer createRenderer(Context context) {
        return null;
    }

    default RenderService createDetailService() {
        return null;
    }

    default TemplateService createTemplateService() {
        return null;
    }

    default RenderEventService createEventService() {
        return null;
    }

    default RenderContextService createContextService(Context context) {
        return null;
    }

    default RenderDetailService createDetailContextService() {
        return null;
    }

    // The services ADBrowserContext hands its hub and scene runner, from the ones above.
    default Object getHubService() {
        return createDetailService();
    }

    default Object getRunnerService() {
        return createBridge();
    }

    default Object getExtensionService() {
        return createTemplateService();
    }
}
