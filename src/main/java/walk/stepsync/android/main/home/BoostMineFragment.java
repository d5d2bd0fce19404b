/*
 * Builds the "mine" page: the coin balance and its dollar value, today's coins, a consent row for
 * GDPR users, links to the terms and privacy pages, the withdraw and rules dialogs, and a native
 * banner ad gated by config 1001. onViewCreated stores the root view in mView before running
 * initView and then initListener, because both read child views through it. The balance texts are
 * rebuilt by refreshCoinStep when the view is built and each time CoinManager's insertSuccess
 * emits true. Today's coins arrive through a DaoCoinUtils listener that onDestroyView unregisters.
 * Showing the fragment reloads the ad container and hiding it clears the container.
 */
package walk.stepsync.android.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinSdk;

import app.text.BoostVideoManager;
import app.text.CoinManager;
import app.text.ResourceLoader;

import app.gdpr.GdprManager;

import app.boost.AppContext;
import app.boost.LogUtils;

import step.counter.walkboost.common.greendao.utils.DaoCoinUtils;

import app.analytics.events.EventReporter;

import ad.util.BoostAds;

import app.config.AbtestConfig;
import app.config.CoinConfig;
import config.ConfigManager;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.common.BoostBaseFragment;
import walk.stepsync.android.main.dialog.BoostWithDrawDialog;
import walk.stepsync.android.main.dialog.RulesCoinDialog;

public class BoostMineFragment extends BoostBaseFragment {

    /**
     * The layout id goes to BoostBaseFragment, and the root view only arrives later in
     * onViewCreated.
     */
    public BoostMineFragment() {
        super(R.layout.boost_fragment_mine);
    }

    /**
     * Root view from onViewCreated; the listeners and onHiddenChanged look up child views through
     * it, so it is only usable after onViewCreated has run.
     */
    private View mView;


