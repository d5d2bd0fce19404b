// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): one transition
// of a transition group.
package com.kwai.network.library.riaid.adbrowser.transition;

public interface Transition {
    boolean execute();

    void cancel();
}
