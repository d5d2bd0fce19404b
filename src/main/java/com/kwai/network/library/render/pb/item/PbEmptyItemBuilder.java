/*
 * Builder for element type 3 that pairs a plain RenderModel with an EmptyNode and overrides no
 * proto binding of its own.
 */
package com.kwai.network.library.render.pb.item;

import androidx.annotation.NonNull;

import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;
import com.kwai.network.library.render.node.item.EmptyNode;
import com.kwai.network.library.render.pb.item.base.PbItemBuilderBase;

public class PbEmptyItemBuilder extends PbItemBuilderBase {
    @Override
    public int getType() {
        return 3;
    }

    @NonNull
    @Override
    public RenderModel createModel() {
        // A base RenderModel is enough here because no type-specific fields are ever bound.
        return new RenderModel();
    }

    @NonNull
    @Override
    public RenderNodeBase createNode(@NonNull RenderNodeBase.NodeParams renderCtx) {
        return new EmptyNode(renderCtx);
    }
}
