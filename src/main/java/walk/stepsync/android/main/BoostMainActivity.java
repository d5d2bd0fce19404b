/*
 * Hosts the app's main screen: a bottom navigation bar that switches among three cached fragments,
 * plus a gift-progress entrance. Whether reward ads are available, read once when the activity is
 * constructed, decides if the first tab shows the home fragment or the shop fragment. onCreate
 * preloads ads, registers for config updates, builds the fragment map, shows the first tab and
 * reports an entrance event. A LiveData observer keeps the progress text and the gift icon in
 * sync, and a config callback preloads the reward and native ads again once remote config arrives.
 */
package walk.stepsync.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import ad.sdk.api.AdSdkApi;
import ad.util.BoostAds;
import app.analytics.events.EventReporter;
import app.boost.AppContext;
import app.flow.HomeDialogFlow;
import app.text.ResourceLoader;
import config.ConfigManager;

import java.util.HashMap;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseActivity;
import walk.stepsync.android.main.common.BoostBaseFragment;
import walk.stepsync.android.main.home.BoostMineFragment;
import walk.stepsync.android.main.home.BoostShopFragment;
import walk.stepsync.android.main.present.PresentGiftRepository;
import walk.stepsync.android.main.view.BoostHomeFragment;
import walk.stepsync.android.main.view.BoostNavigation;
import walk.stepsync.android.step.BoostStepFragment;
import walk.stepsync.android.step.sensor.StepManager;

public class BoostMainActivity extends BoostBaseActivity implements ConfigManager.ConfigListener {

  /**
   * Declared but not read anywhere in this class.
   */
  private int entrance = 0;

  private static final String KEY_HOME = "home";
  private static final String KEY_STEP = "step";
  private static final String KEY_MINE = "mine";
  private static final String KEY_SHOP = "shop";

  /**
   * Holds exactly three fragments, keyed by the constants above: either home or shop, plus step
   * and mine. Lookups with the key that was not filled return null.
   */
  private HashMap<String, BoostBaseFragment> mFragmentMap = new HashMap<>();
  /**
   * The fragment currently shown; switchFragment hides it on the next tab change and
   * onActivityResult forwards results to it.
   */
  private BoostBaseFragment mCurFragment;

  /**
   * Must run after isCommerce is set; field initializers run before onCreate, so the value is
   * already fixed when onCreate calls this.
   */
  private void initFragments() {
    if (isCommerce) {
      mFragmentMap.put(KEY_HOME, new BoostHomeFragment());
    } else {
      mFragmentMap.put(KEY_SHOP, new BoostShopFragment());
    }
    mFragmentMap.put(KEY_STEP, new BoostStepFragment());
    mFragmentMap.put(KEY_MINE, new BoostMineFragment());
  }

