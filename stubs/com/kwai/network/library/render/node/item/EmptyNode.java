// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): an empty node.
package com.kwai.network.library.render.node.item;

import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;

public class EmptyNode extends RenderNodeBase<RenderModel> {
    public EmptyNode(NodeParams<RenderModel> params) {
        super(params);
    }
}
