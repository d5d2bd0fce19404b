// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): a status node.
package com.kwai.network.library.render.node.item;

import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;

public class StatusNode extends RenderNodeBase<RenderModel> {
    public StatusNode(NodeParams<RenderModel> params) {
        super(params);
    }

    public static class StatusModel extends RenderModel {
        public boolean underline;
        public boolean bold;
        public boolean italic;
        public boolean strike;
        public int lines;
        public String title;
        public String subtitle;
        public String hint;
        public int shape;
    }
}
