// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): one rendered
// element.
package com.kwai.network.library.render.interf;

import android.view.View;

public interface Render {
    View getView();
}
