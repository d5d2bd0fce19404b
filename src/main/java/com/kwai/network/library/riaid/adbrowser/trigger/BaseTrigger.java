/*
 * Base for every trigger type: wraps the trigger's config in a TriggerSource, turns its action
 * configs into Action objects, and runs or cancels that list as one unit. The constructor builds
 * the list at once. buildActions cancels and replaces the list, so subclasses can call it again
 * later, as ConditionTrigger does for each matching group. getKey and getActions both pick their
 * field by testing the config's runtime type.
 */
package com.kwai.network.library.riaid.adbrowser.trigger;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.action.Action;
import com.kwai.network.library.riaid.adbrowser.action.ArrayFunctionAction;
import com.kwai.network.library.riaid.adbrowser.action.CheckedDispatchAction;
import com.kwai.network.library.riaid.adbrowser.action.ClassDispatchAction;
import com.kwai.network.library.riaid.adbrowser.action.ClickableAction;
import com.kwai.network.library.riaid.adbrowser.action.DispatchAction;
import com.kwai.network.library.riaid.adbrowser.action.ErrorAction;
import com.kwai.network.library.riaid.adbrowser.action.ModelDispatchAction;
import com.kwai.network.library.riaid.adbrowser.action.NoopAction;
import com.kwai.network.library.riaid.adbrowser.action.ParamsAction;
import com.kwai.network.library.riaid.adbrowser.action.ReportAction;
import com.kwai.network.library.riaid.adbrowser.action.SceneAction;
import com.kwai.network.library.riaid.adbrowser.action.ServiceCallAction;
import com.kwai.network.library.riaid.adbrowser.action.StepAction;
import com.kwai.network.library.riaid.adbrowser.action.TransitionGroupAction;
import com.kwai.network.library.riaid.adbrowser.action.VariableChangeAction;
import com.kwai.network.library.riaid.adbrowser.action.VibratorAction;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;
import com.kwai.network.library.riaid.adbrowser.transition.TransitionHelper;

