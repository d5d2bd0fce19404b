/*
 * Drives a three-reel slot display. After layout, each reel gets an image adapter over the shared
 * icon list, and start() sends the reels one after another toward the indices in a SpinResult.
 * isRunning blocks overlapping spins: start() sets it, and it is cleared when the third reel
 * reports its spin end. That same moment passes the stored result to the OnScrollListener. The
 * listener is dropped on ON_DESTROY, but only if this view has been added as an observer to a
 * lifecycle.
 */
package walk.stepsync.android.game.slot.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import walk.stepsync.android.R;
import walk.stepsync.android.game.slot.SlotEngineViewModelBoost;

public class MachineView extends LinearLayout implements LifecycleEventObserver {
    public static final String TAG = "SlotMachineView";

    // 整个过程耗时
    private int wheelTime = 5 * 1000;
    /**
     * This starting value is replaced in initView, which runs from every constructor before any
     * spin can read it.
     */
    private int wheelBaseIndex = 10 * 100;

    private SlotWheelView wheel1, wheel2, wheel3;
    private boolean isRunning = false;
    private SpinResult slotBean;


    public MachineView(Context context) {
        super(context);
        initView();
    }

    public MachineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MachineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MachineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.boost_layout_slot_ma, this);
        wheel1 = findViewById(R.id.slot_first);
        // Only the first reel raises isRunning and only the third clears it. The third reel is
        // launched last and gets the same duration as the others.
        wheel1.setWheelStateListener(new SlotWheelView.WheelStateListener() {
            @Override
            public void onSpinStart(@NonNull SlotWheelView wheel) {
                isRunning = true;
            }

            @Override
            public void onSpinEnd(@NonNull SlotWheelView wheel) {
            }
        });
        wheel2 = findViewById(R.id.slot_second);
        wheel3 = findViewById(R.id.slot_third);
        wheel3.setWheelStateListener(new SlotWheelView.WheelStateListener() {
            @Override
            public void onSpinEnd(@NonNull SlotWheelView wheel) {
                isRunning = false;
                // The listener is null when none was set or after ON_DESTROY, and then the result
                // is not reported.
                if (onScrollListener != null) {
                    onScrollListener.onSpinFinished(slotBean);
                }
            }

            @Override
            public void onSpinStart(@NonNull SlotWheelView wheel) {
            }
        });

        int defaultIndex = SlotEngineViewModelBoost.defaultIndex;
        String[] iconResIdArray = SlotEngineViewModelBoost.iconResIdArray;
        // The reel offset is set to 200 whole cycles of the icons. With 8 icons this gives 1600, a
        // multiple of the icon count, so adding it to a scroll distance leaves the final icon
        // position unchanged modulo 8.
        wheelBaseIndex = iconResIdArray.length * 200;
        // This runs through post so that it happens after the pending layout pass, when getHeight
        // normally has a real value. Each item is half the view's height.
        post(() -> {
            int itemHeight = MachineView.this.getHeight() / 2;
            initWheel(wheel1, defaultIndex, iconResIdArray, itemHeight);
            initWheel(wheel2, defaultIndex, iconResIdArray, itemHeight);
            initWheel(wheel3, defaultIndex, iconResIdArray, itemHeight);
        });
    }

    private void initWheel(SlotWheelView wheel, int defaultIndex, String[] iconResIdArray,
                           int itemHeight) {
        SlotImageAdapter imageAdapter = new SlotImageAdapter(getContext(), iconResIdArray,
                itemHeight);
        wheel.setViewAdapter(imageAdapter);
        wheel.setCurrentItem(defaultIndex, false);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }

    /**
     * The value passed is wheelBaseIndex plus the gap from the current item to the target, and it
     * runs for wheelTime milliseconds. With 8 icons, base 1600, current item 3 and target 5, the
     * value is 1602: 200 full cycles plus 2 items.
     */
    private void moveWheel(SlotWheelView oWheel, int index) {
        int oldIndex = oWheel.currentItem;
        oWheel.smoothScrollTo(wheelBaseIndex + index - oldIndex, wheelTime);
    }

    // listener
    // #########################################################################################
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Clearing the listener here stops a spin that finishes after destruction from calling
        // back into a dead owner.
        if (event == Lifecycle.Event.ON_DESTROY) {
            onScrollListener = null;
        }
    }

    //结果通知Listener
    public interface OnScrollListener {
        void onSpinFinished(SpinResult slot);
    }

    public OnScrollListener onScrollListener = null;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    // 转轮
    // #########################################################################################
    private Handler animHandler = new Handler(Looper.getMainLooper());

    public void start(final SpinResult spinResult) {
        // A second call while a spin is in progress is ignored, so its result is dropped.
        if (isRunning) {
            return;
        }
        isRunning = true;
        // The result is kept for the third reel's onSpinEnd, which reports it. The nested
        // postDelayed calls below launch the reels at about 200, 400 and 600 ms after this call.
        slotBean = spinResult;
        //第一个转轮开始
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 移动到正确位置
                moveWheel(wheel1, spinResult.rId1);

                //第二个转轮开始
                animHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 移动到正确位置
                        moveWheel(wheel2, spinResult.rId2);

                        //第三个转轮开始
                        animHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 移动到正确位置
                                moveWheel(wheel3, spinResult.rId3);
                            }
                        }, 200);
                    }
                }, 200);
            }
        }, 200);
    }
}