    private void initListener() {
        // Tied to the view lifecycle owner rather than the fragment, so the observer follows the
        // view's lifetime; false emissions are ignored and true reloads the balance texts.
        CoinManager.INSTANCE.insertSuccess.observe(getViewLifecycleOwner() ,aBoolean -> {
            if (aBoolean) {
                refreshCoinStep(mView);
            }
        });
        mView.findViewById(R.id.boost_mine_user_ly).setOnClickListener(v -> {
            // Opens the terms page in BoostWebViewActivity, which finishes at once if the URL it
            // receives is null or empty.
            Intent intent = new Intent(getContext(), BoostWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BoostWebViewActivity.KEY_URL, AppContext.getServiceText());
            requireActivity().startActivity(intent);
            EventReporter.INSTANCE.sendEntranceEvent("mine_user", "");
        });

        mView.findViewById(R.id.boost_mine_privacy_ly).setOnClickListener(v -> {
            EventReporter.INSTANCE.sendEntranceEvent("mine_privacy", "");
            Intent intent = new Intent(getContext(), BoostWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BoostWebViewActivity.KEY_URL, AppContext.getPrivacyText());
            requireActivity().startActivity(intent);
        });

        mView.findViewById(R.id.boost_iv_convert_tips).setOnClickListener(v -> {
            new RulesCoinDialog(requireActivity()).show();
        });

        mView.findViewById(R.id.boost_mine_withdraw_btn).setOnClickListener(v -> {
            EventReporter.INSTANCE.sendEntranceEvent("withdraw_click", "2");
            // The withdraw dialog receives the amount BoostVideoManager computes for the "normal"
            // kind, not the balance shown on this page.
            new BoostWithDrawDialog(requireActivity(),
                    BoostVideoManager.INSTANCE.computeCoin("normal"), BoostBaseDialog.DialogType.MINE_WITHDRAW).show();
        });

        mView.findViewById(R.id.boost_mine_version).setOnClickListener(v -> {
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the banner reloads only if config 1001 enables adMineNative and
        // mine_show is logged again; when hidden, the ad container is emptied and collapsed.
        if (!isHidden()) {
            AbtestConfig config = (AbtestConfig) ConfigManager.getInstance().getConfig(1001);

            if (config.adMineNative) {
                BoostAds.INSTANCE.showBannerAd(requireActivity(), (ViewGroup) mView.findViewById(R.id.boost_mine_ad_contation), 6, false, false);
            }
            EventReporter.INSTANCE.sendEntranceEvent("mine_show", "");
        } else {
            ((FrameLayout)mView.findViewById(R.id.boost_mine_ad_contation)).removeAllViews();
            mView.findViewById(R.id.boost_mine_ad_contation).setVisibility(View.GONE);
        }
    }

    private void initView(View rootView) {

        LogUtils.logVerbose("GDPR","是否是GDPR用户：" + GdprManager.getInstance().isGdprUser());
        // Only GDPR users see the consent row; tapping it shows the loading overlay and opens the
        // AppLovin CMP flow for an existing user, and the completion callback hides the overlay
        // whether or not an error came back, logging the message and CMP codes on failure.
        if(GdprManager.getInstance().isGdprUser()){
            rootView.findViewById(R.id.boost_mine_gdpr_ly).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.boost_mine_gdpr_ly).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(requireActivity() != null){
                        rootView.findViewById(R.id.mine_page_loading_layout).setVisibility(View.VISIBLE);
                        AppLovinSdk.getInstance(getContext()).getCmpService().showCmpForExistingUser(requireActivity(), new AppLovinCmpService.OnCompletedListener() {
                            @Override
                            public void onCompleted(@Nullable AppLovinCmpError error) {
                                rootView.findViewById(R.id.mine_page_loading_layout).setVisibility(View.GONE);
                                if(error == null){
                                    LogUtils.logVerbose("GDPR", "GDPR展示成功");
                                }else{

                                    LogUtils.logVerbose("GDPR", "error:" + error.getMessage() + "--code:" + error.getCode());
                                    LogUtils.logVerbose("GDPR", "errorCMP:" + error.getCmpMessage() + "--codeCMP:" + error.getCmpCode());

                                }
                            }
                        });
                    }
                }
            });
        }else{
            rootView.findViewById(R.id.boost_mine_gdpr_ly).setVisibility(View.GONE);
        }

        // The coin block shows only when a rewarded ad is available; otherwise a spacer takes its
        // place.
        if(BoostAds.INSTANCE.isRewardAdAvailable()){
            rootView.findViewById(R.id.boost_mine_space).setVisibility(View.GONE);
            rootView.findViewById(R.id.boost_mine_coin_ly).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.boost_mine_space).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.boost_mine_coin_ly).setVisibility(View.GONE);
        }
        ((TextView) rootView.findViewById(R.id.boost_mine_page_version)).setText("V1.1.3");
        refreshCoinStep(rootView);

        // This uses the same config 1001 gate as onHiddenChanged, so the banner loads on first
        // display as well as on each unhide.
        AbtestConfig abtestConfig = (AbtestConfig) ConfigManager.getInstance().getConfig(1001);
        if (abtestConfig.adMineNative) {
            BoostAds.INSTANCE.showBannerAd(requireActivity(), (ViewGroup) rootView.findViewById(R.id.boost_mine_ad_contation), 6, false,false);
        }

    }

    private DaoCoinUtils.CoinListener coinListener;

    private void refreshCoinStep(View rootView) {
        // The listener is built once per view and keeps writing to the rootView from the first
        // call. onDestroyView unregisters and clears it.
        if (coinListener == null) {
            coinListener = new DaoCoinUtils.CoinListener() {
                @Override
                public void todayCoinChange(double todayCoin) {
                    ((TextView) rootView.findViewById(R.id.boost_today_coin_num)).setText(todayCoin + ResourceLoader.INSTANCE.getAppString("coins"));
                }
            };
        }
        // Registration runs on every call, including each true emission of insertSuccess, and
        // always uses the same listener object.
        DaoCoinUtils.getInstance().registerListener(coinListener, true);
        Double totalCoin;
        // This blocks until the total-coin future completes, and any failure, including
        // interruption, falls back to 0.
        try {
            totalCoin = CoinManager.INSTANCE.getTotalCoinAsync().get();
        } catch (Throwable e) {
            totalCoin = 0D;
        }
        // Dollar value is totalCoin divided by the coins-per-dollar from config 1002: for example,
        // 5000 coins at 10000 per dollar gives 0.5, which formatCoin formats before the $ prefix
        // is added.
        CoinConfig config = (CoinConfig) ConfigManager.getInstance().getConfig(1002);
        ((TextView) rootView.findViewById(R.id.boost_mine_monney)).setText("$" + CoinManager.INSTANCE.formatCoin(totalCoin / config.dollar1ExchangeCoins));

        ((TextView) rootView.findViewById(R.id.boost_mine_coin_text)).setText(totalCoin + "");
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field lets the next onViewCreated build a new listener bound to the new
        // root view instead of the destroyed one.
        if(coinListener != null){
            DaoCoinUtils.getInstance().unregisterListener(coinListener);
            coinListener = null;
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assigned first because initListener, and later onHiddenChanged, read child views through
        // mView.
        mView = view;
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        // mine_show is reported here for first display; onHiddenChanged reports it again each time
        // the fragment is unhidden.
        EventReporter.INSTANCE.sendEntranceEvent("mine_show", "");
    }


}
