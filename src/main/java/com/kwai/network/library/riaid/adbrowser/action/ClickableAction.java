/*
 * Sets the clickable flag on a view that is found by view key across the loaded scenes. It checks
 * the key with ViewKeyHelper, searches the shared scene map for the first scene whose findRender
 * returns a render, then applies model.clickable to that render's view. The result is true only
 * when the flag was set; each failure path logs a warning and returns false.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.render.interf.Render;
import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.helper.ViewKeyHelper;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

import models.ClickableModel;

import java.util.Map;

public class ClickableAction extends BaseAction<ClickableModel> {
    /**
     * Scenes keyed by integer, passed in by the caller and only read here.
     */
    @NonNull
    public final Map<Integer, Scene> sceneMap;

    @Override
    public boolean execute() {
        if (!ViewKeyHelper.isValid(model.viewKey)) {
            AdLogger.warn("ADBrowserLogger", "ADClickableAction viewKey不合法:" + model.viewKey);
            return false;
        }
        // 在已加载的scene中查找viewKey对应的render
        Pair<Scene, Render> viewWrapper = null;
        // The first matching scene in the map's iteration order wins, and scenes that are null or
        // have no root render are skipped.
        for (Map.Entry<Integer, Scene> entry : sceneMap.entrySet()) {
            Scene scene = entry.getValue();
            if (scene == null || scene.getRootRender() == null) {
                continue;
            }
            Render render = scene.findRender(model.viewKey);
            if (render != null) {
                viewWrapper = new Pair<>(scene, render);
                break;
            }
        }
        if (viewWrapper != null && viewWrapper.second != null) {
            View view = viewWrapper.second.getView();
            // A render found without a view still counts as a failure, so the flag is not set
            // anywhere.
            if (view == null) {
                AdLogger.warn("ADBrowserLogger", "ADClickableAction 没有找到的对应的可点击的view:" + model.viewKey);
                return false;
            }
            AdLogger.info("ADBrowserLogger", "ADClickableAction setClickable:" + model.clickable + " viewKey: " + model.viewKey);
            view.setClickable(model.clickable);
            return true;
        }
        AdLogger.warn("ADBrowserLogger", "ADClickableAction 没有找到的对应的view:" + model.viewKey);
        return false;
    }

    public ClickableAction(@NonNull ADBrowserContext browser,
            @NonNull Map<Integer, Scene> sceneMap,
            @NonNull ClickableModel model) {
        super(browser, model);
        this.sceneMap = sceneMap;
    }
}
