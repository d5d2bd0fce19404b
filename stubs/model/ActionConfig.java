// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, one action;
// the first non-null field gives its kind.
package model;

import models.ArrayFunctionModel;
import models.CallServiceModel;
import models.ClickableModel;
import models.ErrorActionModel;
import models.NoopModel;
import models.SceneActionModel;
import models.StepModel;
import models.TransitionGroupModel;
import models.TriggerModel;
import models.VariableChangeModel;
import models.VibratorModel;

public class ActionConfig {
    public TransitionGroupModel transition;
    public AdActionEvent adAction;
    public String adActionFallback;
    public ErrorActionModel error;
    public ErrorEvent2 errorReport;
    public PageEvent page;
    public JsActionEvent jsAction;
    public TriggerModel model;
    public ClassEvent classEvent;
    public PathTransform pathTransform;
    public ViewEvent view;
    public VariableChangeModel variable;
    public StepModel step;
    public CallServiceModel serviceCall;
    public VibratorModel vibrator;
    public SceneActionModel scene;
    public ClickableModel clickable;
    public NoopModel noop;
    public ArrayFunctionModel arrayFunction;
}
