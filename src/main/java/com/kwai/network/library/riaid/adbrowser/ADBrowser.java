/*
 * ADBrowser ties one ad model, a canvas and an optional scene config to a shared ADBrowserContext
 * and an ADDirector, both built in the constructor. The host calls the page lifecycle methods, and
 * each one runs the model's matching lifecycle trigger keys through the current director's trigger
 * executor. onDidLoad first loads condition and programming data into the context. onDidUnload
 * deactivates the director and replaces it with a new one built from the same context, model and
 * scene, while onDidDestroy-style teardown in onDestroy deactivates it without a replacement.
 * findSceneView is a static lookup of a view id across a map of scenes.
 */
package com.kwai.network.library.riaid.adbrowser;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.log.api.AdLogger;
import com.kwai.network.library.riaid.adbrowser.adbridge.AdBridge;
import com.kwai.network.library.riaid.adbrowser.canvas.Canvas2;
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;
import com.kwai.network.library.riaid.adbrowser.scene.SceneConfig;
import com.kwai.network.library.riaid.adbrowser.service.ServiceProvider;

import model.ExperimentConfig;
import model.LifecycleTriggers;

import java.util.Map;

public class ADBrowser {

    /**
     * 画布
     */
    @NonNull
    public final Canvas2 canvas;

    /**
     * AD模型
     */
    @NonNull
    public final ExperimentConfig model;

    /**
     * 场景
     */
    @Nullable
    public final SceneConfig scene;

    /**
     * AD桥
     */
    @NonNull
    public final AdBridge adBridge = new AdBridge();

    /**
     * 上下文
     */
    @NonNull
    public final ADBrowserContext context;

    /**
     * 导播
     */
    @NonNull
    public ADDirector director;

    /**
     * The adBridge field initializer runs before this body, so the bridge is already non-null when
     * it goes into the context, and the context must exist before the director because the
     * director is built from it.
     */
    public ADBrowser(
            @NonNull Context context, @NonNull ExperimentConfig model, @NonNull Canvas2 canvas,
            @NonNull ServiceProvider serviceProvider, @Nullable SceneConfig scene
    ) {
        this.canvas = canvas;
        this.model = model;
        this.scene = scene;
        // 上下文
        this.context = new ADBrowserContext(context, canvas, adBridge, model, serviceProvider);
        // 导播
        this.director = new ADDirector(this.context, model, scene);
        RenderUtils.logBrowserInfo("ADBrowserRIAID_MODEL_NAME riaidModel.key:" + model.key);
    }

    // -------------------- 注册事件监听 --------------------

    public void addListener(@Nullable ADBrowserListener listener) {
        // Null is ignored but duplicates are not checked, so a listener added twice receives every
        // forwarded event twice.
        if (listener != null) {
            context.listeners.add(listener);
        }
    }

    // -------------------- 页面事件监听 --------------------

    /**
     * 页面可见
     */
    public void onDidAppear() {
        AdLogger.log("ADBrowserLogger", "ADBrowser onDidAppear");
        // 执行生命周期触发器
        LifecycleTriggers lifecycle = director.model.lifecycle;
        if (lifecycle != null) {
            int[] triggerKeys = lifecycle.didAppear;
            if (triggerKeys.length > 0) {
                for (int triggerKey : triggerKeys) {
                    director.triggerExecutor.execute(triggerKey);
                }
            }
        }
    }

    /**
     * 页面不可见
     */
    public void onDidDisappear() {
        AdLogger.log("ADBrowserLogger", "ADBrowser onDidDisappear");
        // 执行生命周期触发器
        LifecycleTriggers lifecycle = director.model.lifecycle;
        if (lifecycle != null) {
            int[] triggerKeys = lifecycle.didDisappear;
            if (triggerKeys.length > 0) {
                for (int triggerKey : triggerKeys) {
                    director.triggerExecutor.execute(triggerKey);
                }
            }
        }
    }

    /**
     * 页面装载完成
     */
    public void onDidLoad() {
        AdLogger.log("ADBrowserLogger", "ADBrowser onDidLoad");
        AdLogger.log("ADBrowserLogger",
                "ADDirector \u9996\u5e27\u65f6\u957f onADEnter\u5e7f\u544a\u51c6\u5907\u5c55\u793a\u65f6\u95f4 \uff1a"
                + System.currentTimeMillis());
        // Condition and programming data are loaded into the shared context before the didLoad
        // triggers run, so those triggers execute after this load.
        director.context.conditionCheck.load(director.model.condition);
        director.context.programmingHost.load(director.model.programming);
        // 执行生命周期触发器
        LifecycleTriggers lifecycle = director.model.lifecycle;
        if (lifecycle != null) {
            int[] triggerKeys = lifecycle.didLoad;
            if (triggerKeys.length > 0) {
                for (int triggerKey : triggerKeys) {
                    director.triggerExecutor.execute(triggerKey);
                }
            }
        }
    }

    /**
     * 页面卸载完成
     */
    public void onDidUnload() {
        AdLogger.log("ADBrowserLogger", "ADBrowser onDidUnload");
        // Bridge callbacks are dropped before the didUnload triggers run, so those triggers run
        // with no bridge callbacks registered.
        adBridge.callbacks.clear();
        // 执行生命周期触发器
        LifecycleTriggers lifecycle = director.model.lifecycle;
        if (lifecycle != null) {
            int[] triggerKeys = lifecycle.didUnload;
            if (triggerKeys.length > 0) {
                for (int triggerKey : triggerKeys) {
                    director.triggerExecutor.execute(triggerKey);
                }
            }
        }
        // 停用
        director.deactivate();
        // 初始化
        director = new ADDirector(context, model, scene);
    }

    /**
     * 页面销毁
     */
    public void onDestroy() {
        AdLogger.log("ADBrowserLogger", "ADBrowser onDestroy");
        // Listeners are cleared and the director is deactivated but not replaced, so lifecycle
        // calls made after this still go to the deactivated director.
        context.listeners.clear();
        adBridge.callbacks.clear();
        // 停用
        director.deactivate();
    }

    // -------------------- 工具函数 --------------------

    @Nullable
    public static Pair<Scene, View> findSceneView(@NonNull Map<Integer, Scene> scenes, int id) {
        // The first match in the map's iteration order wins. For example, with {1: scene A with no
        // container, 2: scene B holding view 7}, id 7 skips A and returns (B, view 7); if no scene
        // holds the id, the result is null.
        for (Map.Entry<Integer, Scene> entry : scenes.entrySet()) {
            Scene scene = entry.getValue();
            if (scene == null) {
                continue;
            }
            if (scene.getContainer() == null) {
                continue;
            }
            View view = scene.findView(id);
            if (view != null) {
                return new Pair<>(scene, view);
            }
        }
        return null;
    }
}
