/*
 * Groups the transitions of one model into typed Transition objects and runs them as a single
 * action. The constructor stores the scene map and calls buildTransitions, which sorts each
 * TransitionModel into a per-kind list by its first non-null field and creates one Transition per
 * non-empty list. execute and cancel then walk that list in a fixed order: init, begin, end,
 * animation, input data, freeze input, dispatch click, create scene, whatever order the models had
 * in the array.
 */
package com.kwai.network.library.riaid.adbrowser.action;

import androidx.annotation.NonNull;

import com.kwai.network.library.riaid.adbrowser.ADBrowserContext;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;
import com.kwai.network.library.riaid.adbrowser.transition.AnimationTransition;
import com.kwai.network.library.riaid.adbrowser.transition.BeginTransition;
import com.kwai.network.library.riaid.adbrowser.transition.CreateSceneTransition;
import com.kwai.network.library.riaid.adbrowser.transition.DispatchClickTransition;
import com.kwai.network.library.riaid.adbrowser.transition.EndTransition;
import com.kwai.network.library.riaid.adbrowser.transition.FreezeInputTransition;
import com.kwai.network.library.riaid.adbrowser.transition.InitTransition;
import com.kwai.network.library.riaid.adbrowser.transition.InputDataTransition;
import com.kwai.network.library.riaid.adbrowser.transition.Transition;

import models.BeginTransitionModel;
import models.CreateSceneModel;
import models.DispatchClickModel;
import models.EndTransitionModel;
import models.FreezeInputModel;
import models.InitTransitionModel;
import models.InputDataModel;
import models.StartAnimationModel;
import models.TransitionGroupModel;
import models.TransitionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransitionGroupAction extends BaseAction<TransitionGroupModel> {
    /**
     * Each buildTransitions call appends at most eight entries, one per kind; the list is never
     * cleared, so a second call would add another set.
     */
    @NonNull
    public final List<Transition> transitions = new ArrayList<>();

    //是scene容器
    @NonNull
    public final Map<Integer, Scene> sceneMap;


    /**
     * sceneMap and this.sceneMap are the same object when this is called from the constructor,
     * which assigns the field first.
     */
    public final void buildTransitions(@NonNull ADBrowserContext browser, @NonNull Map<Integer, Scene> sceneMap) {
        TransitionModel[] actionsArray = model.transitions;
        // A null or empty array leaves transitions empty, so execute does nothing and returns
        // true.
        if (actionsArray == null || actionsArray.length <= 0) {
            return;
        }

        // There is one list per kind, so models of the same kind share a single Transition and
        // keep their relative order.
        ArrayList<InitTransitionModel> initTransitionList = new ArrayList<>();
        ArrayList<BeginTransitionModel> beginTransitionList = new ArrayList<>();
        ArrayList<EndTransitionModel> endTransitionList = new ArrayList<>();
        ArrayList<StartAnimationModel> startAnimationList = new ArrayList<>();
        ArrayList<InputDataModel> setInputDataList = new ArrayList<>();
        ArrayList<FreezeInputModel> freezeInputList = new ArrayList<>();
        ArrayList<DispatchClickModel> dispatchClickList = new ArrayList<>();
        ArrayList<CreateSceneModel> createSceneList = new ArrayList<>();

        for (TransitionModel actionModelA : model.transitions) {
            if (actionModelA == null) {
                continue;
            }
            // In this else-if chain, a TransitionModel with several fields set counts only under
            // the first non-null one; for example, one holding both beginTransition and
            // startAnimation goes only to the begin list.
            if (actionModelA.initTransition != null) {
                initTransitionList.add(actionModelA.initTransition);
            } else if (actionModelA.beginTransition != null) {
                beginTransitionList.add(actionModelA.beginTransition);
            } else if (actionModelA.endTransition != null) {
                endTransitionList.add(actionModelA.endTransition);
            } else if (actionModelA.startAnimation != null) {
                startAnimationList.add(actionModelA.startAnimation);
            } else if (actionModelA.inputData != null) {
                setInputDataList.add(actionModelA.inputData);
            } else if (actionModelA.freezeInput != null) {
                freezeInputList.add(actionModelA.freezeInput);
            } else if (actionModelA.dispatchClick != null) {
                dispatchClickList.add(actionModelA.dispatchClick);
            } else if (actionModelA.createScene != null) {
                createSceneList.add(actionModelA.createScene);
            }
        }

        // Transitions are appended in this fixed kind order, not model order: [createScene A, init
        // B, createScene C] yields InitTransition{B} then CreateSceneTransition{A, C}.
        if (initTransitionList.size() > 0) {
            InitTransition transition = new InitTransition(this.browser, sceneMap);
            // models is assigned after construction, so the transition's constructor cannot see
            // these models.
            transition.models = initTransitionList;
            transitions.add(transition);
        }

        if (beginTransitionList.size() > 0) {
            BeginTransition transition = new BeginTransition(this.browser, this.sceneMap);
            transition.models = beginTransitionList;
            transitions.add(transition);
        }

        if (endTransitionList.size() > 0) {
            EndTransition transition = new EndTransition(this.browser, this.sceneMap);
            transition.models = endTransitionList;
            transitions.add(transition);
        }

        if (startAnimationList.size() > 0) {
            AnimationTransition transition = new AnimationTransition(browser, sceneMap);
            transition.models = startAnimationList;
            transitions.add(transition);
        }

        if (setInputDataList.size() > 0) {
            InputDataTransition transition = new InputDataTransition(browser, sceneMap);
            transition.models = setInputDataList;
            transitions.add(transition);
        }

        if (freezeInputList.size() > 0) {
            FreezeInputTransition transition = new FreezeInputTransition(browser, sceneMap);
            transition.models = freezeInputList;
            transitions.add(transition);
        }

        if (dispatchClickList.size() > 0) {
            DispatchClickTransition transition = new DispatchClickTransition(browser, sceneMap);
            transition.models = dispatchClickList;
            transitions.add(transition);
        }

        if (createSceneList.size() > 0) {
            CreateSceneTransition transition = new CreateSceneTransition(this.browser, sceneMap);
            transition.models = createSceneList;
            transitions.add(transition);
        }
    }

    public TransitionGroupAction(@NonNull ADBrowserContext browser, @NonNull Map<Integer, Scene> sceneMap, @NonNull TransitionGroupModel model) {
        super(browser, model);
        this.sceneMap = sceneMap;
        // This runs after sceneMap is assigned because buildTransitions passes the field to
        // several transitions.
        buildTransitions(browser, sceneMap);
    }

    @Override
    public boolean execute() {
        //按顺序执行
        for (int i = 0; i < transitions.size(); i++) {
            // Any result from an individual transition is ignored, and the group reports true even
            // when the list is empty.
            transitions.get(i).execute();
        }
        return true;
    }

    @Override
    public void cancel() {
        //按顺序执行取消
        for (int i = 0; i < transitions.size(); i++) {
            // Cancels run in the same forward order as execute, not in reverse.
            transitions.get(i).cancel();
        }
    }
}
