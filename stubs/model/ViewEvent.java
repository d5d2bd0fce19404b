// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a view event
// put on the bridge.
package model;


public class ViewEvent {

}
