/*
 * Drives the protobuf item builders in the same order a renderer would: create a model, create a
 * node around it, then bind an element meta onto that node. The tests check that fields from the
 * element and from the shared style end up in the node's model. They also check that the node is
 * stored in the id map under the element's id. The host passed in returns null for every service,
 * so binding runs with no service available.
 */
package com.kwai.network.library.render.pb.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.kwai.network.library.render.interf.RenderHost;
import com.kwai.network.library.render.model.RenderElement;
import com.kwai.network.library.render.model.RenderModel;
import com.kwai.network.library.render.node.base.RenderNodeBase;
import com.kwai.network.library.render.node.item.ImageNode;
import com.kwai.network.library.render.node.item.TextNode;
import com.kwai.network.library.render.pb.item.base.PbItemBuilderBase;
import com.kwai.network.library.render.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import proto.BoolValue;
import proto.ElementMeta;
import proto.ElementProto;
import proto.FloatValue;
import proto.ImageProto;
import proto.StyleProto;
import proto.TextProto;

@RunWith(RobolectricTestRunner.class)
public class PbItemBuilderTest {

    /**
     * Acts as both render host and service locator; getService returns null for any type asked
     * for.
     */
    private static class Host implements RenderHost, ServiceLocator {
        @Override
        public <S> S getService(Class<S> type) {
            return null;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by bindNode with the bound nodes keyed by element id; the text test reads it back.
     */
    private final Map<Integer, RenderNodeBase<?>> nodes = new HashMap<>();

    @SuppressWarnings("unchecked")
    private RenderNodeBase<RenderModel> build(PbItemBuilderBase builder, int id, ElementProto proto) {
        // The node is built around the builder's own model before binding, and bindNode then fills
        // that same model from the meta.
        RenderNodeBase<RenderModel> node = builder.createNode(new RenderNodeBase.NodeParams<>(context, builder.createModel()));
        ElementMeta meta = new ElementMeta();
        meta.id = id;
        // The meta's type is taken from the builder under test, so the type and the builder agree.
        meta.type = builder.getType();
        meta.element = proto;
        builder.bindNode(context, new Host(), new RenderElement(), meta, node, nodes);
        return node;
    }

    @Test
    public void textBuilderMapsTheElementAndSharedStyleToItsNode() {
        ElementProto proto = new ElementProto();
        proto.text = new TextProto();
        proto.text.text = "Walk more";
        proto.text.subText = "today";
        proto.text.color = Color.RED;
        // Alpha and clip come from the shared style rather than the text proto, each wrapped in
        // its own value holder.
        proto.style = new StyleProto();
        proto.style.alpha = new FloatValue();
        proto.style.alpha.value = 0.5f;
        proto.style.clip = new BoolValue();
        proto.style.clip.value = true;

        RenderNodeBase<RenderModel> node = build(new PbTextItemBuilder(), 7, proto);

        TextNode.TextModel model = (TextNode.TextModel) node.model;
        // bindNode registers the node under meta id 7.
        assertSame(node, nodes.get(7));
        assertEquals("Walk more", model.text);
        assertEquals("today", model.subText);
        assertEquals(Color.RED, model.color);
        assertEquals(0.5f, model.alpha, 0f);
        assertEquals(true, model.clip);
    }

    @Test
    public void imageBuilderKeepsOnlyCompleteLinksAndValidExtrasAndMapsTheScaleType() {
        ElementProto proto = new ElementProto();
        proto.image = new ImageProto();
        proto.image.url = "https://img.example/a.png";
        proto.image.scaleType = 1;
        // Of the two links only this one has both a label and a url; the one without a label is
        // expected to be dropped.
        ImageProto.ImageLink good = new ImageProto.ImageLink();
        good.label = "more";
        good.url = "https://example.test/more";
        ImageProto.ImageLink noLabel = new ImageProto.ImageLink();
        noLabel.url = "https://example.test/x";
        proto.image.links = new ImageProto.ImageLink[]{good, noLabel};
        // An extra whose url is not a well-formed link is dropped even though it has a key, so the
        // extras list ends up empty.
        ImageProto.ImageExtra badUrl = new ImageProto.ImageExtra();
        badUrl.url = "not a url";
        badUrl.key = "k";
        proto.image.extras = new ImageProto.ImageExtra[]{badUrl};

        ImageNode.ImageModel model = (ImageNode.ImageModel) build(new PbImageItemBuilder(), 3, proto).model;

        assertEquals("https://img.example/a.png", model.url);
        assertEquals(1, model.links.size());
        assertSame(good, model.links.get(0));
        assertEquals(0, model.extras.size());
        // No tags were set, so tags stay null rather than becoming an empty list.
        assertNull(model.tags);
        // Scale type 1 maps to FIT_XY, and the same number is kept as displayMode.
        assertEquals(ImageView.ScaleType.FIT_XY, model.scaleType);
        assertEquals(1, model.displayMode);
    }
}
