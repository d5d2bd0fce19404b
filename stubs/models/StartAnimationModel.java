// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, an action or
// transition model whose fields only the renderer reads.
package models;


public class StartAnimationModel {

}
