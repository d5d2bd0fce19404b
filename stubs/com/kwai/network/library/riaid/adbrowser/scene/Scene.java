// Stand-in for the RIAID renderer of the bundled Kwai SDK (not in the first commit): one scene of a
// page: a container of rendered views.
package com.kwai.network.library.riaid.adbrowser.scene;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.network.library.render.interf.Render;

import java.util.HashMap;
import java.util.Map;

public class Scene {
    public final ViewGroup container;
    public final Render rootRender;
    public final Map<Integer, Render> renders = new HashMap<>();

    public Scene(ViewGroup container) {
        this.container = container;
        this.rootRender = () -> container;
    }

    public interface TransformListener {
        void onTransform(float dx, float dy, int sx, int sy);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public View findView(int id) {
        Render render = findRender(id);
        return render != null ? render.getView() : null;
    }

    public Render getRootRender() {
        return rootRender;
    }

    public Render findRender(int id) {
        return renders.get(id);
    }
}
