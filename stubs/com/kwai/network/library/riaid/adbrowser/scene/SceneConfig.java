// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): the scenes of
// a page by key.
package com.kwai.network.library.riaid.adbrowser.scene;

import java.util.HashMap;
import java.util.Map;

public class SceneConfig {
    public final Map<Integer, Scene> scenes = new HashMap<>();
}
