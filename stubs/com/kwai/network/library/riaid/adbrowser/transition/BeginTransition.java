// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): a transition
// that only the renderer carries out (nothing to do here).
package com.kwai.network.library.riaid.adbrowser.transition;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import java.util.Map;

import models.BeginTransitionModel;

public class BeginTransition extends RendererTransition<BeginTransitionModel> {
    public BeginTransition(ADBrowserContext browser, Map<Integer, Scene> scenes) {
        super(browser, scenes);
    }
}
