/*
 * ADBrowserContext holds the state that one ad browser shares: the Android context, canvas,
 * bridge, listener list, and a condition check and programming host loaded from the model at
 * construction. It also holds a service hub and a scene runner built from the ServiceProvider. The
 * listener field is an EventForwarder that passes each event to every non-null registered
 * listener. That forwarder goes into the scene runner's EventDispatcher, so events raised there
 * reach listeners added through ADBrowser.addListener.
 */
package com.kwai.network.library.riaid.adbrowser;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.riaid.adbrowser.adbridge.AdBridge;
import com.kwai.network.library.riaid.adbrowser.canvas.Canvas2;
import com.kwai.network.library.riaid.adbrowser.condition.ConditionCheck;
import com.kwai.network.library.riaid.adbrowser.event.ADBrowserListener;
import com.kwai.network.library.riaid.adbrowser.function.FunctionRegistry;
import com.kwai.network.library.riaid.adbrowser.programming.ProgrammingHost;
import com.kwai.network.library.riaid.adbrowser.service.ADBrowserHub;
import com.kwai.network.library.riaid.adbrowser.service.AdBridgeHandler;
import com.kwai.network.library.riaid.adbrowser.service.EventDispatcher;
import com.kwai.network.library.riaid.adbrowser.service.SceneRunner;
import com.kwai.network.library.riaid.adbrowser.service.ServiceProvider;

import model.AdActionEvent;
import model.ErrorEvent;
import model.ErrorEvent2;
import model.ExperimentConfig;
import model.JsActionEvent;
import model.PageEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ADBrowserContext {

    /**
     * 事件分发
     */
    @NonNull
    public final ADBrowserListener listener;

    /**
     * 上下文
     */
    @NonNull
    public final Context context;

    /**
     * 画布
     */
    @NonNull
    public final Canvas2 canvas;

    /**
     * AD桥
     */
    @NonNull
    public final AdBridge adBridge;

    /**
     * 模型监听
     */
    @NonNull
    public final List<ADBrowserListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * It is built last in the constructor, and its EventDispatcher pairs the forwarder with the
     * model key.
     */
    @NonNull
    public final SceneRunner sceneRunner;

    /**
     * 条件判断
     */
    @NonNull
    public final ConditionCheck conditionCheck;

    /**
     * 程序宿主
     */
    @NonNull
    public final ProgrammingHost programmingHost;

    @NonNull
    public final ADBrowserHub serviceHub;

    /**
     * The constructor does not assign this, so it stays null until other code sets it.
     */
    @Nullable
    public FunctionRegistry functionRegistry;

    /**
     * listener is assigned first because the EventDispatcher below needs it. serviceHub receives
     * this context while sceneRunner is still unassigned, and it must exist before SceneRunner,
     * which takes it as an argument.
     */
    public ADBrowserContext(
            @NonNull Context context, @NonNull Canvas2 canvas, @NonNull AdBridge bridge,
            @NonNull ExperimentConfig model, @NonNull ServiceProvider serviceProvider
    ) {
        this.listener = new EventForwarder();
        this.context = context;
        this.canvas = canvas;
        this.adBridge = bridge;
        // load returns the instance it is called on, which allows it to be chained into the field
        // assignment.
        this.conditionCheck = new ConditionCheck().load(model.condition);
        this.programmingHost = new ProgrammingHost().load(model.programming);
        this.serviceHub = new ADBrowserHub(
                this, serviceProvider.getHubService());
        this.sceneRunner = new SceneRunner(
                serviceHub,
                serviceProvider.getRunnerService(),
                new AdBridgeHandler(bridge),
                new EventDispatcher(listener, model.key),
                serviceProvider.createContextService(context),
                serviceProvider.getExtensionService()
        );
    }

    /**
     * As an inner class it reads the outer listeners list. CopyOnWriteArrayList iterates over a
     * snapshot, so adding or clearing listeners during a dispatch does not affect that pass and
     * does not throw.
     */
    public class EventForwarder implements ADBrowserListener {

        @Override
        public void onPageEvent(@NonNull PageEvent event) {
            // Listeners are called in registration order, and a listener that throws stops
            // delivery to the ones after it.
            for (ADBrowserListener listener : listeners) {
                if (listener != null) {
                    listener.onPageEvent(event);
                }
            }
        }

        @Override
        public void onCode(int code) {
            for (ADBrowserListener listener : listeners) {
                if (listener != null) {
                    listener.onCode(code);
                }
            }
        }

        @Override
        public void onJsActionEvent(@NonNull JsActionEvent event) {
            for (ADBrowserListener listener : listeners) {
                if (listener != null) {
                    listener.onJsActionEvent(event);
                }
            }
        }

        @Override
        public void onJson(@Nullable String type, @Nullable JSONObject data) {
            for (ADBrowserListener listener : listeners) {
                if (listener != null) {
                    listener.onJson(type, data);
                }
            }
        }

        @Override
        public void onViewId(int viewId) {
            for (ADBrowserListener listener : listeners) {
                if (listener != null) {
                    listener.onViewId(viewId);
                }
            }
        }

        @Override
        public void onAdActionEvent(@NonNull AdActionEvent event) {
            for (ADBrowserListener listener : listeners) {
                if (listener != null) {
                    listener.onAdActionEvent(event);
                }
            }
        }

        @Override
        public void onErrorEvent(@NonNull ErrorEvent2 event) {
            for (ADBrowserListener listener : listeners) {
                if (listener != null) {
                    listener.onErrorEvent(event);
                }
            }
        }

        @Override
        public void onError(@NonNull ErrorEvent event) {
            for (ADBrowserListener listener : listeners) {
                if (listener != null) {
                    listener.onError(event);
                }
            }
        }
    }

    /**
     * Returns the same instance held in the public canvas field.
     */
    @NonNull
    public Canvas2 getCanvas() {
        return canvas;
    }

    @NonNull
    public Context getContext() {
        return context;
    }
}
