// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, one trigger
// of a page; the first non-null kind is used.
package model;


public class TriggerConfig {
    public GeneralConfig general;
    public TimeoutConfig timeout;
    public HeartBeatConfig heartBeat;
    public ConditionConfig condition;
}