import model.ActionConfig;
import model.ActionsConfig;
import model.AdActionEvent;
import model.ClassEvent;
import model.ConditionConfig;
import model.GeneralConfig;
import model.HeartBeatConfig;
import model.PathTransform;
import model.TimeoutConfig;
import model.ViewEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseTrigger<T> implements Trigger {

    /**
     * Wraps the raw config object; getKey and the constructor's action lookup both read from it.
     */
    public final TriggerSource triggerSource;

    @NonNull
    public final ADBrowserContext browser;
    @NonNull
    public final Map<Integer, Scene> scenes;
    /**
     * The current action list. buildActions replaces it, executeActions runs it, and
     * releaseActions cancels it.
     */
    @NonNull
    public final List<Action> actions = new ArrayList<>();

    public BaseTrigger(@NonNull final ADBrowserContext browser, @NonNull final Map<Integer, Scene> scenes,
                @NonNull final T source) {
        this.browser = browser;
        this.scenes = scenes;
        this.triggerSource = new TriggerSource(source);
        // Actions are built during construction. A ConditionConfig source yields null from
        // getActions, so a condition trigger starts with an empty list.
        buildActions(this.triggerSource.getActions());
    }

    /**
     * Each config becomes at most one Action. Fields are checked in a fixed order and the first
     * non-null one wins, so a config with both transition and adAction set yields only a
     * TransitionGroupAction. Null entries, and configs where none of the checked fields is set,
     * add nothing.
     */
    public void buildActions(ActionConfig[] actions) {
        // Cancelling before clearing stops the old actions from running on after the list is
        // replaced.
        this.releaseActions();
        this.actions.clear();

        // A null or empty array leaves the list empty, so a later executeActions does nothing.
        if (actions == null || actions.length <= 0) {
            return;
        }

        for (ActionConfig actionConfig : actions) {
            if (actionConfig == null) {
                continue;
            }
            Action action = null;
            if (actionConfig.transition != null) {
                action = new TransitionGroupAction(this.browser, this.scenes, actionConfig.transition);
            } else if (actionConfig.adAction != null) {
                action = new ParamsAction(this.browser, actionConfig.adAction);
            } else if (actionConfig.adActionFallback != null) {
                // A bare fallback value is wrapped in a new AdActionEvent so it takes the same
                // ParamsAction path as adAction.
                AdActionEvent value = new AdActionEvent();
                value.adAction = actionConfig.adActionFallback;
                action = new ParamsAction(this.browser, value);
            } else if (actionConfig.error != null) {
                action = new ErrorAction(this.browser, this.scenes, actionConfig.error);
            } else if (actionConfig.errorReport != null) {
                action = new ReportAction(this.browser, actionConfig.errorReport);
            } else if (actionConfig.page != null) {
                action = new DispatchAction(this.browser, actionConfig.page);
            } else if (actionConfig.jsAction != null) {
                action = new CheckedDispatchAction(this.browser, actionConfig.jsAction);
            } else if (actionConfig.model != null) {
                action = new ModelDispatchAction(this.browser, actionConfig.model);
            } else if (actionConfig.classEvent != null) {
                // Class events, path transforms and view events all use ClassDispatchAction and
                // differ only in the class token passed.
                action = new ClassDispatchAction<>(this.browser, ClassEvent.class, actionConfig.classEvent);
            } else if (actionConfig.pathTransform != null) {
                action = new ClassDispatchAction<>(this.browser, PathTransform.class, actionConfig.pathTransform);
            } else if (actionConfig.view != null) {
                action = new ClassDispatchAction<>(this.browser, ViewEvent.class, actionConfig.view);
            } else if (actionConfig.variable != null) {
                action = new VariableChangeAction(this.browser, actionConfig.variable);
            } else if (actionConfig.step != null) {
                action = new StepAction(this.browser, actionConfig.step);
            } else if (actionConfig.serviceCall != null) {
                action = new ServiceCallAction(this.browser, actionConfig.serviceCall);
            } else if (actionConfig.vibrator != null) {
                action = new VibratorAction(this.browser, actionConfig.vibrator);
            } else if (actionConfig.scene != null) {
                action = new SceneAction(this.browser, this.scenes, actionConfig.scene);
            } else if (actionConfig.clickable != null) {
                action = new ClickableAction(this.browser, this.scenes, actionConfig.clickable);
            } else if (actionConfig.noop != null) {
                action = new NoopAction(this.browser, actionConfig.noop);
            } else if (actionConfig.arrayFunction != null) {
                action = new ArrayFunctionAction(this.browser, actionConfig.arrayFunction);
            }
            if (action != null) {
                this.actions.add(action);
            }
        }
    }

    @Override
    public void release() {
        // Only hands this trigger to TransitionHelper.init. The shown subclasses override release
        // to cancel their actions instead.
        TransitionHelper.init(this);
    }

    /**
     * Cancels each action but keeps it in the list; only buildActions clears the list.
     */
    public void releaseActions() {
        for (Action action : this.actions) {
            action.cancel();
        }
    }

    /**
     * Runs the actions in config order, minus any skipped entries, one after another on the
     * calling thread.
     */
    public void executeActions() {
        for (Action action : this.actions) {
            action.execute();
        }
    }

    /**
     * Returns the key field for the five config types tested here. Any other source, such as an
     * ActionsHolder, returns 0.
     */
    public int getKey() {
        if (this.triggerSource.source instanceof HeartBeatConfig) {
            return ((HeartBeatConfig) this.triggerSource.source).key;
        } else if (this.triggerSource.source instanceof TimeoutConfig) {
            return ((TimeoutConfig) this.triggerSource.source).key;
        } else if (this.triggerSource.source instanceof GeneralConfig) {
            return ((GeneralConfig) this.triggerSource.source).key;
        } else if (this.triggerSource.source instanceof ConditionConfig) {
            return ((ConditionConfig) this.triggerSource.source).key;
        } else if (this.triggerSource.source instanceof ActionsConfig) {
            return ((ActionsConfig) this.triggerSource.source).key;
        }
        return 0;
    }
}
