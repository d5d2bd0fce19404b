// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): the common part of the
// transitions that only the renderer carries out (nothing to do here); each holds the models it was given.
package com.kwai.network.library.riaid.adbrowser.transition;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class RendererTransition<M> implements Transition {
    public final ADBrowserContext browser;
    public final Map<Integer, Scene> scenes;
    public List<M> models = new ArrayList<>();

    protected RendererTransition(ADBrowserContext browser, Map<Integer, Scene> scenes) {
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
