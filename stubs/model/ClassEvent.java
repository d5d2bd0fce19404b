// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a class event
// put on the bridge.
package model;


public class ClassEvent {

}
