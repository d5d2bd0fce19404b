// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): an action that
// only the renderer carries out (nothing to do here).
package com.kwai.network.library.riaid.adbrowser.action;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import java.util.Map;

import models.ErrorActionModel;

public class ErrorAction extends BaseAction<ErrorActionModel> {
    public final Map<Integer, Scene> scenes;

    public ErrorAction(ADBrowserContext browser, Map<Integer, Scene> scenes, ErrorActionModel model) {
        super(browser, model);
        this.scenes = scenes;
    }

    @Override
    public boolean execute() {
        return true;
    }
}
