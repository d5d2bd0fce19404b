// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): moves and
// scales a view.
package com.kwai.network.library.riaid.adbrowser.animator;

public interface Animator {
    void transform(float dx, float dy, int sx, int sy);
}
