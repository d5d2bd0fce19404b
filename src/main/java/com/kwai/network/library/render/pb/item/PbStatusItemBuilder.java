/*
 * Fills a StatusNode.StatusModel for element type 12 from the status block of an ElementProto. It
 * sets four text-decoration flags, a line count, a title, subtitle and hint resolved through the
 * host's RenderService, and a shape code. When the proto or its status block is missing, the model
 * goes to the superclass bindProto without any status fields set.
 */
package com.kwai.network.library.render.pb.item;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.render.model.RenderContext;
import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;
import com.kwai.network.library.render.node.item.StatusNode;
import com.kwai.network.library.render.pb.item.base.PbItemBuilderBase;
import com.kwai.network.library.render.interf.RenderHost;
import com.kwai.network.library.render.service.base.RenderService;
import com.kwai.network.library.render.service.ServiceLocator;
import com.kwai.network.library.render.util.ProtoValueUtil;

import proto.ElementProto;
import proto.StatusProto;

import java.util.Map;

public class PbStatusItemBuilder extends PbItemBuilderBase {
    @Override
    public int getType() {
        return 12;
    }

    @NonNull
    @Override
    public RenderModel createModel() {
        return new StatusNode.StatusModel();
    }

    @NonNull
    @Override
    public RenderNodeBase createNode(@NonNull RenderNodeBase.NodeParams renderCtx) {
        return new StatusNode(renderCtx);
    }

    @NonNull
    @Override
    public RenderModel bindProto(@NonNull RenderContext renderContext, @NonNull RenderHost renderHost,
                                      @NonNull RenderModel model, @Nullable ElementProto elementProto,
                                      @NonNull Map metaDataIdRenderNodeMap) {
        // The cast requires the model to come from this builder's createModel; otherwise it throws
        // ClassCastException.
        StatusNode.StatusModel statusModel = (StatusNode.StatusModel) model;
        if (elementProto == null || elementProto.status == null) {
            return super.bindProto(renderContext, renderHost, statusModel,
                    elementProto, metaDataIdRenderNodeMap);
        }
        // The host must implement ServiceLocator, or this cast throws ClassCastException before
        // any field is set.
        final ServiceLocator locator = (ServiceLocator) renderHost;
        RenderService renderService = locator.getService(RenderService.class);
        final Context activityContext = renderContext.context;

        StatusProto statusProto = elementProto.status;
        // Each flag is true only when its wrapper is present and set to true; a missing wrapper
        // reads as false.
        statusModel.underline = statusProto.underline != null && statusProto.underline.value;
        statusModel.bold = statusProto.bold != null && statusProto.bold.value;
        statusModel.italic = statusProto.italic != null && statusProto.italic.value;
        statusModel.strike = statusProto.strike != null && statusProto.strike.value;
        // lines is copied as is, with no default or range check, unlike the wrapped boolean fields
        // above.
        statusModel.lines = statusProto.lines;
        // Title, subtitle and hint all go through resolveTemplate with the same service, so they
        // follow the same template rules.
        statusModel.title = RenderUtils.resolveTemplate(renderService, statusProto.title);
        statusModel.subtitle = RenderUtils.resolveTemplate(renderService, statusProto.subtitle);
        statusModel.hint = RenderUtils.resolveTemplate(renderService, statusProto.hint);
        // The raw shape value is converted by ProtoValueUtil.toShape rather than stored directly.
        statusModel.shape = ProtoValueUtil.toShape(statusProto.shape);
        return super.bindProto(renderContext, renderHost, statusModel, elementProto, metaDataIdRenderNodeMap);
    }
}
