/*
 * Draws a burst of coin images that fly from a given point to a fixed target inside this view.
 * startAnimation hands the start point and the static targetPosition to animateCoins, which
 * creates eight CoinParticle objects and two chained ValueAnimators for each. The first is a 400
 * ms phase that moves the coin from the start to a random scatter point while fading it in, and
 * the second is a 700 ms decelerating phase toward the target. Animator callbacks write particle
 * positions and call invalidate, and onDraw paints every particle still in the coins list. The
 * view turns visible and takes touches when a burst starts, and hides again once the last particle
 * has been removed.
 */
package walk.stepsync.android.main.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import app.boost.AppContext;
import app.text.ResourceLoader;

import java.util.ArrayList;
import java.util.Random;

import walk.stepsync.android.R;

public class BoostCoinAnimView extends View {

    private Drawable coinDrawable;
    private int coinWidth = 0;
    private int coinHeight = 0;
    private ArrayList<CoinParticle> coins;
    /**
     * Shared by all instances because it is static; every burst uses its first two elements as the
     * target x and y, in the same coordinate space as the start point.
     */
    public static int[] targetPosition = {106, 147};
    /**
     * True from the start of a burst until hideIfIdle finds the coins list empty;
     * dispatchTouchEvent uses it to decide whether this view takes touches.
     */
    private boolean animating = false;

    /**
     * Per-coin state read by onDraw: x and y are the coin centre before padding and margin are
     * added, and alpha runs from 0 to 1 and is scaled to 0 to 255 when drawn; onDraw skips a
     * particle whose visible flag is false.
     */
    public class CoinParticle {

        boolean visible = true;
        public float alpha = 0f;
        float x = 0f;
        float y = 0f;
    }

