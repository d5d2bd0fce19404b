// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): a styled text node.
package com.kwai.network.library.render.node.item;

import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;

import java.util.List;

public class TextStyleNode extends RenderNodeBase<RenderModel> {
    public TextStyleNode(NodeParams<RenderModel> params) {
        super(params);
    }

    public static class TextStyleModel extends RenderModel {
        public float size;
        public int maxLines;
        public boolean bold;
        public boolean italic;
        public float spacing;
        public boolean keywords;
        public int styleFlags;
        public int color;
        public Integer colorOverride;
        public boolean url;
        public String font;
        public int paddingStart;
        public int paddingEnd;
        public List<?> richText;
    }
}
