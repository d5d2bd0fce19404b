/*
 * Keeps a daily allowance of free plays for one mini-game in shared preferences, with every key
 * built from gameType so a slot game and a turntable game keep separate counters. The constructor
 * compares the stored time of the last successful play with now; on a new day it clears the
 * extra-chance flag, restores the free count to the configured round number and zeroes the gift
 * task count. markSlotSuccess records the coins, stamps the time, spends one free play and credits
 * a task chosen by mEntrance. addAwardChances and getCanShowMoreChance gate a once-per-day refill
 * behind a config switch.
 */
package walk.stepsync.android.game;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.text.CoinManager;
import app.text.ThreadPool;

import app.boost.SpUtils;
import app.boost.TimeUtils;

import config.ConfigManager;

import app.config.FunctionConfig;

import step.counter.walkboost.common.greendao.bean.CoinBean;

import walk.stepsync.android.main.present.PresentTaskItemView;
import walk.stepsync.android.main.present.PresentGiftRepository;

public abstract class BaseBoostGameViewModel extends ViewModel {

    public static final String TAG = "GameViewModel";

    /**
     * Stays -1 unless a caller sets it; markSlotSuccess acts only on values 0 to 3, so -1 credits
     * no task.
     */
    public int mEntrance = -1;

    public MutableLiveData<Boolean> inTheLottery = new MutableLiveData<>();
    private String gameType;

    public BaseBoostGameViewModel(String gameType) {
        this.gameType = gameType;
        // A game never played reads as 0L, so its first launch goes through the daily reset.
        long lastSlotTime = getLastSlotTime();
        long currentTimeMillis = TimeUtils.getCurrentTimeMillis();
        if (!TimeUtils.isSameDay(lastSlotTime, currentTimeMillis)) {
            setGotMoreChancesToday(false);
            setTodayFreeCount(getAbRoundNum());
            setGiftTaskCount(0);
        }
        // Counts plays for this ViewModel instance only; unlike the other counters it is not
        // persisted.
        gameCount = 0;
    }

    protected void addCoin(int coin) {
        // The coin record is written on a pool thread, so markSlotSuccess returns before the
        // insert finishes.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                CoinBean coinBean = new CoinBean();
                if (gameType == "slot") {
                    coinBean.setOrderDes("tiger");
                } else {
                    coinBean.setOrderDes("turntable");
                }
                coinBean.setCoin(coin);
                CoinManager.INSTANCE.insertCoin(coinBean);
            }
        });
    }


    public static int getAbRoundNum() {
        // 1003 is the id of the function config
        FunctionConfig functionConfig = (FunctionConfig) ConfigManager.getInstance().getConfig(1003);
        return functionConfig.gameRoundNumber;
    }

    private boolean getAbSecondChanceSwitchOn() {
        FunctionConfig functionConfig = (FunctionConfig) ConfigManager.getInstance().getConfig(1003);
        return functionConfig.gameSecondRoundChance;
    }


    private int gameCount = 0;

    public final int getGameCount() {
        return gameCount;
    }

    public final void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }


    public final String getGameType() {
        return gameType;
    }


    private long getLastSlotTime() {
        return SpUtils.getLong2("key_long_last_" + gameType + "_time", 0L);
    }

    private void setLastSlotTime(long time) {
        SpUtils.putLong2("key_long_last_" + gameType + "_time", time);
    }

    public final int getGiftTaskCount() {
        return SpUtils.getInt2("boost_int_" + gameType + "_task_count", 0);
    }

    public final void setGiftTaskCount(int count) {
        SpUtils.putInt2("boost_int_" + gameType + "_task_count", count);

    }


    private boolean getGotMoreChancesToday() {
        return SpUtils.getBoolean2("key_bool_" + gameType + "_got_more_chances", false);
    }

    private void setGotMoreChancesToday(boolean got) {
        SpUtils.putBoolean2("key_bool_" + gameType + "_got_more_chances", got);
    }

    public int getTodayFreeCount() {
        // With nothing stored yet, the configured round number is the starting allowance.
        return SpUtils.getInt2("key_int_" + gameType + "_free_count", getAbRoundNum());
    }

    public void setTodayFreeCount(int count) {
        SpUtils.putInt2("key_int_" + gameType + "_free_count", count);
    }

    /**
     * Sets the count to the round number rather than adding to it, and returns how many plays were
     * granted. Example: with a round number of 5 and a count of 0, the first call stores 5 and
     * returns 5; later calls that day return 0.
     */
    public int addAwardChances() {
        if (getGotMoreChancesToday()) {
            return 0;
        }
        setGotMoreChancesToday(true);
        int c = getAbRoundNum();
        setTodayFreeCount(c);
        return c;
    }

    /**
     * Returns the remaining free plays. Example: a stored count of 5 becomes 4 and 4 is returned.
     * Nothing here stops the count from going below zero, so callers must check it before a play.
     */
    public int markSlotSuccess(int coin) {
        addCoin(coin);
        setLastSlotTime(TimeUtils.getCurrentTimeMillis());
        int newFree = getTodayFreeCount() - 1;
        setTodayFreeCount(newFree);
        if (mEntrance == 2 || mEntrance == 3) {
            setGiftTaskCount(getGiftTaskCount() + 1);
        } else if (mEntrance == 1) {
            PresentGiftRepository.INSTANCE.grantReward(PresentTaskItemView.Companion.isSlotFirstDay(), 4);
        } else if (mEntrance == 0) {
            PresentGiftRepository.INSTANCE.grantReward(PresentTaskItemView.Companion.isTurntableFirstDay(), 3);
        }
        gameCount++;
        return newFree;
    }

    /**
     * True only when the config switch is on and today's refill has not been taken.
     */
    public final boolean getCanShowMoreChance() {
        if (!getAbSecondChanceSwitchOn()) {
            return false;
        } else {
            return !getGotMoreChancesToday();
        }
    }
}
