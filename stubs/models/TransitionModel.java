// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, one
// transition; the first non-null field gives its kind.
package models;


public class TransitionModel {
    public InitTransitionModel initTransition;
    public BeginTransitionModel beginTransition;
    public EndTransitionModel endTransition;
    public StartAnimationModel startAnimation;
    public InputDataModel inputData;
    public FreezeInputModel freezeInput;
    public DispatchClickModel dispatchClick;
    public CreateSceneModel createScene;
}
