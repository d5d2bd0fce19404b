/*
 * Runs a slot machine screen. A start tap checks the view model's free spin count, sets the
 * spin-in-progress flag, gets a SpinResult that is already decided and hands it to the MachineView
 * to animate. When the machine reports the spin finished, the reward is recorded in the view
 * model, the flag is cleared, and either a no-win dialog or a coin result dialog opens. The
 * LiveData flag inTheLottery is the shared state: its observer switches the start button and light
 * speed, and the back button, start and onBackPressed ignore input while it is true. With no spins
 * left, a tip fades in and a delayed runnable fades it out.
 */
package walk.stepsync.android.game.slot;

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
import walk.stepsync.android.databinding.BoostFragmentSlotMaBinding;
import walk.stepsync.android.game.dialog.GERDialog;
import walk.stepsync.android.game.dialog.GMCDialog;
import walk.stepsync.android.game.slot.widget.MachineView;
import walk.stepsync.android.game.slot.widget.SpinResult;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.common.BoostBaseFragment;
import walk.stepsync.android.main.dialog.ResultCoinDialog;

public class SlotEngineFragment extends BoostBaseFragment {
    private BoostFragmentSlotMaBinding binding;
    private SlotEngineViewModelBoost viewModel;

    /**
     * Main-thread handler used only to schedule the tip's fade-out; onDestroyView clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AlphaAnimation tipShowAnimation;
    private AlphaAnimation tipHideAnimation;
    /**
     * Starts the fade-out only; the hide animation's end listener is what sets the tip to GONE.
     */
    private Runnable tipDismissRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvNoMoreChancesSlotFg.startAnimation(tipHideAnimation);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fades last 500 ms, so a tip shown for 3000 ms stays fully visible for about 2.5 s
        // before it fades.
        tipShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        tipShowAnimation.setDuration(500);
        tipHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        tipHideAnimation.setDuration(500);
        tipHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Any exception from touching the tip view here is swallowed, so a late end
                // callback does nothing.
                try {
                    binding.tvNoMoreChancesSlotFg.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boost_fragment_slot_ma, container, false);
        // Every later method reads the views through this binding, so it must be set before
        // onViewCreated runs.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending tipDismissRunnable so it cannot reach the binding after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        tipShowAnimation.setAnimationListener(null);
        tipHideAnimation.setAnimationListener(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SlotEngineViewModelBoost.class);
        // With no arguments the entrance is -1, which every event report maps to 2, as it does any
        // value other than 1.
        if (getArguments() != null) {
            viewModel.mEntrance = getArguments().getInt("key_entrances");
        } else {
            viewModel.mEntrance = -1;
        }
        // The view model must be assigned first, because initView reads the free count and the
        // listeners and observer read inTheLottery.
        initView();
        initListener();
        initObserver();
        int entrance = viewModel.mEntrance == 1 ? 1 : 2;
        EventReporter.INSTANCE.sendEntranceTabEvent("game_show", "2", entrance + "");
    }

    private void initListener() {
        binding.ivSlotFgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while a spin is running.
                if (Boolean.TRUE.equals(viewModel.inTheLottery.getValue())) {
                    return;
                }
                if (getActivity() != null) {
                    // Only this path sets RESULT_OK; onBackPressed finishes without a result code.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
        binding.slotMaView.setOnScrollListener(new MachineView.OnScrollListener() {

            @Override
            public void onSpinFinished(@NonNull SpinResult res) {
                if (res == null){
                    return;
                }
                // markSlotSuccess records the reward, and the count it returns is what
                // refreshFreeCount shows.
                int i = viewModel.markSlotSuccess(res.getReward());
                // Clearing the flag makes the observer re-enable the start button and restore
                // normal light speed.
                viewModel.inTheLottery.setValue(false);
                refreshFreeCount(i);
                if (getActivity() != null) {
                    // A zero or negative reward opens GERDialog for game type "slot". A positive
                    // one opens the coin dialog with the reward and computeCoin("normal").
                    if (res.getReward() <= 0) {
                        GERDialog gerDialog = new GERDialog();
                        gerDialog.gameType = "slot";
                        gerDialog.show(getChildFragmentManager(), GERDialog.class.getSimpleName());
                    } else {
                        int entrance = viewModel.mEntrance == 1 ? 1 : 2;
                        ResultCoinDialog resultCoinDialog = new ResultCoinDialog(getActivity(), res.getReward(), BoostVideoManager.INSTANCE.computeCoin("normal"), BoostBaseDialog.DialogType.SLOT_MACHINE, false, entrance);
                        resultCoinDialog.showWithAnim();
                    }
                }
            }
        });
        binding.btnStartSlotFg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad flag is set on every tap, before start's own guards can return early.
                BoostAds.INSTANCE.setAdShowing(true);
                start();
            }
        });
        binding.btnMoreChancesSlotFg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int entrance = viewModel.mEntrance == 1 ? 1 : 2;
                GMCDialog gmcDialog = new GMCDialog(entrance);
                gmcDialog.setData("slot", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The view model grants the extra chances, and the count it returns
                        // updates the buttons and tip text. The null return fills the
                        // Function0<Unit> signature.
                        int i = viewModel.addAwardChances();
                        refreshFreeCount(i);
                        return null;
                    }
                });
                gmcDialog.show(getChildFragmentManager(), GMCDialog.class.getSimpleName());
                // 埋点
                EventReporter.INSTANCE.sendEntranceEvent("game_start_5chances", "2");
            }
        });
    }

    private void initObserver() {
        viewModel.inTheLottery.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // While spinning, the start button stops animating and is disabled, and both light
                // animations run at three times speed; false undoes all of this.
                if (aBoolean) {
                    binding.btnStartSlotFg.stopAnimation();
                    binding.btnStartSlotFg.setEnabled(false);
                    binding.lottieViewTopLightSlotFg.setSpeed(3);
                    binding.lottieViewBottomLightSlotFg.setSpeed(3);
                } else {
                    binding.btnStartSlotFg.startAnimation();
                    binding.btnStartSlotFg.setEnabled(true);
                    binding.lottieViewTopLightSlotFg.setSpeed(1);
                    binding.lottieViewBottomLightSlotFg.setSpeed(1);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        StatusBarHelper.INSTANCE.applyStatusBarPadding(requireContext(), binding.ivSlotFgBack);
        // register the views as lifecycle observers
        getLifecycle().addObserver(binding.btnStartSlotFg);
        getLifecycle().addObserver(binding.btnMoreChancesSlotFg);
        getLifecycle().addObserver(binding.slotMaView);
        // The labels show the reward constants: the fourth is strawberry (1000), the fifth
        // watermelon (500) and the sixth the two-of-a-kind reward (100).
        binding.tvRewardFirstSlotFg.setText(SlotEngineViewModelBoost.REWARD_THREE_DIAMOND + "");
        binding.tvRewardSecondSlotFg.setText(SlotEngineViewModelBoost.REWARD_THREE_SEVEN + "");
        binding.tvRewardThirdSlotFg.setText(SlotEngineViewModelBoost.REWARD_THREE_BANANA + "");
        binding.tvRewardFourSlotFg.setText(SlotEngineViewModelBoost.REWARD_THREE_STRAWBERRY + "");
        binding.tvRewardFifSlotFg.setText(SlotEngineViewModelBoost.REWARD_THREE_WATERMELON + "");
        binding.tvRewardSixSlotFg.setText(SlotEngineViewModelBoost.REWARD_RANDOM_TWO + "");
        // The buttons and tip text start from today's free count.
        refreshFreeCount(viewModel.getTodayFreeCount());
    }

    /**
     * The "key_entrances" key must match the one read in onViewCreated.
     */
    public static SlotEngineFragment newInstance(int entrances) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_entrances", entrances);
        SlotEngineFragment slotEngineFragment = new SlotEngineFragment();
        slotEngineFragment.setArguments(bundle);
        return slotEngineFragment;
    }

    @SuppressLint("StringFormatMatches")
    private void refreshFreeCount(int i) {
        // For example, with i = 0 and getCanShowMoreChance true, start becomes INVISIBLE (it keeps
        // its layout space) and the more-chances button appears. If more chances can't be shown,
        // start stays visible at 0, and start's own count check shows the tip.
        if (i <= 0 && viewModel.getCanShowMoreChance()) {
            binding.btnStartSlotFg.setVisibility(View.INVISIBLE);
            binding.btnMoreChancesSlotFg.setVisibility(View.VISIBLE);
        } else {
            binding.btnStartSlotFg.setVisibility(View.VISIBLE);
            binding.btnMoreChancesSlotFg.setVisibility(View.INVISIBLE);
        }
        // The count i is formatted into the free-time string resource.
        binding.tvGameFreeTimeTipSlotFg.setText(String.format(getString(R.string.game_free_time_tip, i)));
    }

    private void start() {
        if (Boolean.TRUE.equals(viewModel.inTheLottery.getValue())) {
            return;
        }
        int entrance = viewModel.mEntrance == 1 ? 1 : 2;
        EventReporter.INSTANCE.sendEntranceTabEvent("game_start", "2", entrance + "");
        // The count is read again from the view model rather than from the displayed text.
        if (viewModel.getTodayFreeCount() <= 0) {
            binding.tvNoMoreChancesSlotFg.setVisibility(View.VISIBLE);
            binding.tvNoMoreChancesSlotFg.startAnimation(tipShowAnimation);
            // Removing before posting means repeated taps restart the timer, so the tip hides 3 s
            // after the last tap.
            handler.removeCallbacks(tipDismissRunnable);
            handler.postDelayed(tipDismissRunnable, 3000);
            return;
        }
        // The flag is set before the spin so further taps and back presses are ignored. The
        // outcome is chosen here, and the machine only animates to it.
        viewModel.inTheLottery.setValue(true);
        SpinResult spinResult = viewModel.getCurSlotData();
        binding.slotMaView.start(spinResult);
    }

    /**
     * Uses the same guard as the back button, but finishes without setting a result.
     */
    public void onBackPressed() {
        if (Boolean.TRUE.equals(viewModel.inTheLottery.getValue())) {
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
