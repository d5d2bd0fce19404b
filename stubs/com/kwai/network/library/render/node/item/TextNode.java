// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): a text node.
package com.kwai.network.library.render.node.item;

import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;

public class TextNode extends RenderNodeBase<RenderModel> {
    public TextNode(NodeParams<RenderModel> params) {
        super(params);
    }

    public static class TextModel extends RenderModel {
        public int gravity;
        public String text;
        public int color;
        public String subText;
    }
}
