// Stand-in for the bundled Kwai SDK internals (not in the first commit): the base of the element
// builders: binds an element's proto into its node's model and registers the node under the
// element's id.
package com.kwai.network.library.render.pb.item.base;

import android.content.Context;

import com.kwai.network.library.render.interf.RenderHost;
import com.kwai.network.library.render.model.RenderContext;
import com.kwai.network.library.render.model.RenderElement;
import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;
import com.kwai.network.library.render.pb.base.PbRenderNodeBuilder;

import java.util.Map;

import proto.ElementMeta;

public abstract class PbItemBuilderBase extends PbRenderNodeBuilder<RenderModel, RenderNodeBase<RenderModel>> {

    @Override
    public void bindNode(Context activityContext, RenderHost ext, RenderElement parentNode, ElementMeta elementMeta,
            RenderNodeBase<RenderModel> node, Map<Integer, RenderNodeBase<?>> metaDataIdRenderNodeMap) {
        node.model = bindProto(new RenderContext(activityContext), ext, node.model, elementMeta.element,
                metaDataIdRenderNodeMap);
        node.parent = parentNode;
        metaDataIdRenderNodeMap.put(elementMeta.id, node);
    }
}
