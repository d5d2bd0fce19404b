/*
 * Fills a TextNode.TextModel for element type 1 from the text block of an ElementProto. It picks
 * between the normal and right-to-left variants of both the main text and the subtext. Templates
 * are resolved through the RenderService that the host provides as a ServiceLocator, while gravity
 * and colour are computed from the proto. Every return path passes the model to the superclass
 * bindProto.
 */
package com.kwai.network.library.render.pb.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.render.model.RenderContext;
import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;
import com.kwai.network.library.render.node.item.TextNode;
import com.kwai.network.library.render.pb.item.base.PbItemBuilderBase;
import com.kwai.network.library.render.interf.RenderHost;
import com.kwai.network.library.render.service.ServiceLocator;
import com.kwai.network.library.render.service.base.RenderService;

import proto.ElementProto;
import proto.TextProto;

import java.util.Map;

public class PbTextItemBuilder extends PbItemBuilderBase {
    @Override
    public int getType() {
        return 1;
    }

    @NonNull
    @Override
    public RenderModel createModel() {
        return new TextNode.TextModel();
    }

    @NonNull
    @Override
    public RenderNodeBase createNode(@NonNull RenderNodeBase.NodeParams renderCtx) {
        return new TextNode(renderCtx);
    }

    @NonNull
    @Override
    public RenderModel bindProto(@NonNull RenderContext renderContext, @NonNull RenderHost renderHost,
                                      @NonNull RenderModel model, @Nullable ElementProto elementProto,
                                      @NonNull Map metaDataIdRenderNodeMap) {
        // The cast requires a model from this builder's createModel; any other RenderModel throws
        // ClassCastException.
        TextNode.TextModel textModel = (TextNode.TextModel) model;
        if (elementProto == null || elementProto.text == null) {
            return super.bindProto(renderContext, renderHost, textModel,
                    elementProto, metaDataIdRenderNodeMap);
        }
        final Context activityContext = renderContext.context;
        final ServiceLocator locator = (ServiceLocator) renderHost;
        // A null host casts to null without error, so this branch skips all text binding and
        // leaves the text fields as createModel set them.
        if (locator == null) {
            return super.bindProto(renderContext, renderHost, textModel,
                    elementProto, metaDataIdRenderNodeMap);
        }
        final RenderService renderService = locator.getService(RenderService.class);
        final TextProto textProto = elementProto.text;
        // All four strings are resolved up front, before the choice is made, so each template is
        // resolved even when its variant goes unused.
        final boolean isRtl = RenderUtils.isRtlLayout();
        final String text = RenderUtils.resolveTemplate(renderService, textProto.text);
        final String textRtl = RenderUtils.resolveTemplate(renderService, textProto.textRtl);
        final String subText = RenderUtils.resolveTemplate(renderService, textProto.subText);
        final String subTextRtl = RenderUtils.resolveTemplate(renderService, textProto.subTextRtl);
        textModel.gravity = RenderUtils.computeGravity(textProto.gravity);
        // The RTL variant wins only in an RTL layout and only when it is non-empty; for example,
        // isRtl true with textRtl "" falls back to text.
        textModel.text = isRtl && (!TextUtils.isEmpty(textRtl)) ? textRtl : text;
        // 0 is passed as the default colour to resolveColor for this text.
        textModel.color = RenderUtils.resolveColor(renderHost, textProto.color, 0);
        textModel.subText = isRtl && (!TextUtils.isEmpty(subTextRtl)) ? subTextRtl : subText;
        return super.bindProto(renderContext, renderHost, textModel, elementProto, metaDataIdRenderNodeMap);
    }
}
