/*
 * Runs the prize wheel screen. The view model holds the prize items, the free count and an
 * inTheLottery flag, and the fragment binds them to the wheel, the buttons and the tip text. A
 * start request is refused while a spin runs. With no free count left it shows a timed tip;
 * otherwise it marks the spin as running and spins to an index the view model picks. When the
 * wheel reports its result, the award is recorded, the flag is cleared and a coin or empty-result
 * dialog opens. An observer on the flag switches the start button and the light speed.
 */
package walk.stepsync.android.game.turn;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.events.EventReporter;
import app.boost.StatusBarHelper;
import app.text.BoostVideoManager;

import ad.util.BoostAds;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import walk.stepsync.android.R;
import walk.stepsync.android.databinding.BoostFragmentRotarytableBinding;
import walk.stepsync.android.game.dialog.GERDialog;
import walk.stepsync.android.game.dialog.GMCDialog;
import walk.stepsync.android.game.turn.widget.RotaryTableView;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.common.BoostBaseFragment;
import walk.stepsync.android.main.dialog.ResultCoinDialog;

public class RotaryTableFragment extends BoostBaseFragment {

    private BoostFragmentRotarytableBinding binding;

    private RotaryTableViewModelBoost viewModel;

    /**
     * Main-thread handler for the delayed tip fade-out; onDestroyView drops its pending callbacks
     * so they cannot reach the binding after the view is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts the fade-out; the hide animation's end listener then sets the tip to GONE.
     */
    private Runnable tipDismissRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvNoMoreChancesRotaryFg.startAnimation(tipHideAnimation);
        }
    };
    private AlphaAnimation tipShowAnimation;
    private AlphaAnimation tipHideAnimation;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.boost_fragment_rotarytable, container, false);
        // The binding is created here and used by every init method that onViewCreated calls
        // afterwards.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending dismissals and animation listeners are cleared before the view goes, so neither
        // can touch the old binding later.
        handler.removeCallbacksAndMessages(null);

        tipShowAnimation.setAnimationListener(null);
        tipHideAnimation.setAnimationListener(null);
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before initView, which reads its item list and free count.
        viewModel = new ViewModelProvider(this).get(RotaryTableViewModelBoost.class);

        // The entrance comes from the newInstance arguments; without arguments it is -1, which,
        // like any value other than 0, reports as key 2.
        if (getArguments() != null) {
            viewModel.mEntrance = getArguments().getInt("key_entrances");
        } else {
            viewModel.mEntrance = -1;
        }

        initView();
        initListener();
        initObserver();

        // Entrance 0 maps to key 1 and every other entrance to key 2; the same mapping recurs in
        // the events and dialogs below.
        int intKey = viewModel.mEntrance == 0 ? 1 : 2;
        EventReporter.INSTANCE.sendEntranceTabEvent("game_show", "1", intKey + "");


    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        binding.ivBackRotrayFg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow is ignored mid-spin; otherwise it finishes the activity with
                // RESULT_OK, unlike onBackPressed, which sets no result.
                if (Boolean.TRUE.equals(viewModel.inTheLottery.getValue())) {
                    return;
                }
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });

        binding.btnStartRotaryFg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad-showing flag is set before start(), even when start() then returns early
                // because a spin is running or no free count is left.
                BoostAds.INSTANCE.setAdShowing(true);
                start();
            }
        });

        binding.btnMoreChancesRotaryFg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intKey = viewModel.mEntrance == 0 ? 1 : 2;
                GMCDialog gmcDialog = new GMCDialog(intKey);
                // Once the dialog grants chances, the view model adds them, and the returned count
                // refreshes the buttons and the tip text.
                gmcDialog.setData("turntable", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        refreshFreeCount(viewModel.addAwardChances());
                        return null;
                    }
                });
                gmcDialog.show(getChildFragmentManager(), GMCDialog.class.getSimpleName());
                EventReporter.INSTANCE.sendEntranceEvent("game_start_5chances", "1");
            }
        });

        binding.rotaryTableViewFg.rotateListener = new RotaryTableView.RotateListener() {
            @Override
            public void onRotateUpdate(ValueAnimator animator) {
            }

            @Override
            public void onRotateFinished(int position, String value) {
                try {
                    // The value is parsed as the coin award; a non-numeric value throws, and the
                    // catch ends the callback with nothing recorded or shown.
                    int awardValue = Integer.valueOf(value);
                    // Records the result and treats the returned count as the chances left;
                    // posting false re-enables the start button through the observer.
                    int leftChance = viewModel.markSlotSuccess(awardValue);
                    viewModel.inTheLottery.postValue(false);

                    refreshFreeCount(leftChance);

                    if (getActivity() != null) {

                        // A positive award such as 5000 opens the coin dialog; the "0" prize opens
                        // the empty-result dialog instead.
                        if (awardValue > 0) {
                            int intKey = viewModel.mEntrance == 0 ? 1 : 2;
                            //获取金币后动效
                            ResultCoinDialog dilog = new ResultCoinDialog(getActivity(), awardValue, BoostVideoManager.INSTANCE.computeCoin("normal"), BoostBaseDialog.DialogType.TURNTABLE, false, intKey);
                            dilog.showWithAnim();
                        } else {
                            GERDialog gerDialog = new GERDialog();
                            gerDialog.gameType = "turntable";
                            gerDialog.show(getChildFragmentManager(), GERDialog.class.getSimpleName());
                        }
                    }
                } catch (Throwable th) {
                }
            }

            @Override
            public void onCenterClick() {
                // Tapping the wheel centre goes through the same start() checks as the start
                // button, but does not set the ad-showing flag.
                start();
            }
        };
    }

    private void initObserver() {
        viewModel.inTheLottery.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean inLottery) {
                // True stops and disables the start button and runs both light animations at 3x
                // speed; false restores 1x speed and re-enables the button.
                if (inLottery) {
                    binding.btnStartRotaryFg.stopAnimation();
                    binding.btnStartRotaryFg.setEnabled(false);
                    binding.lottieViewTopLightRotaryFg.setSpeed(3.0f);
                    binding.lottieViewBottomLightRotaryFg.setSpeed(3.0f);
                } else {
                    binding.btnStartRotaryFg.startAnimation();
                    binding.btnStartRotaryFg.setEnabled(true);
                    binding.lottieViewTopLightRotaryFg.setSpeed(1.0f);
                    binding.lottieViewBottomLightRotaryFg.setSpeed(1.0f);
                }
            }
        });
    }

    private void initView() {
        tipShowAnimation = new AlphaAnimation(0, 1);
        tipShowAnimation.setDuration(500);
        tipHideAnimation = new AlphaAnimation(1, 0);
        tipHideAnimation.setDuration(500);
        // The tip is set to GONE only after fading out ends, so the text stays visible while it
        // fades.
        tipHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    binding.tvNoMoreChancesRotaryFg.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        StatusBarHelper.INSTANCE.applyStatusBarPadding(this.requireContext(), binding.ivBackRotrayFg);

        // The start button, the more-chances button and the wheel are added as observers of this
        // fragment's lifecycle.
        getLifecycle().addObserver(binding.btnStartRotaryFg);
        getLifecycle().addObserver(binding.btnMoreChancesRotaryFg);
        getLifecycle().addObserver(binding.rotaryTableViewFg);

        // 传入文案数据
        RotaryTableView.RotaryTableConfig config = new RotaryTableView.RotaryTableConfig()
                .setItems(viewModel.itemList)
                .setCenterBtnResName("turntable_btn_center");
        // The wheel receives the view model's list, whose positions equal the award index
        // constants that getResultIndex returns.
        binding.rotaryTableViewFg.setConfig(config.build());
        refreshFreeCount(viewModel.getTodayFreeCount());
    }

    /**
     * 更新文案
     */
    @SuppressLint("StringFormatMatches")
    private void refreshFreeCount(int freeCount) {
        // Start stays visible in both branches. More-chances shows only when no free count is left
        // and the view model allows it: 0 free with permission shows both, 2 free shows start
        // alone. INVISIBLE keeps its layout space.
        if (freeCount > 0 || !viewModel.getCanShowMoreChance()) {
            binding.btnStartRotaryFg.setVisibility(View.VISIBLE);
            binding.btnMoreChancesRotaryFg.setVisibility(View.INVISIBLE);
        } else {
            binding.btnStartRotaryFg.setVisibility(View.VISIBLE);
            binding.btnMoreChancesRotaryFg.setVisibility(View.VISIBLE);
        }
        binding.tvGameFreeTimeTipRotaryFg.setText(String.format(getString(R.string.game_free_time_tip, freeCount)));
    }

    /**
     * 开始
     */
    private void start() {
        if (Boolean.TRUE.equals(viewModel.inTheLottery.getValue())) {
            return;
        }
        int intKey = viewModel.mEntrance == 0 ? 1 : 2;
        EventReporter.INSTANCE.sendEntranceTabEvent("game_start", "1",
                intKey + "");
        int freeCount = viewModel.getTodayFreeCount();
        // With no free count, the tip fades in and its fade-out is rescheduled 3000 ms later, so
        // repeated taps restart the timer instead of stacking dismissals.
        if (freeCount <= 0) {
            binding.tvNoMoreChancesRotaryFg.setVisibility(View.VISIBLE);
            binding.tvNoMoreChancesRotaryFg.startAnimation(tipShowAnimation);
            handler.removeCallbacks(tipDismissRunnable);
            handler.postDelayed(tipDismissRunnable, 3000);
            return;
        }
        // The flag is set at once with setValue before spinning, so a second start request is
        // rejected by the check above.
        viewModel.inTheLottery.setValue(true);

        int resultIndex = viewModel.getResultIndex();
        binding.rotaryTableViewFg.startRotate(resultIndex);
    }

    /**
     * Back-key path: blocked while a spin runs, otherwise it finishes without setting a result.
     */
    public void onBackPressed() {
        if (Boolean.TRUE.equals(viewModel.inTheLottery.getValue())) {
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Stores the entrance under the key that onViewCreated reads back.
     */
    public static RotaryTableFragment newInstance(int entrances) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_entrances", entrances);
        RotaryTableFragment rotaryFragment = new RotaryTableFragment();
        rotaryFragment.setArguments(bundle);

        return rotaryFragment;
    }
}
