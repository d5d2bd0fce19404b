// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): a transition
// that only the renderer carries out (nothing to do here).
package com.kwai.network.library.riaid.adbrowser.transition;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import models.DispatchClickModel;

public class DispatchClickTransition implements Transition {
    public final ADBrowserContext browser;
    public final Map<Integer, Scene> scenes;
    public List<DispatchClickModel> models = new ArrayList<>();

    public DispatchClickTransition(ADBrowserContext browser, Map<Integer, Scene> scenes) {
        this.browser = browser;
        this.scenes = scenes;
    }

    @Override
    public boolean execute() {
        return true;
    }

    @Override
    public void cancel() {
    }
}
