/*
 * Offers extra plays in exchange for watching a rewarded ad. A caller must pass the game type and
 * a reward callback through setData before showing it. A tap on watch turns on the loading
 * overlay, picks an ad placement from the game type and tab, and shows the ad. The listener hides
 * the overlay on close or error; on close, if a reward was verified or the ad was not a reward
 * format, it dismisses the dialog and runs the callback. Only tab is saved across recreation,
 * while gameType and the callback are not. Each show, close and watch sends an event tagged with
 * tabId.
 */
package walk.stepsync.android.game.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function0;

import app.text.ResourceLoader;

import ad.sdk.api.AdSdkListener;

import ad.api.AdFormat;

import app.ads.AdHolder;

import kotlin.Unit;

import walk.stepsync.android.R;
import walk.stepsync.android.databinding.BoostFragmentGetMoreChancesBinding;
import walk.stepsync.android.game.BaseBoostGameViewModel;

import app.analytics.events.EventReporter;

import ad.util.BoostAds;

public class GMCDialog extends BsDialogFragment {

    private BoostFragmentGetMoreChancesBinding binding;

    private String gameType;

    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Once true it stays true for the life of the dialog, so a verification before close still
     * counts.
     */
    private boolean rewardVerify = false;
    private AdSdkListener adSdkListener = new AdSdkListener() {
        @Override
        public void onAdClosed(@NonNull AdHolder adHolder) {
            super.onAdClosed(adHolder);
            loading.postValue(false);
            // Ads that are not reward format have no verify step, so closing one counts as earning
            // the reward.
            if (adHolder.getAdData() != null && adHolder.getAdData().getAdSlot().getAdFormat() != AdFormat.REWARD) {
                rewardVerify = true;
            }
            if (rewardVerify) {
                dismissAllowingStateLoss();
                // getAwardCallback must already have been set through setData before the ad
                // closes.
                getAwardCallback.invoke();
            }
        }

        @Override
        public void onAdError(int errorNo, @Nullable String msg) {
            super.onAdError(errorNo, msg);
            loading.postValue(false);
        }

        @Override
        public void onRewardVerify(boolean rewarded, @NonNull AdHolder adHolder) {
            super.onRewardVerify(rewarded, adHolder);
            // The OR keeps an earlier true, so a later false report cannot cancel a reward.
            rewardVerify = rewardVerify || rewarded;
        }
    };
    private Function0<Unit> getAwardCallback = null;

    /**
     * Bundle key under which tab is saved and restored.
     */
    private static String KEY = "TAB";
    private int tab;

    /**
     * The no-argument constructor below is the one used on recreation; tab is then filled from the
     * saved bundle in onCreate.
     */
    public GMCDialog(int tab) {
        this.tab = tab;
    }

    public GMCDialog() {


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt(KEY);
        }
        setStyle(
                STYLE_NO_TITLE,
                R.style.Dialog_FullScreen
        );
    }


    /**
     * Neither value is saved in the bundle. Example: after recreation gameType is null, so tabId
     * becomes "2" and the turntable icon is shown.
     */
    public void setData(String gameType, Function0<Unit> getAwardCallback) {
        this.gameType = gameType;
        this.getAwardCallback = getAwardCallback;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.boost_fragment_get_more_chances, container, false);
        binding = DataBindingUtil.bind(v);
        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY, tab);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // tabId is "1" for the turntable and "2" for anything else, including null.
        String tabId = "turntable".equals(gameType)
                ? "1"
                : "2";
        // Back and outside touches cannot close the dialog; only the close view or a rewarded ad
        // closing does.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        // The text states how many plays are granted, using the same round number as
        // addAwardChances.
        String t = ResourceLoader.INSTANCE.getFormattedString(
                "more_chances_by_watch_video",
                BaseBoostGameViewModel.getAbRoundNum()
        );
        binding.tvContent.setText(t);

        binding.ivLogo.setImageResource("slot".equals(gameType)
                ? R.drawable.slot_small_icon
                : R.drawable.turntable_small_icon);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                EventReporter.INSTANCE.sendEntranceEvent("game_5chances_close", tabId);
            }
        });
        binding.tvWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.setValue(true);
                // ad placement for the game and its entrance
                int adPos;
                // Example: a slot game with tab 2 uses placement 28, and a turntable with tab 0
                // uses 15.
                if ("slot".equals(gameType)) {
                    if (tab == 2) {
                        adPos = 28;
                    } else {
                        adPos = 16;
                    }
                } else {
                    if (tab == 2) {
                        adPos = 27;
                    } else {
                        adPos = 15;
                    }
                }
                BoostAds
                        .INSTANCE
                        .showRewardAd(
                                requireActivity(),
                                BoostAds.INSTANCE.getAdPosReward(),
                                adPos,
                                adSdkListener,
                                false);
                EventReporter.INSTANCE.sendEntranceEvent("game_5chances_watchad", tabId);
            }
        });

        // setValue on the click runs on the main thread, while the listener uses postValue because
        // its callbacks may come from other threads.
        loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                binding.flLoading.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

        EventReporter.INSTANCE.sendEntranceEvent("game_5chances_show", tabId);
    }
}
