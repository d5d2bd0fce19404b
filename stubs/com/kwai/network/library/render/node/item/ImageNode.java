// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): an image node.
package com.kwai.network.library.render.node.item;

import android.widget.ImageView;

import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;

import java.util.List;

import proto.ImageProto;

public class ImageNode extends RenderNodeBase<RenderModel> {
    public ImageNode(NodeParams<RenderModel> params) {
        super(params);
    }

    public static class ImageModel extends RenderModel {
        public float imageAlpha;
        public float radius;
        public boolean imageClip;
        public boolean rounded;
        public int displayMode;
        public String url;
        public List<ImageProto.ImageLink> links;
        public List<ImageProto.ImageTag> tags;
        public List<ImageProto.ImageExtra> extras;
        public ImageView.ScaleType scaleType;
    }
}
