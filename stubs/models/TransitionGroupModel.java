// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a group of
// transitions.
package models;


public class TransitionGroupModel {
    public TransitionModel[] transitions = new TransitionModel[0];
}
