// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): an action that
// only the renderer carries out (nothing to do here).
package com.kwai.network.library.riaid.adbrowser.action;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import java.util.Map;

import models.SceneActionModel;

public class SceneAction extends BaseAction<SceneActionModel> {
    public final Map<Integer, Scene> scenes;

    public SceneAction(ADBrowserContext browser, Map<Integer, Scene> scenes, SceneActionModel model) {
        super(browser, model);
        this.scenes = scenes;
    }

    @Override
    public boolean execute() {
        return true;
    }
}
