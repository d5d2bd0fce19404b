/*
 * Animator update listener that holds one coin with its start point and offsets, and on each frame
 * forwards them with the animator to BoostCoinAnimView.onCoinFrame, which moves the coin and fades
 * it in by the animated fraction.
 */
package walk.stepsync.android.main.view;

import android.animation.ValueAnimator;

public final class CoinUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BoostCoinAnimView view;
    public final BoostCoinAnimView.CoinParticle coin;
    public final int startX;
    public final float deltaX;
    public final int startY;
    public final float deltaY;

    public CoinUpdateListener(BoostCoinAnimView view, BoostCoinAnimView.CoinParticle coin, int startX, float deltaX, int startY, float deltaY) {
        this.view = view;
        this.coin = coin;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        BoostCoinAnimView.onCoinFrame(this.view, this.coin, this.startX, this.deltaX, this.startY, this.deltaY, valueAnimator);
    }
}
