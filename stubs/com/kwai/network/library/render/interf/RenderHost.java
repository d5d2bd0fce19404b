// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): the host a render
// runs in (hosts also implement ServiceLocator).
package com.kwai.network.library.render.interf;

public interface RenderHost {
}
