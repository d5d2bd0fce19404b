/*
 * Fills a TextStyleNode.TextStyleModel for element type 4 from the textStyle block of an
 * ElementProto. bindProto checks that the block exists, then delegates to bindTextStyle. That
 * method sets size, line limit, bold and italic, spacing, keyword presence, paint flags, colour,
 * URL, font, start and end padding in pixels, and a rich-text list built from the proto's items.
 * The model then goes to the superclass bindProto.
 */
package com.kwai.network.library.render.pb.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.library.crash.utils.RenderUtils;
import com.kwai.network.library.render.model.RenderContext;
import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;
import com.kwai.network.library.render.node.item.TextStyleNode;
import com.kwai.network.library.render.pb.item.base.PbItemBuilderBase;
import com.kwai.network.library.render.interf.RenderHost;
import com.kwai.network.library.render.service.ServiceLocator;
import com.kwai.network.library.render.service.base.RenderService;
import com.kwai.network.library.render.util.ProtoValueUtil;

import proto.ElementProto;
import proto.TextStyleProto;

import java.util.Arrays;
import java.util.Map;

public class PbTextStyleItemBuilder extends PbItemBuilderBase {
    @Override
    public int getType() {
        return 4;
    }

    @NonNull
    @Override
    public RenderModel createModel() {
        return new TextStyleNode.TextStyleModel();
    }

    @NonNull
    @Override
    public RenderNodeBase createNode(@NonNull RenderNodeBase.NodeParams renderCtx) {
        return new TextStyleNode(renderCtx);
    }

    @NonNull
    @Override
    public RenderModel bindProto(@NonNull RenderContext renderContext, @NonNull RenderHost renderHost,
                                      @NonNull RenderModel model, @Nullable ElementProto elementProto,
                                      @NonNull Map metaDataIdRenderNodeMap) {
        // The cast requires a model from this builder's createModel; otherwise it throws
        // ClassCastException.
        TextStyleNode.TextStyleModel textStyleModel = (TextStyleNode.TextStyleModel) model;
        if (elementProto == null || elementProto.textStyle == null) {
            return super.bindProto(renderContext, renderHost, textStyleModel,
                    elementProto, metaDataIdRenderNodeMap);
        }
        final Context activityContext = renderContext.context;
        // No null check follows, and bindTextStyle calls locator.getService when resolving the
        // font, so a null host would throw there.
        final ServiceLocator locator = (ServiceLocator) renderHost;
        this.bindTextStyle(textStyleModel, elementProto.textStyle, activityContext, renderHost, locator);
        return super.bindProto(renderContext, renderHost, textStyleModel, elementProto, metaDataIdRenderNodeMap);
    }

    private void bindTextStyle(TextStyleNode.TextStyleModel model, TextStyleProto styleProto,
                               Context activityContext, RenderHost renderHost, ServiceLocator locator) {
        // When wrappers are missing, size defaults to 15 and maxLines to Integer.MAX_VALUE,
        // meaning no line limit.
        model.size = styleProto.size == null ? 15 : styleProto.size.value;
        model.maxLines = styleProto.maxLines == null ? Integer.MAX_VALUE : styleProto.maxLines.value;
        model.bold = styleProto.bold != null && styleProto.bold.value;
        model.italic = styleProto.italic != null && styleProto.italic.value;
        model.spacing = styleProto.spacing;
        // keywords only records whether the array passes isNonEmptyArray; the keyword values
        // themselves are not stored on the model.
        model.keywords = RenderUtils.isNonEmptyArray(styleProto.keywords);
        // styleFlag 2 sets only underline and 3 sets only strike-through, while any other value,
        // such as 1, sets just ANTI_ALIAS_FLAG.
        switch (styleProto.styleFlag) {
            case 2:
                model.styleFlags = Paint.UNDERLINE_TEXT_FLAG;
                break;
            case 3:
                model.styleFlags = Paint.STRIKE_THRU_TEXT_FLAG;
                break;
            default:
                model.styleFlags = Paint.ANTI_ALIAS_FLAG;
                break;
        }
        // A colorHex that Color.parseColor rejects, for example "blue-ish", throws
        // IllegalArgumentException, which is printed and leaves colorHex null.
        Integer colorHex = null;
        if (!TextUtils.isEmpty(styleProto.colorHex)) {
            try {
                colorHex = Color.parseColor(styleProto.colorHex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // color always comes from colorRef, with DEFAULT_COLOR as the fallback. A parsed hex is
        // stored separately in colorOverride, which otherwise keeps its previous value.
        model.color = RenderUtils.resolveColor(renderHost, styleProto.colorRef, ProtoValueUtil.DEFAULT_COLOR);
        if (colorHex != null) {
            model.colorOverride = colorHex;
        }
        // url receives the result of isHttpsUrl on the proto URL.
        model.url = RenderUtils.isHttpsUrl(styleProto.url);
        model.font = RenderUtils.resolveTemplate(locator.getService(RenderService.class), styleProto.fontField);

        // Padding is converted from dp to pixels only when its wrapper exists; otherwise the
        // model's previous padding stays.
        if (styleProto.paddingStart != null) {
            model.paddingStart = RenderUtils.dpToPx(activityContext, styleProto.paddingStart.value);
        }

        if (styleProto.paddingEnd != null) {
            model.paddingEnd = RenderUtils.dpToPx(activityContext, styleProto.paddingEnd.value);
        }

        // Arrays.asList rejects a null array with NullPointerException, so the proto must carry an
        // items array, even an empty one.
        model.richText = RenderUtils.buildRichTextList(activityContext, locator, Arrays.asList(styleProto.items));
    }
}
