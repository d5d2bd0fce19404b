/*
 * Keeps today's nine drink cup rows in the DaoDrinkUtils store and exposes them, with the finished
 * count, to the screen as LiveData. On construction it loads the rows on a ThreadPool thread. It
 * creates them when none exist, or replaces them when the first row is from another day, and then
 * registers as the store's listener. Each action method re-queries the whole list on a pool
 * thread, changes one or two rows and writes the list back with updateDrink. The LiveData values
 * are only set inside the listener callbacks, through postValue, which the main thread applies
 * later.
 */
package walk.stepsync.android.main.drink;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.text.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import app.boost.LogUtils;
import app.boost.TimeUtils;

import config.ConfigManager;

import app.config.CoinConfig;

import step.counter.walkboost.common.greendao.bean.DrinkDataBean;
import step.counter.walkboost.common.greendao.utils.DaoDrinkUtils;

public class DrinkTaskViewModel extends AndroidViewModel implements DaoDrinkUtils.DrinkDataListener {

    //喝水数据
    public MutableLiveData<List<DrinkDataBean>> drinkDataBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Receives the count from drinkFinishSize, and the activity shows it as the title number.
     */
    public MutableLiveData<Integer> finishSizeLiveData = new MutableLiveData<>();

    public DrinkTaskViewModel(@NonNull Application application) {
        super(application);
        // The database work runs on ThreadPool, so the constructor returns before any data exists,
        // and both LiveData stay empty until the listener first fires.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<DrinkDataBean> list = DaoDrinkUtils.getInstance().queryAllDrinkData();
                if (list.isEmpty()) {
                    DaoDrinkUtils.getInstance().insertDrinkData(initDrinkData());
                } else {
                    // Only the first row's time decides the day. initDrinkData gives every row the
                    // same drinkTime.
                    long lastTime = list.get(0).getDrinkTime();
                    boolean isSame = TimeUtils.isSameDay(TimeUtils.getCurrentTimeMillis(), lastTime);
                    if (!isSame) {
                        DaoDrinkUtils.getInstance().updateDrink(initDrinkData());
                    }
                }
                // Registered after the insert or reset, so the list it delivers holds those rows
                // (an insert notifies no one).
                DaoDrinkUtils.getInstance().registerListener(DrinkTaskViewModel.this, true);
            }
        });
    }

    /**
     * Offsets in milliseconds from the start of the day, one per cup. For example, 11:30 is 11 ×
     * 3,600,000 + 30 × 60,000 = 41,400,000. The ninth entry, 0, places the last cup at the day
     * start itself.
     */
    private long[] examineDrinkTime = {
            8 * 60 * 60 * 1000L,        //8:00
            9 * 60 * 60 * 1000L,        //9:00
            11 * 60 * 60 * 1000L + 30 * 60 * 1000L,        //11:30
            13 * 60 * 60 * 1000L,       //13:00
            15 * 60 * 60 * 1000L,//15:00
            17 * 60 * 60 * 1000L + 30 * 60 * 1000L,        //17:30
            19 * 60 * 60 * 1000L,      //19:00
            21 * 60 * 60 * 1000L,       //21:00
            0       //0点
    };

    /**
     * Display labels for the first eight offsets above; the ninth, zero offset has no label.
     */
    public String[] examineDinkTimeB = {
            "8:00",
            "9:00",
            "11:30",
            "13:00",
            "15:00",
            "17:30",
            "19:00",
            "21:00"
    };

    /**
     * Builds nine fresh rows with ids and positions 1 to 9: the first in state 1, the rest in
     * state 3, and every examine state 10. drinkTime is now, and examineCanDrinkTime adds the
     * offset to today's start, so cup 4 gets day start plus 46,800,000.
     */
    private List<DrinkDataBean> initDrinkData() {
        List<DrinkDataBean> drinkDataBeans = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            DrinkDataBean bean = new DrinkDataBean();
            bean.setDrinkPosition(i);
            if (i == 1) {
                bean.setDrinkState(1);
            } else {
                bean.setDrinkState(3);
            }
            bean.setExamineDrinkState(10);
            bean.setId((long) i);
            bean.setDrinkTime(TimeUtils.getCurrentTimeMillis());
            bean.setExamineCanDrinkTime(examineDrinkTime[i - 1] + TimeUtils.getDayStart(TimeUtils.getCurrentTimeMillis()));
            drinkDataBeans.add(bean);
        }
        return drinkDataBeans;
    }

    //点击了杯子得到对应状态
    public void clickDrink(int position) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<DrinkDataBean> list = DaoDrinkUtils.getInstance().queryAllDrinkData();
                // An empty or null query leaves the store untouched.
                if (list == null || list.isEmpty()) {
                } else {
                    // clickDrink never adds a second state 4 cup: if one already waits, the tapped
                    // cup queues in state 5. Tapping cup 0 with none in state 4 sets cup 0 to 4
                    // and cup 1 to 2.
                    boolean haveAdClick = false;
                    for (DrinkDataBean bean : list) {
                        if (bean.getDrinkState() == 4) {
                            haveAdClick = true;
                        }
                    }
                    if (haveAdClick) {
                        list.get(position).setDrinkState(5);
                    } else {
                        list.get(position).setDrinkState(4);
                    }

                    // The last cup has no successor, so nothing is unlocked after it.
                    if ((position + 1) < list.size()) {
                        list.get(position + 1).setDrinkState(2);
                    }
                    DaoDrinkUtils.getInstance().updateDrink(list);
                }
            }
        });

    }

    /**
     * Marks the cup at position finished (6). If the next cup was queued in state 5, it is
     * promoted to 4 so it can be claimed: with cup 0 at 4 and cup 1 at 5, claiming cup 0 leaves
     * them at 6 and 4.
     */
    public void clickDrinkAdFinish(int position) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<DrinkDataBean> list = DaoDrinkUtils.getInstance().queryAllDrinkData();
                if (list == null || list.isEmpty()) {
                } else {
                    list.get(position).setDrinkState(6);
                    if (position + 1 < list.size() && list.get(position + 1).getDrinkState() == 5) {
                        list.get(position + 1).setDrinkState(4);
                    }
                    DaoDrinkUtils.getInstance().updateDrink(list);
                }
            }
        });
    }

    @Override
    public void drinkDataList(List<DrinkDataBean> list) {
        // postValue passes the list to the main thread, and back-to-back posts may deliver only
        // the latest one.
        drinkDataBeanMutableLiveData.postValue(list);
    }

    @Override
    public void drinkFinishSize(int i) {
        LogUtils.logError("devtag", "size:" + i);
        finishSizeLiveData.postValue(i);
    }

    /**
     * Both this method and examineClickAddWater set one row's examine state to 13 and leave its
     * cup state alone.
     */
    public void examineClickAdFinish(int position) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<DrinkDataBean> list = DaoDrinkUtils.getInstance().queryAllDrinkData();
                if (list == null || list.isEmpty()) {
                } else {
                    list.get(position).setExamineDrinkState(13);
                    DaoDrinkUtils.getInstance().updateDrink(list);
                }
            }
        });
    }

    public void examineClickAddWater(int position) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<DrinkDataBean> list = DaoDrinkUtils.getInstance().queryAllDrinkData();
                if (list == null || list.isEmpty()) {
                } else {
                    list.get(position).setExamineDrinkState(13);
                    DaoDrinkUtils.getInstance().updateDrink(list);
                }
            }
        });
    }

    /**
     * Writes any given examine state to one row. position must lie inside the queried list, or get
     * throws.
     */
    public void examineCupChangeState(int state, int position) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<DrinkDataBean> list = DaoDrinkUtils.getInstance().queryAllDrinkData();
                if (list == null || list.isEmpty()) {
                } else {
                    list.get(position).setExamineDrinkState(state);
                    DaoDrinkUtils.getInstance().updateDrink(list);
                }
            }
        });
    }

    /**
     * Same daily reset as the constructor, except that here the listener is registered before the
     * insert or reset instead of after it.
     */
    public void examineRefreshDrinkData() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<DrinkDataBean> list = DaoDrinkUtils.getInstance().queryAllDrinkData();
                DaoDrinkUtils.getInstance().registerListener(DrinkTaskViewModel.this, true);
                if (list.isEmpty()) {
                    DaoDrinkUtils.getInstance().insertDrinkData(initDrinkData());
                } else {
                    long lastTime = list.get(0).getDrinkTime();
                    boolean isSame = TimeUtils.isSameDay(TimeUtils.getCurrentTimeMillis(), lastTime);
                    if (!isSame) {
                        LogUtils.logError("devtag", "--------------");
                        DaoDrinkUtils.getInstance().updateDrink(initDrinkData());
                    }
                }
            }
        });

    }

    public int getDrinkCoin() {
        // Read from config on every call. The cast requires config 1002 to be a CoinConfig.
        return ((CoinConfig) ConfigManager.getInstance().getConfig(1002)).drinkWaterCoinRewardNumber;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes the registerListener calls made on the pool thread.
        DaoDrinkUtils.getInstance().unregisterListener(this);

    }


}
