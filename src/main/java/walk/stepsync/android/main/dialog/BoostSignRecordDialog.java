/*
 * Shows the weekly sign-in record popup. Only for NORMAL_SIGN_IN_TOP does it sign in, with zero
 * coins, through BoostSignController. Only when that call returns true does the "signed in today"
 * tip fade in, and then fade out again three seconds later. The week view is filled after the
 * sign-in call, and the dismiss listener cancels any pending fade-out before running the dismiss
 * callback.
 */
package walk.stepsync.android.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.sign.BoostSignController;
import walk.stepsync.android.main.sign.BoostSignWeekView;

public class BoostSignRecordDialog extends BoostBaseDialog {

    private DialogType entrance;
    private Activity activity;
    private AlphaAnimation tipShowAnimation;
    private AlphaAnimation tipHideAnimation;
    private TextView tvSignedInToday;

    /**
     * Leaves entrance null, so initView skips the sign-in and never shows the tip.
     */
    public BoostSignRecordDialog(@NonNull Context context) {
        super(context);
    }

    public BoostSignRecordDialog(Activity activity, DialogType entrance) {
        super(activity);
        this.activity = activity;
        this.entrance = entrance;
        tipShowAnimation = new AlphaAnimation(0, 1);
        tipShowAnimation.setDuration(500);
        tipHideAnimation = new AlphaAnimation(1, 0);
        tipHideAnimation.setDuration(500);
        tipHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvSignedInToday.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_dialog_sign_in_record;
    }

    @Override
    public void initView() {
        // Stays false for every entrance other than NORMAL_SIGN_IN_TOP, which leaves the tip as
        // the layout has it.
        boolean signInSuccess = false;
        if (entrance == DialogType.NORMAL_SIGN_IN_TOP) {
            signInSuccess = BoostSignController.INSTANCE.signInOnce(0, false);
        }
        // Filled after the sign-in call, so the list is fetched once that call has run.
        BoostSignWeekView signInWeekView = findViewById(R.id.boost_sign_in_week_view);
        signInWeekView.setSignData(BoostSignController.INSTANCE.getSignInDataList());
        findViewById(R.id.boost_iv_close).setOnClickListener(v -> {
            dismiss();
        });
        setOnDismissListener(dialog -> {
            handler.removeCallbacks(tipDismissRunnable);
            if (getDismissCallback() != null) {
                getDismissCallback().invoke();
            }
        });

        tvSignedInToday = findViewById(R.id.boost_tv_signed_in_today);
        // Example: NORMAL_SIGN_IN_TOP with signInOnce returning true fades the tip in over 500 ms.
        // Its fade-out starts at 3000 ms, and the tip is set GONE about 3500 ms after initView.
        if (signInSuccess) {
            tvSignedInToday.setVisibility(View.VISIBLE);
            tvSignedInToday.startAnimation(tipShowAnimation);
            // Clearing first keeps only one pending fade-out.
            handler.removeCallbacks(tipDismissRunnable);
            handler.postDelayed(tipDismissRunnable, 3000);
        }
    }

    /**
     * Shared with the dismiss listener, which removes tipDismissRunnable from it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable tipDismissRunnable = new Runnable() {
        @Override
        public void run() {
            tvSignedInToday.startAnimation(tipHideAnimation);
        }
    };
}
