// Stand-in for the renderer of the bundled Kwai SDK (not in the first commit): a render node
// holding its model.
package com.kwai.network.library.render.node.base;

import android.content.Context;

import com.kwai.network.library.render.model.RenderElement;

public abstract class RenderNodeBase<T> {
    public final NodeParams<T> params;
    public T model;
    public RenderElement parent;

    public RenderNodeBase(NodeParams<T> params) {
        this.params = params;
        this.model = params.model;
    }

    public static class NodeParams<T> {
        public final Context context;
        public final T model;

        public NodeParams(Context context, T model) {
            this.context = context;
            this.model = model;
        }
    }
}
