/*
 * Maps the image block of an ElementProto onto an ImageNode.ImageModel for element type 2. It sets
 * opacity, corner radius, the clip and rounding flags, display and scale modes, and a URL resolved
 * through the host's RenderService, then builds three filtered lists of links, tags and extras.
 * createModel and createNode pair this model with an ImageNode. Once the image fields are filled,
 * or straight away when there is no image block, the model is handed to the superclass bindProto.
 */
package com.kwai.network.library.render.pb.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.render.model.RenderContext;
import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;
import com.kwai.network.library.render.node.item.ImageNode;
import com.kwai.network.library.render.pb.item.base.PbItemBuilderBase;
import com.kwai.network.library.render.interf.RenderHost;
import com.kwai.network.library.render.service.ServiceLocator;
import com.kwai.network.library.render.service.base.RenderService;
import com.kwai.network.library.render.util.ProtoValueUtil;

import proto.ElementProto;
import proto.ImageProto;

import java.util.ArrayList;
import java.util.Map;

public class PbImageItemBuilder extends PbItemBuilderBase {

    @Override
    public int getType() {
        return 2;
    }

    @NonNull
    @Override
    public RenderModel createModel() {
        return new ImageNode.ImageModel();
    }

    @NonNull
    @Override
    public RenderNodeBase createNode(@NonNull RenderNodeBase.NodeParams renderCtx) {
        return new ImageNode(renderCtx);
    }

    @NonNull
    @Override
    public RenderModel bindProto(@NonNull RenderContext renderContext, @NonNull RenderHost renderHost,
                                      @NonNull RenderModel model, @Nullable ElementProto elementProto,
                                      @NonNull Map metaDataIdRenderNodeMap) {
        // The cast requires a model from this builder's createModel; any other RenderModel throws
        // ClassCastException.
        ImageNode.ImageModel imageModel = (ImageNode.ImageModel) model;
        if (elementProto == null || elementProto.image == null) {
            return super.bindProto(renderContext, renderHost, imageModel,
                    elementProto, metaDataIdRenderNodeMap);
        }
        // The host must also implement ServiceLocator, or this cast throws ClassCastException.
        final ServiceLocator locator = (ServiceLocator) renderHost;
        RenderService renderService = locator.getService(RenderService.class);
        final Context activityContext = renderContext.context;

        final ImageProto imageProto = elementProto.image;
        // Absent wrappers give defaults: image alpha 1, radius 0, and clip and rounded both false.
        imageModel.imageAlpha = imageProto.alpha == null ? 1 : imageProto.alpha.value;
        imageModel.radius = imageProto.radius == null ? 0 : imageProto.radius.value;
        imageModel.imageClip = imageProto.clip != null && imageProto.clip.value;
        imageModel.rounded = imageProto.rounded != null && imageProto.rounded.value;
        // Only display mode 2 is kept, everything else falls back to 1
        imageModel.displayMode = ProtoValueUtil.toDisplayMode(imageProto.displayMode) == 2 ? 2 : 1;
        imageModel.url = RenderUtils.resolveTemplate(renderService, imageProto.url);
        // Each list is null when isNonEmptyArray rejects the proto array, and otherwise a new list
        // holding only entries that pass the filter. A non-empty array whose entries all fail
        // therefore yields an empty list, not null. For example, links [(label "a", url ""),
        // (label "b", url "u")] keep only the second.
        imageModel.links = RenderUtils.isNonEmptyArray(imageProto.links) ? new ArrayList<ImageProto.ImageLink>() : null;
        if (imageModel.links != null) {
            for (ImageProto.ImageLink imageLink : imageProto.links) {
                if (!TextUtils.isEmpty(imageLink.label) && !TextUtils.isEmpty(imageLink.url)) {
                    imageModel.links.add(imageLink);
                }
            }
        }
        imageModel.tags = RenderUtils.isNonEmptyArray(imageProto.tags) ? new ArrayList<ImageProto.ImageTag>() : null;
        if (imageModel.tags != null) {
            for (ImageProto.ImageTag tag : imageProto.tags) {
                if (!TextUtils.isEmpty(tag.key) && !TextUtils.isEmpty(tag.value)) {
                    imageModel.tags.add(tag);
                }
            }
        }
        imageModel.extras = RenderUtils.isNonEmptyArray(imageProto.extras) ?
                new ArrayList<ImageProto.ImageExtra>() : null;
        if (imageModel.extras != null) {
            for (ImageProto.ImageExtra imageLink : imageProto.extras) {
                // Extras need a URL accepted by isValidUrl plus a non-empty key, a stricter check
                // than the plain non-empty tests used for links and tags.
                if (RenderUtils.isValidUrl(imageLink.url) && !TextUtils.isEmpty(imageLink.key)) {
                    imageModel.extras.add(imageLink);
                }
            }
        }
        // Scale codes 1 to 5 map to FIT_XY, FIT_END, FIT_START, FIT_CENTER and CENTER, and any
        // other code gives CENTER_CROP; for example, 0 or 7 both crop to centre.
        switch (ProtoValueUtil.toScaleMode(imageProto.scaleType)) {
            case 1:
                imageModel.scaleType = ImageView.ScaleType.FIT_XY;
                break;
            case 2:
                imageModel.scaleType = ImageView.ScaleType.FIT_END;
                break;
            case 3:
                imageModel.scaleType = ImageView.ScaleType.FIT_START;
                break;
            case 4:
                imageModel.scaleType = ImageView.ScaleType.FIT_CENTER;
                break;
            case 5:
                imageModel.scaleType = ImageView.ScaleType.CENTER;
                break;
            default:
                imageModel.scaleType = ImageView.ScaleType.CENTER_CROP;
                break;
        }
        return super.bindProto(renderContext, renderHost, imageModel, elementProto, metaDataIdRenderNodeMap);
    }
}
