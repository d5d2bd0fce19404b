/*
 * Forwards each scene transform callback to the wrapped animator, passing dx, dy, sx and sy
 * through unchanged.
 */
package com.kwai.network.library.riaid.adbrowser.transition;

import com.kwai.network.library.riaid.adbrowser.animator.Animator;
import com.kwai.network.library.riaid.adbrowser.scene.Scene;

public final class AnimatorCallbackBridge implements Scene.TransformListener {
    public final Animator animator;

    public AnimatorCallbackBridge(Animator animator) {
        this.animator = animator;
    }

    @Override
    public final void onTransform(final float dx, final float dy, final int sx, final int sy) {
        // No conversion or filtering happens here, so the animator receives exactly the values the
        // scene reports.
        this.animator.transform(dx, dy, sx, sy);
    }
}
