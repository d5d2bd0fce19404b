/*
 * Defines the contract for a builder that handles one element type: report its type id, create an
 * empty model, create a node from node params, and bind a node against its element meta and a map
 * of nodes keyed by integer id. bindProto is the one concrete step. It copies the shared style
 * fields of an ElementProto onto the model: alpha, border, clip, background and insets.
 */
package com.kwai.network.library.render.pb.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.render.interf.RenderHost;
import com.kwai.network.library.render.model.Insets;
import com.kwai.network.library.render.model.RenderContext;
import com.kwai.network.library.render.model.RenderElement;
import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;

import proto.ElementMeta;
import proto.ElementProto;
import proto.StyleProto;

import java.util.Map;

/**
 * T is the model type the builder fills, and R is the node type that renders it, so createNode and
 * bindNode are tied to the same model class that createModel returns.
 */
public abstract class PbRenderNodeBuilder<T extends RenderModel, R extends RenderNodeBase<T>> {
    /**
     * Element type id handled by this builder.
     */
    public abstract int getType();

    @NonNull
    public abstract T createModel();

    @NonNull
    public abstract R createNode(@NonNull RenderNodeBase.NodeParams<T> renderCtx);

    public abstract void bindNode(@NonNull Context activityContext,
            @NonNull RenderHost ext,
            @NonNull RenderElement parentNode,
            @NonNull ElementMeta elementMeta,
            @NonNull R node,
            @NonNull Map<Integer, RenderNodeBase<?>> metaDataIdRenderNodeMap);

    @NonNull
    public T bindProto(@NonNull RenderContext renderContext,
            @NonNull RenderHost renderHost,
            @NonNull T model,
            @Nullable ElementProto elementProto,
            @NonNull Map<Integer, RenderNodeBase<?>> metaDataIdRenderNodeMap) {
        // With no proto or no style block, the model is returned untouched, so its style fields
        // keep whatever createModel gave them.
        if (elementProto == null || elementProto.style == null) {
            return model;
        }
        Context activityContext = renderContext.context;

        final StyleProto styleProto = elementProto.style;

        // A missing alpha wrapper means fully opaque (1f), whereas border, clip and insets keep
        // their previous values when absent.
        model.alpha = styleProto.alpha == null ? 1f : styleProto.alpha.value;
        if (styleProto.border != null) {
            model.border = RenderUtils.buildBorderModel(renderHost, activityContext, styleProto);
        }
        if (styleProto.clip != null) {
            model.clip = styleProto.clip.value;
        }
        // Background is assigned on every call that has a style, replacing any earlier value with
        // whatever the helper returns.
        model.background = RenderUtils.buildBackgroundDrawable(renderHost, activityContext, styleProto);
        if (styleProto.insets != null) {
            // A fresh Insets is attached before fillInsets fills it, so each bind gets its own
            // Insets instance.
            Insets insets = new Insets();
            model.insets = insets;
            RenderUtils.fillInsets(renderHost, activityContext, insets, styleProto.insets);
        }
        return model;
    }
}
