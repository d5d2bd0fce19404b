/*
 * Stores and reads DrinkDataBean rows through a CommonDaoUtils on the shared greenDAO session and
 * reports drink progress to registered listeners. After updateDrink, or on registration when
 * asked, all rows are loaded on an IO thread. Finished entries are then counted on the Android
 * main thread, and each listener receives the list and that count. insertDrinkData writes without
 * notifying, so listeners see inserted rows only after the next update or registration.
 * GreenDaoManager must be initialized before getInstance first runs, because the constructor opens
 * the session.
 */
package step.counter.walkboost.common.greendao.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.boost.LogUtils;

import step.counter.walkboost.common.greendao.bean.DrinkDataBean;
import step.counter.walkboost.common.greendao.bean.DrinkDataBeanDao;
import step.counter.walkboost.common.greendao.dao.GreenDaoManager;

public class DaoDrinkUtils {
    private static final String TAG = "greenDAO_drink";
    private static volatile DaoDrinkUtils instance;
    public CommonDaoUtils<DrinkDataBean> drinkCommonDaoUtils;

    //状态
    public static final int STATE_CAN_DRINK_LOTTIE = 1;
    public static final int STATE_CAN_DRINK = 2;
    public static final int STATE_NORMAL = 3;
    public static final int STATE_COIN_CLICK = 4;
    public static final int STATE_COIN_NORMAL = 5;
    /**
     * STATE_FINISH marks a row as drunk. queryDrinkStateFinish filters on it, and notifications
     * count it.
     */
    public static final int STATE_FINISH = 6;

    //审核状态
    public static final int EXAMINE_STATE_EMPTY = 10;
    public static final int EXAMINE_STATE_ADD_WATER = 11;
    public static final int EXAMINE_STATE_AD = 12;
    /**
     * A row whose examineDrinkState has this value also counts as finished in notifications,
     * whatever its drinkState.
     */
    public static final int EXAMINE_STATE_HAD_DRINK = 13;


    private DaoDrinkUtils() {
        DrinkDataBeanDao drinkDataBeanDao = GreenDaoManager.getInstance().getDaoSession().getDrinkDataBeanDao();
        drinkCommonDaoUtils = new CommonDaoUtils<>(DrinkDataBean.class, drinkDataBeanDao);
    }

    public static DaoDrinkUtils getInstance() {
        if (instance == null) {
            synchronized (DaoDrinkUtils.class) {
                if (instance == null) {
                    instance = new DaoDrinkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Inserts the whole list through insertMulti and only logs the boolean result. No listener is
     * notified.
     */
    public void insertDrinkData(List<DrinkDataBean> drinkDataBeanList) {
        boolean result = drinkCommonDaoUtils.insertMulti(drinkDataBeanList);

        LogUtils.logVerbose(TAG, "插入喝水result：" + result);
    }

    /**
     * A notification is scheduled even if updateMulti returns false. It reloads every row, not
     * only the updated ones.
     */
    public void updateDrink(List<DrinkDataBean> drinkDataBeanList) {
        boolean result = drinkCommonDaoUtils.updateMulti(drinkDataBeanList);
        notifyListener();

        LogUtils.logVerbose(TAG, "更新喝水result：" + result);
    }

    public List<DrinkDataBean> queryAllDrinkData() {
        List<DrinkDataBean> result = drinkCommonDaoUtils.queryAll();
        LogUtils.logVerbose(TAG, "查询所有喝水数据result：" + (result == null ? "-1" : result.size()));
        return result;
    }

    /**
     * Returns only rows whose drinkState equals STATE_FINISH. Rows finished only through
     * examineDrinkState are left out, unlike the count sent to listeners.
     */
    public List<DrinkDataBean> queryDrinkStateFinish() {
        List<DrinkDataBean> drinkDataBeans = drinkCommonDaoUtils.queryByBuilder(DrinkDataBeanDao.Properties.DrinkState.eq(STATE_FINISH));


        LogUtils.logVerbose(TAG, "查询已经喝完水result：" + (drinkDataBeans == null ? "-1" : drinkDataBeans.size()));
        return drinkDataBeans;
    }

    /**
     * 监听喝水数据
     */
    public interface DrinkDataListener {
        void drinkDataList(List<DrinkDataBean> drinkDataBeanList);
        void drinkFinishSize(int drinkFinishSize);
    }

    /**
     * Created on first registration, so it stays null until then. unregisterListener and the
     * notification callback check for that.
     */
    private ArrayList<DrinkDataListener> drinkDataListeners;

    /**
     * With drinkDataList true a reload is scheduled. Every registered listener, not just this one,
     * is then called asynchronously on the main thread.
     */
    public void registerListener(DrinkDataListener listener, boolean drinkDataList) {
        if (drinkDataListeners == null)
        {
            drinkDataListeners = new ArrayList<>();
        }
        if (!drinkDataListeners.contains(listener))
            drinkDataListeners.add(listener);
        if (drinkDataList) {
            notifyListener();
        }
    }

    public void unregisterListener(DrinkDataListener listener) {
        if (drinkDataListeners!=null && drinkDataListeners.contains(listener))
            drinkDataListeners.remove(listener);
    }

    /**
     * A failed query reaches onError, which does nothing, so listeners get no callback in that
     * round.
     */
    private void notifyListener() {
        Observable.create(new ObservableOnSubscribe<List<DrinkDataBean>>() {

            @Override
            public void subscribe(ObservableEmitter<List<DrinkDataBean>> emitter) throws Exception {
                List<DrinkDataBean> drinkDataBeanList = queryAllDrinkData();
                if (drinkDataBeanList == null) {
                    emitter.onNext(null);
                } else {
                    emitter.onNext(drinkDataBeanList);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DrinkDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DrinkDataBean> drinkDataBeanList) {
                        if (drinkDataBeanList == null)
                            return;
                        // Counts rows finished through either state field. For example, rows with
                        // (drinkState 6, examine 10), (2, 13) and (3, 10) give 2.
                        int drinkFinishSize=0;
                        for(DrinkDataBean drinkDataBean:drinkDataBeanList){
                            if(drinkDataBean.getDrinkState() ==STATE_FINISH || drinkDataBean.getExamineDrinkState() == EXAMINE_STATE_HAD_DRINK){
                                drinkFinishSize++;
                            }
                        }
                        // updateDrink may run before any listener was registered
                        if (DaoDrinkUtils.this.drinkDataListeners == null)
                            return;
                        for (DrinkDataListener listener : DaoDrinkUtils.this.drinkDataListeners) {
                            listener.drinkDataList(drinkDataBeanList);
                            listener.drinkFinishSize(drinkFinishSize);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
