/*
 * Shows a compound button that can blink on its own by swapping a pressed layer and a released
 * layer, each with its own background and the same title. init inflates the layout and applies the
 * styled attributes, falling back to built-in drawables and a string when an attribute is absent.
 * A main-looper Handler drives the blinking: it keeps alternating the two visibility groups every
 * 250 ms until stopped. Lifecycle events can start the cycle on ON_START and stop it on ON_STOP,
 * once the view is registered as an observer.
 */
package walk.stepsync.android.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import walk.stepsync.android.R;
import walk.stepsync.android.databinding.BoostLayoutAnimateButtonBinding;

public class GameAnimateButton extends ConstraintLayout implements LifecycleEventObserver {

    /**
     * View binding for the inflated layout; AnimateHandler reads its visibility groups directly
     * when it handles a message.
     */
    private BoostLayoutAnimateButtonBinding binding;

    private AnimateHandler animateHandler;

    public GameAnimateButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public GameAnimateButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GameAnimateButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GameAnimateButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Created before inflation so startAnimation and stopAnimation have a handler to use even
        // if they are called right after construction.
        animateHandler = new AnimateHandler(this);

        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = BoostLayoutAnimateButtonBinding.inflate(inflater, this, true);

        // Indices 1, 2 and 3 below index this styleable array as they stand; each one falls back
        // to a default when getDrawable or getString returns null for it.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AnimateButton);

        final Drawable drawableActive = attributes.getDrawable(1);
        if (drawableActive != null) {
            binding.viewPressedBg.setBackground(attributes.getDrawable(1));
        } else {
            binding.viewPressedBg.setBackground(ContextCompat.getDrawable(context, R.drawable.slot_btn_start_pressed));
        }

        final Drawable drawableInactive = attributes.getDrawable(2);
        if (drawableInactive != null) {
            binding.viewReleasedBg.setBackground(attributes.getDrawable(2));
        } else {
            binding.viewReleasedBg.setBackground(ContextCompat.getDrawable(context, R.drawable.slot_btn_start_release));
        }

        final String title = (attributes.getString(3) != null) ? attributes.getString(3) : getResources().getString(R.string.start);
        binding.tvPressed.setText(title);
        binding.tvReleased.setText(title);
        // The TypedArray must be recycled once all reads are done; reading after this line is not
        // allowed.
        attributes.recycle();
    }

    /**
     * Restarts from a clean state: pending steps are dropped, the released look is restored, and
     * the first pressed frame appears 250 ms later.
     */
    public void startAnimation() {
        animateHandler.startCycle();
    }

    public void stopAnimation() {
        animateHandler.stopCycle();
    }

    /**
     * Only ON_START and ON_STOP matter here; every other lifecycle event is ignored.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            startAnimation();
        } else if (event == Lifecycle.Event.ON_STOP) {
            stopAnimation();
        }
    }

    /**
     * Runs on the main looper, so every visibility change happens on the UI thread no matter which
     * thread calls startCycle or stopCycle.
     */
    static class AnimateHandler extends Handler {
        private static final int MESSAGE_PRESSED = 0;
        private static final int MESSAGE_RELEASED = 1;
        private static final int MESSAGE_STOP = 2;
        private static final int DELAY_NORMAL = 250;

        /**
         * Weak reference so queued messages do not keep a detached button alive; handleMessage
         * drops any message once the view has been collected.
         */
        private WeakReference<GameAnimateButton> viewRef;
        private GameAnimateButton view;

        public AnimateHandler(GameAnimateButton view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        public void startCycle() {
            // Clears pending frames first so repeated starts never queue two interleaved chains of
            // messages.
            stopCycle();
            sendEmptyMessageDelayed(MESSAGE_PRESSED, DELAY_NORMAL);
        }

        public void stopCycle() {
            removeMessages(MESSAGE_PRESSED);
            removeMessages(MESSAGE_RELEASED);
            // Queued without delay, so the released look is restored right after any frame that is
            // already running.
            sendEmptyMessage(MESSAGE_STOP);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (viewRef.get() == null) return;

            final GameAnimateButton view = viewRef.get();
            switch (msg.what) {
                case MESSAGE_PRESSED:
                    view.binding.groupReleased.setVisibility(GONE);
                    view.binding.groupPressed.setVisibility(VISIBLE);
                    // Pressed and released schedule each other, so one full blink takes 500 ms:
                    // pressed at t, released at t+250, pressed again at t+500.
                    sendEmptyMessageDelayed(MESSAGE_RELEASED, DELAY_NORMAL);
                    break;

                case MESSAGE_RELEASED:
                    view.binding.groupPressed.setVisibility(GONE);
                    view.binding.groupReleased.setVisibility(VISIBLE);
                    sendEmptyMessageDelayed(MESSAGE_PRESSED, DELAY_NORMAL);
                    break;

                case MESSAGE_STOP:
                    view.binding.groupPressed.setVisibility(GONE);
                    view.binding.groupReleased.setVisibility(VISIBLE);
                    break;
            }
        }
    }
}
