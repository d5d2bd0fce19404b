// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, a path
// transform put on the bridge.
package model;


public class PathTransform {

}