    public BoostCoinAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.coins = new ArrayList<>();
        loadCoinResources();
    }

    /**
     * 加载金币资源
     */
    private void loadCoinResources() {
        this.coinWidth = getResources().getDimensionPixelSize(R.dimen.anim_coin_size);
        this.coinHeight = getResources().getDimensionPixelSize(R.dimen.anim_coin_size);
        coinDrawable = ResourceLoader.INSTANCE.loadDrawable(AppContext.getContext(), "anim_earn_coin");
        // Both sides come from anim_coin_size, so the coin is square; bounds start at the origin
        // so onDraw only has to translate the canvas to place each coin.
        coinDrawable.setBounds(0, 0, coinWidth, coinHeight);
    }

    /**
     * Called after each particle is removed, so the view is hidden and stops taking touches only
     * when the last coin of all running bursts has finished.
     */
    private void hideIfIdle() {
        if (this.coins.isEmpty()) {
            setVisibility(View.INVISIBLE);
            animating = false;
        }
    }

    /**
     * 调用此方法来启动动画
     */
    public void startAnimation(int[] coords) {
        // Only the first two elements of coords are used, as start x and y; a null or shorter
        // array does nothing, and any exception raised while setting up the burst is swallowed.
        try {
            if (coords == null || coords.length < 2) {
                return;
            }
            animateCoins(coords[0], coords[1], targetPosition[0], targetPosition[1]);
        } catch (Exception ignored) {

        }
    }

    /**
     * 金币从起点随机散开，再飞向目标位置
     */
    private void animateCoins(int fromX, int fromY, int toX, int toY) {
        setAnimating(true);
        int total = 0;
        // Runs exactly eight times, one coin per pass, each with its own random delay, angle and
        // radius.
        do {
            int delay = new Random().nextInt(15) + 1;
            // delay is 1 to 15, so coins start 30 to 450 ms after the call; for example delay 4
            // gives 120 ms.
            int delayMillis = 30 * delay;
            // The angle is a multiple of 20 degrees from 20 to 360.
            int randomAngle = (new Random().nextInt(18) + 1) * 20;
            // The radius is anim_coin_minsize plus a value from 0 up to one less than
            // anim_coin_maxsize, in pixels.
            int randomRadius = new Random().nextInt(getResources().getDimensionPixelSize(R.dimen.anim_coin_maxsize)) + this.getResources().getDimensionPixelSize(R.dimen.anim_coin_minsize);
            double angleInRadians = Math.toRadians(randomAngle);
            float randomX = (float) (fromX + randomRadius * Math.cos(angleInRadians));
            float randomY = (float) (fromY + randomRadius * Math.sin(angleInRadians));
            // Worked example: from (100, 200), angle 90 and radius 50 put the scatter point at
            // about (100, 250), so deltaX is about 0 and deltaY is 50; with the default target
            // (106, 147) the second leg is (6, -103).
            float secondWayX = toX - randomX;
            float secondWayY = toY - randomY;
            float deltaX = randomX - fromX;
            float deltaY = randomY - fromY;

            CoinParticle particle = new CoinParticle();
            // The particle begins at the start point with alpha 0, so it stays invisible until the
            // first update of the scatter phase.
            particle.x = fromX;
            particle.y = fromY;
            coins.add(particle);

            ValueAnimator speedAnimation = ValueAnimator.ofFloat(0f, 1);
            speedAnimation.setDuration(400L);
            // Each frame, CoinUpdateListener routes the animated fraction to updateCoin, which
            // moves the coin from the start toward the scatter point and raises alpha by the same
            // fraction.
            speedAnimation.addUpdateListener(new CoinUpdateListener(this, particle, fromX, deltaX, fromY, deltaY));
            speedAnimation.addListener(new Animator.AnimatorListener() {//使用匿名回调处理器。当动画开始，结束，循环的时候回调,取消动画的时候回调
                @Override
                public void onAnimationStart(Animator animation) {}

                // Places the particle on the straight line from the scatter point to the target at
                // the animator's current fraction, then requests a redraw.
                private void moveParticle(CoinParticle particle, float secondWayX, float randomX, float secondWayY, float randomY, ValueAnimator randomTowardsAnimation) {
                    particle.x = randomX + randomTowardsAnimation.getAnimatedFraction() * secondWayX;
                    particle.y = randomY + randomTowardsAnimation.getAnimatedFraction() * secondWayY;
                    invalidate();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    invalidate();
                    // Snaps the particle to the exact scatter point and full opacity before the
                    // second phase, whatever the last frame of the first phase wrote.
                    particle.x = fromX + deltaX;
                    particle.y = fromY + deltaY;
                    particle.alpha = 1f;
                    ValueAnimator towardsAnimation = ValueAnimator.ofFloat(0f, 1);
                    towardsAnimation.setInterpolator(new DecelerateInterpolator());
                    towardsAnimation.setDuration(700L);
                    // The second phase keeps alpha at 1 and only moves the coin;
                    // DecelerateInterpolator makes it slow down as it nears the target.
                    towardsAnimation.addUpdateListener(randomTowardsAnimation -> moveParticle(particle, secondWayX, fromX + deltaX, secondWayY, fromY + deltaY, randomTowardsAnimation));
                    towardsAnimation.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            invalidate();
                            // Removing the particle stops onDraw from painting it; hideIfIdle then
                            // hides the view if no coins remain.
                            coins.remove(particle);
                            hideIfIdle();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    towardsAnimation.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // The random start delay staggers the eight coins so they leave the start point at
            // different times.
            speedAnimation.setStartDelay(delayMillis);
            speedAnimation.start();
            total++;
        } while (total < 8);
    }


    /**
     * 仅在动画进行时分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When idle the view reports every touch as unhandled, so the parent can pass it on to
        // other children; during a burst the default View handling applies.
        if (!animating) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Besides setting the flag, this always makes the view visible, so a burst shows even after
     * hideIfIdle has hidden it.
     */
    private void setAnimating(Boolean animating) {
        this.animating = animating;
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CoinParticle particle : this.coins) {
            if (particle.visible && this.coinDrawable != null) {
                canvas.save();
                // Centres the square coin on the particle point and shifts it by this view's
                // padding and margin; for example with a 40 px coin, x of 100, padding 0 and a
                // left margin of 10, the left edge is drawn at 90.
                canvas.translate(
                        particle.x - ((float) this.coinWidth) / 2 + this.getPaddingLeft() + this.getMarginLeft(),
                        particle.y - ((float) this.coinHeight) / 2 + this.getPaddingTop() + this.getMarginTop()
                );
                // The single drawable is shared by all particles, so its alpha is set again before
                // each draw; an alpha of 0.5 becomes 127.
                coinDrawable.setAlpha((int) (particle.alpha * 255));
                coinDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Returns 0 when the layout params are not MarginLayoutParams, including when they are null.
     */
    private int getMarginLeft() {
        if (this.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) this.getLayoutParams()).leftMargin;
        }
        return 0;
    }

    private int getMarginTop() {
        if (this.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) this.getLayoutParams()).topMargin;
        }
        return 0;
    }

    /**
     * Linear blend driven by the scatter animator's fraction f: with startY 200, deltaY 50 and f
     * 0.5 the coin sits at y 225 with alpha 0.5.
     */
    private void updateCoin(CoinParticle coin, int startX, float deltaX, int startY, float deltaY, ValueAnimator initialTravelAnimation) {
        coin.x = startX + (initialTravelAnimation.getAnimatedFraction() * deltaX);
        coin.y = startY + (initialTravelAnimation.getAnimatedFraction() * deltaY);
        coin.alpha = initialTravelAnimation.getAnimatedFraction();

        invalidate();
    }

    /**
     * Static entry point that lets CoinUpdateListener reach the private updateCoin for a given
     * view.
     */
    public static void onCoinFrame(BoostCoinAnimView view, CoinParticle coin, int startX, float deltaX, int startY, float deltaY, ValueAnimator animator) {
        view.updateCoin(coin, startX, deltaX, startY, deltaY, animator);
    }

}