  /**
   * Sampled once, when the activity is constructed; later ad availability does not change which
   * first-tab fragment was built.
   */
  private boolean isCommerce = BoostAds.INSTANCE.isRewardAdAvailable();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.boost_activity_main);
    AdSdkApi.getInstance().preloadAllAd(this, new Integer[]{BoostAds.INSTANCE.getAdPosReward(), BoostAds.INSTANCE.getAdPosFallback(),
        BoostAds.INSTANCE.getAdPosNative(), BoostAds.INSTANCE.getAdPosVipReward()});
    ConfigManager.getInstance().registerListener(this);
    // Runs before initFragments and the first switchFragment, which add fresh fragment instances
    // to the same container.
    removeRestoredFragments(savedInstanceState, R.id.boost_main_container);
    initFragments();
    /**
     * switch fragment first time
     */
    String key = isCommerce ? KEY_HOME : KEY_SHOP;
    // A null fragment to hide, because nothing is on screen yet.
    switchFragment(null, mFragmentMap.get(key));
    initView();
    //事件埋点 商店首页首屏展示
    String isFirst;
    if (getIntent() != null) {
      // The extra comes from start(); true is reported as "1", and false or no extra as "2".
      isFirst = getIntent().getBooleanExtra("isfirst_run", false) ? "1" : "2";
    } else {
      isFirst = "2";
    }
    // Reported as "1" when reward ads were available at construction (home tab) and "2" otherwise
    // (shop tab).
    String mode = !isCommerce ? "2" : "1";
    EventReporter.INSTANCE.sendEntranceTabEvent("home_show", isFirst, mode);
  }

  private void initView() {
    ((BoostNavigation) findViewById(R.id.tab_layout))
        .setSelectedId(R.id.menu_item_home);

    ((BoostNavigation) findViewById(R.id.tab_layout)).setSelectListener(id -> {
      if (id == R.id.menu_item_home) {
        String key = isCommerce ? KEY_HOME : KEY_SHOP;
        switchFragment(mCurFragment, mFragmentMap.get(key));
      } else if (id == R.id.menu_item_report) {
        switchFragment(mCurFragment, mFragmentMap.get(KEY_STEP));

      } else if (id == R.id.menu_item_mine) {
        switchFragment(mCurFragment, mFragmentMap.get(KEY_MINE));
      }

      return;
    });

    final TextView text = findViewById(R.id.boost_rookie_entrance_text);
    String progressText;
    PresentGiftRepository repository = PresentGiftRepository.INSTANCE;
    // Progress is shown out of 100; for example, 35 is shown as "35/100".
    progressText = repository.getProgress() + "/100";
    text.setText(progressText);
    // -1 means no gift is selected yet, so the default icon from the layout stays.
    if (repository.getSelectPosition() != -1) {
      ((ImageView) findViewById(R.id.boost_gift_entrance_icon)).setImageDrawable(
              ResourceLoader.INSTANCE.loadDrawable(AppContext.getContext(), repository.getSmallImageKeys()[repository.getSelectPosition()]));
    }
    // Tied to this activity's lifecycle, so updates only arrive while the activity is at least
    // started and stop once it is destroyed.
    repository.getTaskRewardLiveData().observe(this, new Observer<Integer>() {
      @Override
      public void onChanged(Integer rewardCount) {
        final TextView text = findViewById(R.id.boost_rookie_entrance_text);
        String progressText;
        PresentGiftRepository repository = PresentGiftRepository.INSTANCE;
        progressText = repository.getProgress() + "/100";
        text.setText(progressText);

        if (repository.getSelectPosition() != -1) {
          ((ImageView) findViewById(R.id.boost_gift_entrance_icon)).setImageDrawable(
                  ResourceLoader.INSTANCE.loadDrawable(AppContext.getContext(), repository.getSmallImageKeys()[repository.getSelectPosition()]));
        }
      }
    });
    findViewById(R.id.boost_rookie_entrance).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (PresentGiftRepository.INSTANCE.getReceiverName().isEmpty()) {
          HomeDialogFlow.INSTANCE.openPresent(BoostMainActivity.this, BoostHomeFragment.Companion.getPresentEntrance());
        } else {
          // Request code 1001 is the one that onActivityResult handles by registering the step
          // sensor again.
          HomeDialogFlow.INSTANCE.openPresentTask(BoostMainActivity.this, 1001);
        }
      }
    });
    // The entrance is hidden when reward ads are unavailable, or when a first gift time was
    // recorded 30 days or more ago: 30*24*60*60 is 2,592,000 seconds, and multiplying by 1000L
    // gives 2,592,000,000 ms as a long. A first time of 0 means none was recorded, so the age
    // check is skipped.
    if (!BoostAds.INSTANCE.isRewardAdAvailable() || (repository.getGiftFirstTime() != 0 && (System.currentTimeMillis() - repository.getGiftFirstTime()) >= 30 * 24 * 60 * 60 * 1000L)) {
      findViewById(R.id.boost_rookie_entrance).setVisibility(View.GONE);
    } else {
      findViewById(R.id.boost_rookie_entrance).setVisibility(View.VISIBLE);
    }
  }

  private void switchFragment(BoostBaseFragment hideFragment, BoostBaseFragment targetFragment) {
    // Does nothing when the target is null (its key was never filled) or is already the current
    // fragment, which keeps re-selecting a tab from committing an empty transaction.
    if (mCurFragment != targetFragment && targetFragment != null) {
      mCurFragment = targetFragment;
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      // A fragment is added the first time it is shown and only shown after that, so each tab
      // keeps one instance and its state across switches.
      if (!targetFragment.isAdded()) {
        if (hideFragment != null) {
          transaction.hide(hideFragment);
        }
        transaction.add(R.id.boost_main_container, targetFragment).commit();
      } else {
        if (hideFragment != null) {
          transaction.hide(hideFragment);
        }
        transaction.show(targetFragment).commit();
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with registerListener in onCreate so the config manager stops calling back into a
    // destroyed activity.
    ConfigManager.getInstance().removeListener(this);
  }

  public static void start(Context context, boolean showTaskPage) {
    final Intent intent = new Intent(context, BoostMainActivity.class);
    // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or
    // Android throws.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("isfirst_run", showTaskPage);
    context.startActivity(intent);
  }

  public void showLoading() {
    // The home entry exists only when reward ads were available at construction; otherwise this
    // and hideLoading do nothing.
    if (mFragmentMap.get(KEY_HOME) != null && !this.isFinishing()) {
      ((BoostHomeFragment) mFragmentMap.get(KEY_HOME)).showLoadingLayout();
    }
  }

  public void hideLoading() {
    if (mFragmentMap.get(KEY_HOME) != null && !this.isFinishing()) {
      ((BoostHomeFragment) mFragmentMap.get(KEY_HOME)).hideLoadingLayout();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1001) {
      StepManager.getInstance().reRegisterSensor();
    } else {
      // Any request code other than 1001 goes to the fragment currently shown.
      mCurFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * load the ads online
   */
  @Override
  public void onConfigRetrieved() {
     // The fallback position preloaded in onCreate is left out here.
     if (BoostAds.INSTANCE.isRewardAdAvailable()) {
      AdSdkApi.getInstance().preloadAllAd(this, new Integer[]{BoostAds.INSTANCE.getAdPosReward(), BoostAds.INSTANCE.getAdPosVipReward(), BoostAds.INSTANCE.getAdPosNative()});
     }
  }
}
